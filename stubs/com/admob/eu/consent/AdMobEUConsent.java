package com.admob.eu.consent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import lc.lcsdk.AdsManager;

/**
 * Stand-in for the EU consent helper (no registry serves it): the player's choice is kept in the
 * game's shared preferences. It works on the game's activity, AdsManager.currentActivity.
 */
public class AdMobEUConsent {
    public static boolean isShowNonPersonalizedAdRequests = false;

    static SharedPreferences choice(Context context) {
        return context.getSharedPreferences("eu_consent", Context.MODE_PRIVATE);
    }

    /** Loads the saved choice. */
    public void init() {
        isShowNonPersonalizedAdRequests = choice(AdsManager.currentActivity).getBoolean("non_personalized", false);
    }

    /** Opens the consent screen while no choice is saved. */
    public void checkConsentStatus() {
        if (!choice(AdsManager.currentActivity).contains("non_personalized")) {
            AdsManager.currentActivity.startActivity(new Intent(AdsManager.currentActivity, EuConsentDialog.class));
        }
    }
}
