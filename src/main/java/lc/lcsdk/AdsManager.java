/*
 * Static facade that one host activity sets up once, after which game code asks for interstitials,
 * rewarded videos, banners and house-ad screens. init fills two lists: mediation adapters, which
 * only receive lifecycle callbacks, and ad networks, which are chosen by weight for each show.
 * Every public show call moves to the UI thread of currentActivity, picks a weighted network and
 * then tries the rest in list order. The outcome lands in the shared bRet flag, which
 * showInterstitial reads right after. All state is static, so init must run before any other call.
 */
package lc.lcsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.admob.eu.consent.AdMobEUConsent;
import com.admob.eu.consent.EuConsentDialog;

import java.util.ArrayList;
import java.util.Random;

import lc.lcsdk.ads.AdmobV2Lc;
import lc.lcsdk.ads.mediation.AdMediationLc;
import lc.lcsdk.ads.mediation.ApplovinLc;
import lc.lcsdk.ads.mediation.ChartboostLc;
import lc.lcsdk.ads.mediation.IronSourceLc;
import lc.lcsdk.ads.mediation.UnityAdsLc;
import lc.lcsdk.ads.mediation.VungleLc;
import lc.lcsdk.ads.network.AdLc;
import lc.lcsdk.ads.network.ChartboostAd;
import lc.lcsdk.ads.network.FacebookAd;
import lc.lcsdk.ads.network.IronSourceAd;
import lc.lcsdk.lc.v1.AdsExitLc;
import lc.lcsdk.lc.v1.LcAds;
import lc.lcsdk.lc.v2.AdsExitLcV2;
import lc.lcsdk.lc.v2.LcAdsV2;

import org.w3c.dom.Element;

public class AdsManager {

    /**
     * Set by init and used as the context, UI-thread target and launcher for every later call; it
     * is null until init runs, so calling anything else first fails.
     */
    public static Activity currentActivity = null;
    public static boolean bTestLog = false;

    /**
     * Default weights, copied into each network at init; changing them afterwards has no effect on
     * networks already created. With these defaults, and nothing changing them before init, only
     * Admob gets a non-empty range, so it is always the first pick.
     */
    public static int admobWeight = 100;
    public static int unityAdsWeight = 10;
    public static int ironSourceWeight = 0;
    public static int chartboostWeight = 0;
    public static int facebookWeight= 0;

    /**
     * Networks in the order init adds them; this order decides both the cumulative weight ranges
     * and the fallback order when the picked network fails.
     */
    public static ArrayList<AdLc> adsLc = new ArrayList<AdLc>();
    /**
     * Mediation adapters started by init; they take part only in the lifecycle forwarding below,
     * never in picking an ad.
     */
    public static ArrayList<AdMediationLc> adMediationsLc = new ArrayList<AdMediationLc>();

    /**
     * Kept apart from the list because banners are shown and hidden only through Admob, whichever
     * network serves full-screen ads.
     */
    public static AdmobV2Lc admobLc;
	public static void init(Activity activity) {


		// Stored first so the network init calls below and every later call share the same
		// activity.
		currentActivity = activity;

        // Mediation
        AdMediationLc applovinLc = new ApplovinLc();
        applovinLc.Init(activity);
        adMediationsLc.add(applovinLc);

        AdMediationLc chartboostLc = new ChartboostLc();
        chartboostLc.Init(activity);
        adMediationsLc.add(chartboostLc);

        AdMediationLc ironSourceLc = new IronSourceLc();
        ironSourceLc.Init(activity);
        adMediationsLc.add(ironSourceLc);

        AdMediationLc unityAdsLc = new UnityAdsLc();
        unityAdsLc.Init(activity);
        adMediationsLc.add(unityAdsLc);

        AdMediationLc vungleLc = new VungleLc();
        vungleLc.Init(activity);
        adMediationsLc.add(vungleLc);

        adMobEUConsent = new AdMobEUConsent();
        adMobEUConsent.init();
        adMobEUConsent.checkConsentStatus();
        // Admob
        admobLc = new AdmobV2Lc();
        admobLc.init(currentActivity);
        admobLc.weight = admobWeight;
        // Admob is added first, so its range starts at 0 and it is the first network tried in any
        // fallback.
        adsLc.add(admobLc);

        AdLc chartboostAd = new ChartboostAd();
        chartboostAd.init(currentActivity);
        chartboostAd.weight = chartboostWeight;
        adsLc.add(chartboostAd);

        AdLc ironSourceAd = new IronSourceAd();
        ironSourceAd.init(currentActivity);
        ironSourceAd.weight = ironSourceWeight;
        adsLc.add(ironSourceAd);

        AdLc facebookAd = new FacebookAd();
        facebookAd.init(currentActivity);
        facebookAd.weight = facebookWeight;
        adsLc.add(facebookAd);
	}

