package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

/** Stand-in for AdMob's interstitial: a load fills unless its unit gives no fill; a show opens and closes. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        StandIn.later(() -> {
            loading = false;
            loaded = StandIn.fills(adUnitId, "admob");
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        StandIn.told("AdMob interstitial " + adUnitId + " shown");
        // Opened and closed at once; AdMob calls onAdClosed only once the player closes the ad.
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
