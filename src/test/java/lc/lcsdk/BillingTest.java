/*
 * Tests of in-app billing through MainActivity against StandInPlayStore. A test calls
 * StandInPlayStore.answerBought before buying when the purchase should go through; without it the
 * buy ends unpaid. answerBuyScreen plays Android's part in returning the buy screen's result, and
 * owned reads the store's purchase list directly. Messages to Unity are checked in
 * UnityPlayer.messages, and answers expected to arrive later are waited for with await.
 */
package lc.lcsdk;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.StandInBuyScreen;
import com.android.vending.billing.StandInPlayStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import lc.lcsdk.firebase.FirebaseLc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends GameHarness {
    private MainActivity main;

    private MainActivity startWithStore() {
        installStore();
        main = startGame();
        // Activities started during start-up are cleared, so the next one read is the one a
        // purchase starts.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The store's buy screen answers the request that the game made. */
    private void answerBuyScreen() {
        IntentForResult buy = shadowOf(main).getNextStartedActivityForResult();
        // The game is expected to start the buy screen with request code 1001, and the same code
        // hands back its result.
        assertEquals(1001, buy.requestCode);
        assertEquals(StandInBuyScreen.class.getName(), buy.intent.getComponent().getClassName());
        // The screen is built from the very intent the game sent and is set up, and its result
        // then goes to the game's onActivityResult, as Android would return it.
        Activity screen = Robolectric.buildActivity(StandInBuyScreen.class, buy.intent).setup().get();
        shadowOf(main).callOnActivityResult(1001, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private boolean owned(String type, String sku) {
        // Checks whether the sku is in the store's purchase list for type, which is "inapp" or
        // "subs".
        return store.getPurchases(3, "", type, null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains(sku);
    }

    @Test
    public void boughtConsumableReachesUnityAndCanBeBoughtAgain() throws Exception {
        startWithStore();
        StandInPlayStore.answerBought();
        main.payItem("gem", true);
        answerBuyScreen();
        assertTrue(unityGot("PayItemFromAndroid", "gem"));
        // The item leaving the owned list is awaited rather than checked at once; after that, gem
        // can be bought again.
        assertTrue(await(() -> !owned("inapp", "gem")));
    }

    @Test
    public void unpaidTellsUnityNothing() throws Exception {
        startWithStore();
        // Without answerBought, the buy screen returns no purchase, so nothing reaches Unity and
        // gem stays unowned.
        main.payItem("gem", true);
        answerBuyScreen();
        assertEquals(0, billingMessages());
        assertFalse(owned("inapp", "gem"));
    }

    @Test
    public void alreadyOwnedIsRestoredOrConsumedAgain() throws Exception {
        startWithStore();
        StandInPlayStore.answerBought();
        main.payItem("skin", false);
        answerBuyScreen();
        // Buying an already owned skin with false is expected to start no buy screen, tell Unity
        // PayedItemFromAndroid and keep the skin owned. With true it is then consumed.
        main.payItem("skin", false);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(await(() -> unityGot("PayedItemFromAndroid", "skin")));
        assertTrue(owned("inapp", "skin"));

        main.payItem("skin", true);
        assertTrue(await(() -> !owned("inapp", "skin")));
    }

    @Test
    public void subscriptionIsBoughtAndNeverConsumed() throws Exception {
        startWithStore();
        StandInPlayStore.answerBought();
        main.paySubsItem("vip");
        answerBuyScreen();
        assertTrue(unityGot("PayItemFromAndroid", "vip"));
        // A subscription is expected to be listed by getOwnedSubItems, answered by getOwnedSubItem
        // and to stay owned.
        main.getOwnedSubItems();
        assertTrue(await(() -> unityGot("OwnedItemFromAndroid", "vip")));
        main.getOwnedSubItem("vip");
        assertTrue(await(() -> unityGot("PayedItemFromAndroid", "vip")));
        assertTrue(owned("subs", "vip"));
    }

    @Test
    public void ownedItemsAreRestoredWhenBillingConnects() throws Exception {
        startWithStore();
        StandInPlayStore.answerBought();
        main.payItem("gold", false);
        answerBuyScreen();
        // The game is torn down and resetSdk runs, so the second start connects to billing afresh
        // and must find gold among the owned items.
        game.pause().stop().destroy();
        resetSdk();

        main = startGame();
        assertTrue(await(() -> unityGot("OwnedItemFromAndroid", "gold")));
        main.getOwnedItem("gold");
        assertTrue(await(() -> unityGot("PayedItemFromAndroid", "gold")));
        main.getOwnedItem("none");
        main.getOwnedSubItems();
        // A fixed wait is used because await cannot show that no message arrives. A count of 2
        // leaves no room for answers to "none" or to the subscription query.
        Thread.sleep(200);
        assertEquals(2, billingMessages());
    }

    @Test
    public void payingWithoutAConnectedStoreToasts() {
        startGame();
        // No store is installed, so paying is expected to toast Network Error.
        game.get().payItem("gem", true);
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());

        installStore();
        // create() runs only onCreate, and paying right away from this activity is expected to
        // toast Connecting, Please try again later.
        game = Robolectric.buildActivity(MainActivity.class).create();
        game.get().payItem("gem", true);
        assertEquals("Connecting, Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventIsLogged() {
        startGame();
        FirebaseLc.event("win");
        // Expects the entry "win win_p=win_p" among the events logged.
        assertTrue(FirebaseAnalytics.getInstance(app).events.contains("win win_p=win_p"));
    }

    /** What reached Unity but ad messages. */
    private static int billingMessages() {
        int n = 0;
        // Every message without ReceiveFromAndroid counts as a billing message.
        for (String m : UnityPlayer.messages) if (!m.contains("ReceiveFromAndroid")) n++;
        return n;
    }
}
