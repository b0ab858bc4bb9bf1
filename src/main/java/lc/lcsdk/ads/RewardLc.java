/*
 * Uses the older RewardedVideoAd API, obtained from MobileAds rather than constructed, and passes
 * the ad unit id with each load request. Loaded, opened, closed, reward and failure events all
 * arrive on this object. A failed load cascades to nextReward, while a close reloads from
 * highestReward. Each earned reward is forwarded to Unity as a message. The activity must call
 * onResume, onPause and onDestroy so the ad follows its lifecycle.
 */
package lc.lcsdk.ads;

import android.app.Activity;
import android.os.Bundle;

import com.admob.eu.consent.AdMobEUConsent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;

/**
 * One rewarded video source in a fallback chain, acting as its own listener. The chain links are
 * held in nextReward and highestReward.
 */
public class RewardLc implements RewardedVideoAdListener {
    private RewardLc nextReward;
    private RewardLc highestReward;

    private RewardedVideoAd mRewardedVideoAd;
    private Activity context;
    private String rewardId;
    public boolean rewardedVideoAdLoaded = false;
    /**
     * Starts true so the first show proceeds. showReward clears it, and onRewardedVideoAdOpened
     * sets it again.
     */
    private boolean rewardOpened = true;

    public void init (Activity context, String rewardId, RewardLc nextReward, RewardLc highestReward) {
        this.rewardId = rewardId;
        this.context = context;
        this.nextReward = nextReward;
        this.highestReward = highestReward;
    }

    /**
     * A loaded ad whose previous show never reported opening is replaced by a fresh, unloaded
     * instance, and false is returned; a later load must follow.
     */
    public boolean showReward() {
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            // The previous show never reported opening; recreate the ad instead of showing
            if (!rewardOpened) {
                newRewardedVideoAd();
                rewardOpened = true;
                return false;
            }

            rewardOpened = false;

            // Re-registers this object just before showing, so the show's callbacks reach it even
            // if another listener was set on the instance since it loaded.
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.show();

            return true;
        }
        return false;
    }

    /**
     * Creates the ad lazily. If the ad is already loaded, it only sets the flag and skips the
     * request.
     */
    public void loadRewardedVideoAd() {
        if(mRewardedVideoAd == null) newRewardedVideoAd();
        if (!mRewardedVideoAd.isLoaded()) {
            rewardedVideoAdLoaded = false;
            AdRequest adRequest;
            if (AdMobEUConsent.isShowNonPersonalizedAdRequests) {

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                LogLc.Log("Load RewardedVideoAd NonP true");
            } else  {
                adRequest = new AdRequest.Builder().build();

                LogLc.Log("Load RewardedVideoAd NonP false");
            }
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            // The ad unit id is given with each load here, not when the ad object is created.
            mRewardedVideoAd.loadAd(rewardId, adRequest);
            LogLc.Log("Load RewardedVideoAd");
        } else {
            rewardedVideoAdLoaded = true;
        }
    }

    public void newRewardedVideoAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAdLoaded = true;
        LogLc.Log("Rewarded Loaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        rewardOpened = true;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        rewardedVideoAdLoaded = false;
        // Reloading starts at the top of the chain, so highestReward must be non-null when any
        // rewarded ad closes.
        highestReward.loadRewardedVideoAd();
        LogLc.Log("Closed RewardedVideoAd");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Sent on each earned reward, whichever source in the chain served the ad.
        new UnitySendMsg().Send(UnitySendMsg.AdmobReward);
        LogLc.Log("Rewarded RewardedVideoAd");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        rewardedVideoAdLoaded = false;

        // The cascade ends at the link whose nextReward is null.
        if (nextReward != null) nextReward.loadRewardedVideoAd();
        LogLc.Log("Failed Load RewardedVideoAd");
    }

    @Override
    public void onRewardedVideoCompleted() {
        LogLc.Log("Completed RewardedVideoAd");
    }

    /**
     * Returns the flag kept by the callbacks and loadRewardedVideoAd.
     */
    public boolean hasRewardAds () {
        return rewardedVideoAdLoaded;
    }

    /**
     * Asks the SDK instance directly instead; it returns false before the first load creates the
     * ad.
     */
    public boolean hasRewardAds2 () {
        if (mRewardedVideoAd == null) return false;
        return mRewardedVideoAd.isLoaded();
    }

    /**
     * These lifecycle forwards do nothing until an ad object has been created.
     */
    public void onResume () {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(context);
        }
    }

    public void onPause () {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(context);
        }
    }

    public void onDestroy () {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(context);
        }
    }
}
