/*
 * Each instance loads one AdMob interstitial unit and sits in a fallback chain. A failed load asks
 * nextInterstitial to load, and a closed ad restarts loading from highestInterstitial. A static
 * counter shared by all instances sends a message to Unity on the very first successful load.
 * showInterstitial shows only an ad that is already loaded, and uses interstitialOpened to detect
 * a previous show that never reported opening. init must run first, and highestInterstitial must
 * be non-null before any ad is closed.
 */
package lc.lcsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.admob.eu.consent.AdMobEUConsent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;

public class InterstitialLc {
    /**
     * Static and shared by every instance: counts successful loads across the whole chain.
     */
    public static int interstitialLoadedCount = 0;

    private InterstitialLc nextInterstitial;
    private InterstitialLc highestInterstitial;

    private InterstitialAd mInterstitialAd;
    private Context context;
    private String fullId;
    /**
     * Starts true so the first show goes ahead. Each show clears it, and onAdOpened sets it again.
     */
    private boolean interstitialOpened = true;
    /**
     * Set from both the listener callbacks and loadInterstitialAd's own isLoaded check.
     */
    public boolean interstitialAdLoaded = false;

    private static int sId = 0;
    private int id;

    public void init (Activity context, String fullId, InterstitialLc nextInterstitial, InterstitialLc highestInterstitial) {
        this.fullId = fullId;
        this.context = context;
        this.nextInterstitial = nextInterstitial;
        this.highestInterstitial = highestInterstitial;
        this.id = sId;
        sId++;
    }

    /**
     * Creates the ad lazily and ignores a call while a request is in flight. If an ad is already
     * loaded, it only marks the flag and sends no new request.
     */
    public void loadInterstitialAd() {
        if(mInterstitialAd == null) newInterstitialAd();
        if(mInterstitialAd.isLoading()) return;
        if (!mInterstitialAd.isLoaded()) {
            interstitialAdLoaded = false;
            AdRequest adRequest;
            if (AdMobEUConsent.isShowNonPersonalizedAdRequests) {

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                LogLc.Log("Load InterstitialAd NonP true");
            } else  {
                adRequest = new AdRequest.Builder().build();

                LogLc.Log("Load InterstitialAd NonP false");
            }
            mInterstitialAd.loadAd(adRequest);
        } else {
            interstitialAdLoaded = true;
        }
    }

    private void setInterstitialListener () {
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                LogLc.Log("Interstitial Loaded");

                // Example: the first load anywhere sees 0 and sends FirstInterstitialAd, then
                // raises the count to 1; every later load, on any instance, sends nothing.
                if (interstitialLoadedCount == 0) {
                    new UnitySendMsg().Send(UnitySendMsg.FirstInterstitialAd);
                }
                interstitialLoadedCount++;

                interstitialAdLoaded = true;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                new UnitySendMsg().Send(UnitySendMsg.AdmobFullOpened);
                interstitialOpened = true;
                LogLc.Log("Opened InterstitialAd");
            }

            @Override
            public void onAdClosed() {
                // Reload starting from the highest-priority interstitial
                interstitialAdLoaded = false;
                // Reloading restarts at the top of the chain, not at this instance, so
                // highestInterstitial must not be null here.
                highestInterstitial.loadInterstitialAd();
                LogLc.Log("Closed InterstitialAd");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialAdLoaded = false;
                LogLc.Log("Interstitial Failed Loaded:" + errorCode);

                // The last link has a null next, so the cascade stops there after its failure.
                if (nextInterstitial != null) nextInterstitial.loadInterstitialAd();
            }

        });
    }

    public boolean showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // The previous show never reported opening; recreate the ad instead of showing
            if (!interstitialOpened) {
                // The fresh instance is not loaded, so this call shows nothing and returns false.
                // The flag is reset so that the show after the next load goes ahead.
                newInterstitialAd();
                interstitialOpened = true;
                return false;
            }

            // Cleared before showing; if onAdOpened never fires, the next showInterstitial
            // discards this ad instead of showing it.
            interstitialOpened = false;
            mInterstitialAd.show();

            return  true;
        }

        return false;
    }

    /**
     * Replaces any existing ad object without requesting a load; loadInterstitialAd must be called
     * afterwards.
     */
    public void newInterstitialAd() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(fullId);
        setInterstitialListener();
    }

    /**
     * Asks the SDK directly rather than reading interstitialAdLoaded.
     */
    public boolean hasInterstitialAd() {
        if (mInterstitialAd == null) return false;
        return mInterstitialAd.isLoaded();
    }
}
