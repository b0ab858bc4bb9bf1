package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.StandIn;

/** Stand-in for AdMob's rewarded ad: a load fills unless its unit gives no fill; a show opens, rewards, closes. */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.later(() -> {
            loaded = StandIn.fills(adUnitId, "admob");
            if (loaded) callback.onRewardedAdLoaded();
            else callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        StandIn.told("AdMob rewarded " + adUnitId + " shown");
        // Opens, rewards and closes at once; AdMob shows the ad full-screen and rewards only after
        // the video is watched.
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
