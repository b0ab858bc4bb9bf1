/*
 * Base of an ad network: init comes first, then the show and has calls. hasInterstitialAds and the
 * lifecycle hooks answer false or do nothing unless a network overrides them.
 */
package lc.lcsdk.ads.network;

import android.app.Activity;

/** One ad network that AdsManager picks by weight, the others serving as its fallbacks. */
public abstract class AdLc {
    /**
     * Set in init; AdmobV2Lc stores its activity here.
     */
    public Activity context;
    /**
     * Defaults to 0 until the network's weight is assigned.
     */
    public int weight = 0;

    public abstract void init(Activity activity);

    /** True when an ad is shown. */
    public abstract boolean showInterstitial();

    /** True when a rewarded ad is shown; the reward reaches Unity from the network's callbacks. */
    public abstract boolean showReward();

    public abstract boolean hasRewardAds();

    public boolean hasInterstitialAds() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
