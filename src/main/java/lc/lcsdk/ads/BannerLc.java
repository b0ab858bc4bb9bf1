/*
 * Each instance wraps one AdMob banner ad unit and links to the next banner in a fallback chain.
 * The chain advances when a load fails before this banner has ever loaded: the view is destroyed
 * and the next banner is asked to load. On success the view is attached at the bottom centre of
 * the activity's content view. The static curAdView and curAdViewId record which banner is
 * attached, so banners initialised earlier win that slot. init must run before loadBanner or
 * showBanner, which need the activity and ad unit id.
 */
package lc.lcsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.admob.eu.consent.AdMobEUConsent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lc.lcsdk.LogLc;

public class BannerLc {

    /**
     * Set by onAdLoaded and never cleared anywhere in this class, so once a banner has loaded it
     * stays true even after later refreshes.
     */
    public boolean bBannerLoaded = false;

    private Activity context;
    private String bannerId;
    private AdView adView = null;
    private boolean bRefresh = false;

    private BannerLc nextBanner;
    private BannerLc highestBanner;

    /**
     * Shared counter that hands out ids in init order, so the first banner initialised gets 0, the
     * next 1, and so on.
     */
    private static int sId = 0;
    private static boolean bAddContentView = false;
    /**
     * Starts at 10000 so the first banner to load can always claim the slot. Example: banner 1
     * loads and sets this to 1; banner 0 loads later and replaces it because 0 < 1; banner 2 then
     * loads and is skipped because 2 >= 1.
     */
    public static int curAdViewId = 10000;
    /**
     * Static and shared by every instance: the view currently attached to the content view,
     * removed when a lower-id banner takes over.
     */
    public static AdView curAdView;
    private int id;

    public void init (Activity context, String bannerId, BannerLc nextBanner, BannerLc highestBanner) {
        this.context = context;
        this.nextBanner = nextBanner;
        this.highestBanner = highestBanner;
        this.bannerId = bannerId;
        this.id = sId;
        sId++;
    }

    /**
     * Returns false while no view exists, which covers both "never loaded" and "destroyed after a
     * failed load". Until a load completes, it starts one and hides the view.
     */
    public boolean showBanner() {
        if (adView == null) return false;
        if(!bBannerLoaded) {
            loadBanner();
            // Kept hidden here; onAdLoaded decides the final visibility once the ad arrives.
            adView.setVisibility(View.GONE);
            return false;
        }
        adView.setVisibility(View.VISIBLE);
        LogLc.Log("Show Admob Banner");
        return true;
    }

    public void hideBanner() {
        if (adView == null) return;
        adView.setVisibility(View.GONE);
    }

    /**
     * Creates the view lazily on first use. A call while a request is still in flight is ignored,
     * so repeated calls do not stack requests.
     */
    public void loadBanner() {
        if (adView == null) {
            newAdView();
        }
        if (adView.isLoading()) return;
        AdRequest adRequest;
        // With the non-personalised consent flag set, the "npa" extra is attached to the request
        // through the AdMob adapter.
        if (AdMobEUConsent.isShowNonPersonalizedAdRequests) {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            LogLc.Log("AdmobBanner NonP  true");
        } else  {
            adRequest = new AdRequest.Builder().build();

            LogLc.Log("AdmobBanner NonP  false");
        }
        bRefresh = false;
        adView.loadAd(adRequest);

        LogLc.Log("Load Banner");
    }

    private void setAdListener () {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Attaching happens before the flag is set. On a refresh of the banner already
                // shown, id equals curAdViewId, so addContentView returns early and the view is
                // not added twice.
                addContentView();
                bBannerLoaded = true;

                LogLc.Log("Banner Ad Loaded");

                // Visibility follows the static bShowBanner flag at load time, not whether
                // showBanner was called on this instance.
                if (AdmobV2Lc.bShowBanner) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }

                if (!bRefresh) {
                    bRefresh = true;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogLc.Log("Banner Failed Load");

                // Fall back to the next banner in the chain
                if (!bBannerLoaded && nextBanner!= null && !nextBanner.bBannerLoaded) {
                    // Destroying the view and nulling it makes a later showBanner return false,
                    // and a later loadBanner build a fresh view.
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                    // The next banner runs the same listener logic, so failures cascade down the
                    // chain until one loads or a banner with no next is reached.
                    nextBanner.loadBanner();
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

        });
    }

    private void newAdView () {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        setAdListener();

        LogLc.Log("Create Banner View");
    }

    private void addContentView() {
        // Only a banner with a lower id replaces the one currently shown
        if (id >= curAdViewId) return;

        // android.R.id.content is the activity's root FrameLayout, which is why FrameLayout params
        // with gravity are used below.
        ViewGroup contentView = context.findViewById(android.R.id.content);

        try {
            // Any exception while removing the previous banner is printed and ignored, so the new
            // banner is still added.
            if (curAdView != null) {
                contentView.removeView(curAdView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        contentView.addView(adView, params);

        bAddContentView = true;

        curAdView = adView;
        curAdViewId = id;
    }
}
