/*
 * Tests of the ad calls that Unity makes, run against a game started through GameHarness. Before
 * startGame, a test may list ad units or network names in the standin.nofill system property. It
 * then calls AdsManager and checks the messages recorded in UnityPlayer.messages, the activities
 * started, toasts, the banner view, and the lifecycle names that the Chartboost and IronSource
 * classes record.
 */
package lc.lcsdk;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lc.lcsdk.ads.AdsId;
import lc.lcsdk.ads.BannerLc;
import lc.lcsdk.lc.v2.LcAdsV2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends GameHarness {
    /**
     * Lists all four network names, for tests where no network should have an ad.
     */
    private static final String NO_FILL_ANYWHERE = "admob,chartboost,facebook,ironsource";

    @Test
    public void interstitialShowsAndFallsDownTheWaterfall() {
        // Only the first AdMob interstitial unit is listed, so the expected AdmobFullOpened has to
        // come from the next unit in AdmobV2Lc's waterfall.
        System.setProperty("standin.nofill", AdsId.admobFullIds[0]);
        startGame();
        AdsManager.showInterstitialAd();
        assertTrue(unityGot("ReceiveFromAndroid", "AdmobFullOpened"));
    }

    @Test
    public void interstitialWithNoFillTellsUnityAndOpensHouseAdsUnlessOnly() {
        System.setProperty("standin.nofill", NO_FILL_ANYWHERE);
        startGame();
        started(); // the consent screen

        // With nothing to show, the Only call is expected to tell Unity NotAdmobFull and start no
        // activity, while showInterstitialAd starts LcAdsV2 instead.
        AdsManager.showInterstitialAdOnly();
        assertTrue(unityGot("ReceiveFromAndroid", "NotAdmobFull"));
        assertNull(started());

        AdsManager.showInterstitialAd();
        assertEquals(LcAdsV2.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void everyRewardedCallRewards() {
        startGame();
        AdsManager.showRewardedVideoAd();
        // Idling between calls lets the work one call posts run before the next call starts.
        shadowOf(getMainLooper()).idle();
        AdsManager.showRewardedVideoAd("level");
        shadowOf(getMainLooper()).idle();
        AdsManager.showRewardedVideoAdOnly();
        // The exact message string is matched, so each of the three calls, with or without a
        // placement name, must report AdmobReward.
        assertEquals(3, count("1UnDestroyObj.ReceiveFromAndroid(AdmobReward)"));
    }

    @Test
    public void rewardFallsBackToAnotherNetwork() {
        // With AdMob and Chartboost listed, a reward is still expected from one of the remaining
        // networks.
        System.setProperty("standin.nofill", "admob,chartboost");
        startGame();
        assertTrue(AdsManager.hasRewardAds());
        AdsManager.showRewardedVideoAd();
        assertTrue(unityGot("ReceiveFromAndroid", "Reward"));
    }

    @Test
    public void chartboostHasARewardBeforeAnyShow() {
        // Only Chartboost is left out, and it is expected to have a reward ready before any show
        // has asked it for one.
        System.setProperty("standin.nofill", "admob,facebook,ironsource");
        startGame();
        assertTrue(AdsManager.hasRewardAds());
        AdsManager.showRewardedVideoAd();
        assertTrue(unityGot("ReceiveFromAndroid", "ChartboostAdsReward"));
    }

    @Test
    public void noRewardAnywhereToastsNetworkError() {
        System.setProperty("standin.nofill", NO_FILL_ANYWHERE);
        startGame();
        // Both has-calls are expected false before the show, which then toasts Network Error.
        assertFalse(AdsManager.hasRewardAds());
        assertFalse(AdsManager.hasInterstitialAds());
        AdsManager.showRewardedVideoAd();
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hasInterstitialAdsWhenAdmobHasOne() {
        startGame();
        assertTrue(AdsManager.hasInterstitialAds());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        // The first banner unit is listed, so the banner shown comes from the second link. It is
        // expected to sit in the content view at bottom centre, and the same view is expected to
        // be GONE after hideBanner.
        System.setProperty("standin.nofill", AdsId.admobBannerIds[0]);
        startGame();
        AdsManager.displayBanner();
        View banner = BannerLc.curAdView;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(game.get().findViewById(android.R.id.content), banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        AdsManager.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void gameLifecycleReachesTheNetworks() {
        startGame();
        // The order is pause, back, then stop and destroy. IronSourceLc forwards neither back nor
        // destroy, so only Chartboost's name is checked for those.
        game.pause();
        assertEquals("onPause", Chartboost.lifecycle);
        assertEquals("onPause", IronSource.lifecycle);
        game.get().onBackPressed();
        assertEquals("onBackPressed", Chartboost.lifecycle);
        game.stop().destroy();
        assertEquals("onDestroy", Chartboost.lifecycle);
    }

    private static int count(String message) {
        int n = 0;
        // Counts exact matches only.
        for (String m : com.unity3d.player.UnityPlayer.messages) if (m.equals(message)) n++;
        return n;
    }
}
