package com.google.android.gms.ads.rewarded;

/** Stand-in for the callback of an AdMob rewarded-ad load. */
public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
