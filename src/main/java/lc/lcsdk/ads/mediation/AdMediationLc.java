/*
 * Base for a mediated network. Init and onResume both call setConsent with the negation of
 * AdMobEUConsent.isShowNonPersonalizedAdRequests, and every other lifecycle hook does nothing
 * unless a network overrides it.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.admob.eu.consent.AdMobEUConsent;

/**
 * A network that serves through AdMob's mediation: it is handed the player's EU consent and the
 * game activity's lifecycle.
 */
public abstract class AdMediationLc {

    /** Hands the network the player's choice: personalized ads or not. */
    protected abstract void setConsent(Activity activity, boolean personalized);

    public void Init(Activity activity) {
        // For example, a true non-personalized flag gives personalized false. The flag is read at
        // call time.
        setConsent(activity, !AdMobEUConsent.isShowNonPersonalizedAdRequests);
    }

    public void onStart(Activity activity) {
    }

    /** The consent screen may have changed the choice while it covered the game. */
    public void onResume(Activity activity) {
        // Subclasses that override onResume call super first to keep this refresh.
        setConsent(activity, !AdMobEUConsent.isShowNonPersonalizedAdRequests);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }
}
