package com.google.android.gms.ads.reward;

/** Stand-in for the reward of AdMob's older rewarded-video API. */
public interface RewardItem {
}
