package com.google.android.gms.ads.rewarded;

/** Stand-in for the reward that AdMob's rewarded ad gives. */
public interface RewardItem {
}
