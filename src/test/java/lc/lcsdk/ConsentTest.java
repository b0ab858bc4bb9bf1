/*
 * Checks the EU ad-consent flow: the first launch opens EuConsentDialog, a tap sets every
 * network's consent, and the choice survives a relaunch and can be replaced on demand. choose
 * drives the dialog while the game is stopped, and nextRequestNonPersonalized reads the consent
 * back from the AdMob request built after an interstitial.
 */
package lc.lcsdk;

import android.content.Intent;
import android.os.Bundle;

import com.admob.eu.consent.EuConsentDialog;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsentTest extends GameHarness {
    /** Taps a choice on the consent screen that the game opened, and returns to the game. */
    private void choose(int button) {
        // getNextStartedActivity removes what it returns, so this must read the consent intent
        // before any other start is queued.
        Intent consent = started();
        assertEquals(EuConsentDialog.class.getName(), consent.getComponent().getClassName());
        // The game is paused and stopped as Android does when another activity covers it, then
        // restarted and resumed once the dialog has finished.
        game.pause().stop();
        EuConsentDialog dialog = Robolectric.buildActivity(EuConsentDialog.class, consent).setup().get();
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        game.restart().resume();
    }

    /** Whether the AdMob request made after an interstitial closes is non-personalized. */
    private boolean nextRequestNonPersonalized() {
        AdsManager.showInterstitialAd();
        shadowOf(getMainLooper()).idle();
        Bundle extras = AdRequest.last.getNetworkExtrasBundle(AdMobAdapter.class);
        // Missing AdMob extras count as personalized, as does any npa value other than "1".
        return extras != null && "1".equals(extras.getString("npa"));
    }

    @Test
    public void firstStartAsksAndNonPersonalizedHoldsFromThenOn() {
        startGame();
        choose(R.id.non_personalized);
        assertTrue(nextRequestNonPersonalized());
        assertTrue(Chartboost.dataCollectionRestricted);
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent);
        assertEquals(false, IronSource.consent);
        assertEquals(false, MetaData.committed.get("gdpr.consent"));
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.consent);

        // Destroying the game and clearing the SDK statics imitates a fresh launch, so what
        // follows must rest on the saved preference.
        game.pause().stop().destroy();
        resetSdk();
        // resetSdk leaves this alone, so it is cleared by hand; the false below then shows that
        // AppLovin was told again on this launch.
        AppLovinPrivacySettings.hasUserConsent = null;
        startGame();
        assertNull(started());
        assertTrue(nextRequestNonPersonalized());
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent);
    }

    @Test
    public void consentScreenOnDemandReplacesTheChoice() {
        startGame();
        choose(R.id.non_personalized);
        // A second choice made on demand must override the saved one, so every check below expects
        // personalized ads.
        AdsManager.showConsentDialog();
        choose(R.id.personalized);
        assertFalse(nextRequestNonPersonalized());
        assertFalse(Chartboost.dataCollectionRestricted);
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.consent);
    }
}
