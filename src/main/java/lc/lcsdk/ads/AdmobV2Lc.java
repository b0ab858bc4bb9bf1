/*
 * Runs three AdMob waterfalls (interstitial, rewarded, banner), one link per unit id in AdsId's
 * lists. init builds every link first, then wires each to its successor and to the head, and then
 * starts loading from the heads only. Show calls walk the links in order and stop at the first
 * that succeeds. If no interstitial or reward link shows, the head is asked to load again. The
 * static bShowBanner is shared with the banner links, and showBanner sets it before trying any of
 * them.
 */
package lc.lcsdk.ads;

import android.app.Activity;

import lc.lcsdk.ads.network.AdLc;

/**
 * AdMob: interstitials, rewarded ads and banners, each a waterfall of the unit ids in AdsId. A
 * link that fails to load hands on to the next; a show takes the first link that has an ad.
 */
public class AdmobV2Lc extends AdLc {
    /** Whether the game wants the banner on screen; a banner that loads later follows it. */
    public static boolean bShowBanner = false;

    /**
     * The arrays are sized from AdsId when this object is built, so each id list must hold at
     * least one id, since init reads index 0 of every array.
     */
    private final InterstitialLc[] interstitials = new InterstitialLc[AdsId.admobFullIds.length];
    private final RewardNewLc[] rewards = new RewardNewLc[AdsId.admobRewardIds.length];
    private final BannerLc[] banners = new BannerLc[AdsId.admobBannerIds.length];

    @Override
    public void init(Activity activity) {
        context = activity;
        // All links exist before any init, since each is given its next link and the head.
        for (int i = 0; i < interstitials.length; i++) interstitials[i] = new InterstitialLc();
        for (int i = 0; i < rewards.length; i++) rewards[i] = new RewardNewLc();
        for (int i = 0; i < banners.length; i++) banners[i] = new BannerLc();
        for (int i = 0; i < interstitials.length; i++) {
            // Link i gets link i+1 as its next and link 0 as its head, and the last link's next is
            // null. With two ids, link 0 gets next link 1, link 1 gets next null, and both get
            // head link 0.
            interstitials[i].init(activity, AdsId.admobFullIds[i],
                    i + 1 < interstitials.length ? interstitials[i + 1] : null, interstitials[0]);
        }
        for (int i = 0; i < rewards.length; i++) {
            rewards[i].init(activity, AdsId.admobRewardIds[i],
                    i + 1 < rewards.length ? rewards[i + 1] : null, rewards[0]);
        }
        for (int i = 0; i < banners.length; i++) {
            banners[i].init(activity, AdsId.admobBannerIds[i],
                    i + 1 < banners.length ? banners[i + 1] : null, banners[0]);
        }
        interstitials[0].loadInterstitialAd();
        rewards[0].loadRewardedVideoAd();
        banners[0].loadBanner();
    }

    @Override
    public boolean showInterstitial() {
        // Links after the first one that shows are left untouched.
        for (InterstitialLc interstitial : interstitials) {
            if (interstitial.showInterstitial()) return true;
        }
        // Nothing was ready: the waterfall loads again from its head for a later call.
        interstitials[0].loadInterstitialAd();
        return false;
    }

    @Override
    public boolean hasInterstitialAds() {
        // This only asks each link and, unlike showInterstitial, starts no load when none is
        // ready.
        for (InterstitialLc interstitial : interstitials) {
            if (interstitial.hasInterstitialAd()) return true;
        }
        return false;
    }

    @Override
    public boolean showReward() {
        for (RewardNewLc reward : rewards) {
            if (reward.showReward()) return true;
        }
        rewards[0].loadRewardedVideoAd();
        return false;
    }

    @Override
    public boolean hasRewardAds() {
        for (RewardNewLc reward : rewards) {
            if (reward.hasRewardAds()) return true;
        }
        return false;
    }

    public void showBanner() {
        bShowBanner = true;
        // The loop stops at the first banner that reports it showed, so this call shows at most
        // one link's banner.
        for (BannerLc banner : banners) {
            if (banner.showBanner()) return;
        }
    }

    public void hideBanner() {
        bShowBanner = false;
        // Every link is hidden, not only the one showing, since any of them may have shown.
        for (BannerLc banner : banners) {
            banner.hideBanner();
        }
    }
}
