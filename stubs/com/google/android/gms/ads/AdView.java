package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.StandIn;

/** Stand-in for AdMob's banner view: a plain bar that a load fills, unless its unit gives no fill. */
public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading = false;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setMinimumWidth(320);
        setMinimumHeight(50);
    }

    /**
     * Ignored; AdMob's view keeps this size and will not load until one is set.
     */
    public void setAdSize(AdSize adSize) {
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

    public void loadAd(AdRequest request) {
        loading = true;
        StandIn.later(() -> {
            loading = false;
            if (StandIn.fills(adUnitId, "admob")) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void destroy() {
    }
}
