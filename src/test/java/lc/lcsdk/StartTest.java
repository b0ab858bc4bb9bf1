/*
 * Launches the game once and checks the SDK's wiring: Chartboost's last lifecycle call is
 * onResume, AdsManager holds the activity with 4 adsLc and 5 adMediationsLc entries, and Unity got
 * FirstInterstitialAd; ApplicationLc's exit must then finish the activity.
 */
package lc.lcsdk;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;

import lc.lcsdk.lc.ApplicationLc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameHarness {
    @Test
    public void gameStartsWithEveryNetworkRegistered() {
        MainActivity main = startGame();

        assertEquals("onResume", Chartboost.lifecycle);
        assertSame(main, AdsManager.currentActivity);
        assertEquals(4, AdsManager.adsLc.size());
        assertEquals(5, AdsManager.adMediationsLc.size());
        assertTrue(unityGot("ReceiveFromAndroid", "FirstInterstitialAd"));

        ApplicationLc.getInstance().exit();
        assertTrue(main.isFinishing());
    }
}
