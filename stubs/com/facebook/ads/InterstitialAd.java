package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/** Stand-in for Facebook's interstitial: a load fills unless "facebook" or its placement gives no fill. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.later(() -> {
            loaded = StandIn.fills(placementId, "facebook");
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows even when unloaded, where Facebook's show returns false; dismissal here is immediate.
     */
    public void show() {
        loaded = false;
        StandIn.told("Facebook interstitial " + placementId + " shown");
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
