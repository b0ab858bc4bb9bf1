package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for AdMob's older rewarded-video API, which RewardLc is written against. */
public interface RewardedVideoAd {
    boolean isLoaded();

    void show();

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