    /**
     * Tries weighted networks only; unlike showInterstitialAd, it never falls back to the house-ad
     * screen.
     */
    public static void showInterstitialAdOnly() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialOnly();
            }
        });
    }


	/**
	 * Tries a network interstitial first, and opens the house ad only if every network declined.
	 */
	public static void showInterstitialAd() {
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showInterstitial();
			}
		});
	}

    public static void showRewardedVideoAdOnly() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardOnly();
            }
        });
    }

	public static void showRewardedVideoAd() {
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showReward();
			}
		});
	}

	/**
	 * Takes the same path as the no-argument overload.
	 */
	public static void showRewardedVideoAd(String str) {
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showReward();
			}
		});
	}

    /**
     * True when any network reports a ready rewarded ad; because the OR short-circuits, networks
     * after the first true one are not queried.
     */
    public static boolean hasRewardAds() {
        boolean bRet = false;
        for(int i=0; i<adsLc.size(); i++) {
            bRet = bRet || adsLc.get(i).hasRewardAds();
        }
        return  bRet;
    }

    public static boolean hasInterstitialAds() {
        boolean bRet = false;
        for(int i=0; i<adsLc.size(); i++) {
            bRet = bRet || adsLc.get(i).hasInterstitialAds();
        }
        return  bRet;
    }

    /**
     * Banner calls go straight to admobLc on the UI thread, so init must already have created it.
     */
    public static void displayBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobLc.showBanner();
            }
        });
    }

    public static void hideBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobLc.hideBanner();
            }
        });
    }

    //show reward video
    private static boolean bRet = false;
    /**
     * Rewarded requests use the same weighted-then-fallback path, with no house-ad step.
     */
    private static void showReward() {

        showRewardOnly();
    }
    private static void showRewardOnly() {

        // One weighted pick comes first; if it cannot show, every other network is tried in list
        // order and the loop stops at the first success. Example: if Admob is picked and fails,
        // Chartboost, IronSource and Facebook are tried in turn.
        AdLc adLc = getWeightedAd();
        bRet = adLc.showReward();
        if (!bRet) {
            for (int i = 0; i < adsLc.size(); i++) {
                AdLc otherAdLc = adsLc.get(i);
                // equals skips the network already tried, so it is not asked twice.
                if (!otherAdLc.equals(adLc)) {
                    bRet = otherAdLc.showReward();
                }
                if (bRet) {
                    break;
                }
            }
        }
        // Total failure is reported only by a toast here; nothing is sent to Unity.
        if (!bRet) {
            Toast.makeText(AdsManager.currentActivity, "Network Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads bRet, which showInterstitialOnly has just set, so these two calls must stay back to
     * back on the same thread; the house-ad screen opens only when no network showed.
     */
    private static void showInterstitial() {
        showInterstitialOnly();
        if(!bRet) {
            showAdsLc();
        }
    }

    private static void showInterstitialOnly() {
        AdLc adLc = getWeightedAd();
        bRet = adLc.showInterstitial();
        if(!bRet) {
            for(int i=0;i<adsLc.size();i++) {
                AdLc otherAdLc = adsLc.get(i);
                if(!otherAdLc.equals(adLc)) {
                    bRet = otherAdLc.showInterstitial();
                }
                if(bRet) {
                    break;
                }
            }
        }
        // Tells Unity that no network interstitial was shown; this is sent even when
        // showInterstitial then opens the house ad.
        if(!bRet) {
            UnitySendMsg unitySendMsg = new UnitySendMsg();
            unitySendMsg.Send(UnitySendMsg.NotAdmobFull);
        }
    }

    // weighted random pick of an ad network
    private static AdLc getWeightedAd() {
        // Sums all weights. Random.nextInt needs a positive bound and throws when the total is 0,
        // so at least one network must have a weight above 0.
        int totalWeight = 0;
        for(int i = 0; i < adsLc.size(); i++)
        {
            AdLc adLc = adsLc.get(i);
            totalWeight += adLc.weight;
        }

        int random = new Random().nextInt(totalWeight);
        int curWeight  = 0;

        // Each network owns the half-open range [curWeight, curWeight + weight). Example with
        // weights 100, 0, 0, 0: the total is 100 and a roll of 42 falls in Admob's [0,100).
        // Zero-weight networks get empty ranges such as [100,100), which no roll can hit.
        for(int i = 0; i < adsLc.size(); i++)
        {
            AdLc adLc = adsLc.get(i);
            int weight = curWeight + adLc.weight;

            if(random >= curWeight && random < weight)
            {
                return adLc;
            }
            curWeight = weight;
        }

        // Uniform pick across all networks, reached only if no range matched the roll.
        return adsLc.get(new Random().nextInt(adsLc.size()));
    }

    /**
     * Opens the LcAdsV2 house-ad activity on the UI thread; the V1 helpers below start LcAds and
     * AdsExitLc the same way.
     */
    public static void showAdsLc() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showAdsLcV2();
            }
        });
    }
    public static void showAdsExitLc() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showAdsExitLcV2();
            }
        });
    }

    private static void showAdsLcV1() {
        Intent intent = new Intent();
        intent.setClass(AdsManager.currentActivity, LcAds.class);
        AdsManager.currentActivity.startActivity(intent);
    }

    private static void showAdsExitLcV1() {
        Intent intent = new Intent();
        intent.setClass(AdsManager.currentActivity, AdsExitLc.class);
        AdsManager.currentActivity.startActivity(intent);
    }

    private static void showAdsLcV2() {
        Intent intent = new Intent();
        intent.setClass(AdsManager.currentActivity, LcAdsV2.class);
        AdsManager.currentActivity.startActivity(intent);
    }

    private static void showAdsExitLcV2() {
        Intent intent = new Intent();
        intent.setClass(AdsManager.currentActivity, AdsExitLcV2.class);
        AdsManager.currentActivity.startActivity(intent);
    }

    /**
     * Starts EuConsentDialog as a separate activity from the UI thread.
     */
    public static void showConsentDialog() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                startConsentDialog();
            }
        });
    }
    private static void startConsentDialog() {
        Intent intent = new Intent();
        intent.setClass(AdsManager.currentActivity, EuConsentDialog.class);
        AdsManager.currentActivity.startActivity(intent);
    }

    /**
     * Reads the text of the first element named key under cfg. Any failure, including a missing
     * element where item(0) yields null, prints the stack trace and returns def.
     */
    private static String getItemValueStr(Element cfg, String key, String def)
    {
        String v = def;
        try {
            v = cfg.getElementsByTagName(key).item(0).getTextContent();
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }

        return v;
    }
    /**
     * parseBoolean does not throw, so any text other than true (ignoring case) gives false rather
     * than def; def comes back only when the element cannot be read.
     */
    private static boolean getItemValueBool(Element cfg, String key, boolean def)
    {
        boolean v = def;
        try {
            v = Boolean.parseBoolean(cfg.getElementsByTagName(key).item(0).getTextContent());
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }

        return v;
    }
    /**
     * Non-numeric text makes parseInt throw, so def comes back; for example, "abc" returns def.
     */
    private static int getItemValueInt(Element cfg, String key, int def)
    {
        int v = def;
        try {
            v = Integer.parseInt(cfg.getElementsByTagName(key).item(0).getTextContent());
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Adds an EditText at the top centre of the activity's content and hands it to LogLc.textView.
     */
    private static void addLog() {

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        LogLc.textView = new EditText(AdsManager.currentActivity);
        AdsManager.currentActivity.addContentView(LogLc.textView, flp);
    }

    public static AdMobEUConsent adMobEUConsent;

    /**
     * onStart, onStop, onRestart and onBackPressed reach only the mediation adapters, while
     * onResume, onPause and onDestroy also reach every network in adsLc.
     */
    public static void onStart() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onStart(currentActivity);
        }
    }

    /**
     * Mediation adapters are notified before networks, each list in the order init filled it.
     */
    public static void onResume() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onResume(currentActivity);
        }
        for(AdLc adLc : adsLc) {
            adLc.onResume();
        }
    }

    public static void onPause() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onPause(currentActivity);
        }
        for(AdLc adLc : adsLc) {
            adLc.onPause();
        }
    }

    public static void onStop() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onStop(currentActivity);
        }
    }

    public static void onRestart() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onRestart(currentActivity);
        }
    }

    public static void onDestroy() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onDestroy(currentActivity);
        }
        for(AdLc adLc : adsLc) {
            adLc.onDestroy();
        }
    }

    public static void onBackPressed() {
        for(AdMediationLc adMediationLc : adMediationsLc) {
            adMediationLc.onBackPressed(currentActivity);
        }
    }
}
