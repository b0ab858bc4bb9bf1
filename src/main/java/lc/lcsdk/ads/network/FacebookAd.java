/*
 * Wraps a Facebook Audience Network interstitial behind the AdLc interface. init builds the ad
 * from the AdsId placement id, attaches a listener that only logs, and starts a first load.
 * showInterstitial shows the ad when it is loaded and tells Unity that a non-AdMob full-screen ad
 * is up; otherwise it asks for a new load and returns false. This class offers no rewarded ads, so
 * both reward queries return false.
 */
package lc.lcsdk.ads.network;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;
import lc.lcsdk.ads.AdsId;

// Interstitial ads only
public class FacebookAd extends AdLc {

    /**
     * Created in init, and showInterstitial dereferences it, so init must run before any show
     * call.
     */
    private InterstitialAd interstitialAd;
    private boolean bBannerLoaded = false;
    private AdView adView = null;
    @Override
    public void init(Activity activity) {
        context = activity;

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(context, AdsId.facebookFullId);
        // Every callback here only logs, and none of them reloads after a dismissal or an error,
        // so the next load is requested only from the false path of showInterstitial.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                LogLc.Log("Facebook Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                LogLc.Log("Facebook Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                LogLc.Log("Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                LogLc.Log("Facebook Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                LogLc.Log("Facebook Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                LogLc.Log("Facebook interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public boolean showInterstitial() {
        if( interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Unity is told about the full-screen ad only after show() has been called, that is,
            // only when an ad was loaded.
            new UnitySendMsg().Send(UnitySendMsg.NotAdmobFull);
            return true;
        }
        // A call that finds no ad starts a load and still returns false, so a later call may
        // succeed once onAdLoaded has fired.
        interstitialAd.loadAd();
        return false;
    }

    @Override
    public boolean hasRewardAds() {
        return false;
    }

    @Override
    public boolean showReward() {
        return false;
    }
}
