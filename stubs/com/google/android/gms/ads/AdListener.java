package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (AdMob's SDK is not served here). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
