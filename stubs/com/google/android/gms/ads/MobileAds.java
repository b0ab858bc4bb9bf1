package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for AdMob's entry point. The older rewarded-video API is declared for RewardLc alone. */
public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // AdMob returns an instance; this throws.
        throw new UnsupportedOperationException("The stand-in serves rewarded ads through RewardedAd only");
    }
}
