/*
 * Launches MainActivity through a Robolectric ActivityController and offers helpers that read
 * started intents, Unity messages and the results of worker threads. resetSdk runs before each
 * test and may be called mid-test to imitate a new process. installStore, if used, must run before
 * the billing intent is bound, so that the bind reaches StandInPlayStore.
 */
package lc.lcsdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.StandInPlayStore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import lc.lcsdk.ads.AdmobV2Lc;
import lc.lcsdk.ads.BannerLc;
import lc.lcsdk.ads.InterstitialLc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as Android does. The SDK keeps its state in statics, which outlive a test here. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandInPlayStore store;
    protected ActivityController<MainActivity> game;

    @Before
    public void resetSdk() {
        AdsManager.adsLc.clear();
        AdsManager.adMediationsLc.clear();
        AdmobV2Lc.bShowBanner = false;
        BannerLc.curAdView = null;
        // Set back to 10000 rather than 0, so curAdViewId does not depend on earlier tests.
        BannerLc.curAdViewId = 10000;
        InterstitialLc.interstitialLoadedCount = 0;
        UnityPlayer.messages.clear();
        // A standin.nofill set by one test must not leak into the next.
        System.clearProperty("standin.nofill");
    }

    protected void installStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName service = new ComponentName("com.android.vending", "InAppBillingService");
        // Registering the service and an intent filter for the bind action lets the package
        // manager resolve the bind intent to it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        store = new StandInPlayStore(app);
        // Binding with an equal intent now hands back store itself in-process, which
        // IInAppBillingService.Stub.asInterface returns as is.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, store);
    }

    /** Launches MainActivity; the networks' answers to its loads arrive. */
    protected MainActivity startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Without this idle, work that the launch posted to the main looper would still be pending
        // when a test starts checking.
        shadowOf(getMainLooper()).idle();
        return game.get();
    }

    /** The activity that the code started last, or null. */
    protected Intent started() {
        // Each call removes the intent it returns, so a second call gives the start after it.
        return shadowOf(app).getNextStartedActivity();
    }

    protected boolean unityGot(String method, String message) {
        return UnityPlayer.messages.contains("1UnDestroyObj." + method + "(" + message + ")");
    }

    /** Waits for the SDK's worker threads to make it true. */
    protected boolean await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms up to 200 times, about 2 s, then checks once more so that a condition
        // met during the last sleep still counts.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        return condition.getAsBoolean();
    }
}
