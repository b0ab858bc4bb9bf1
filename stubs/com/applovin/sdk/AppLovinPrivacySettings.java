package com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

/** Stand-in for AppLovin's privacy settings (AppLovin's SDK is not served here): keeps and prints the consent. */
public class AppLovinPrivacySettings {
    /**
     * AppLovin exposes this through hasUserConsent(Context) instead.
     */
    public static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        if (!Boolean.valueOf(consent).equals(hasUserConsent)) StandIn.told("AppLovin consent: " + consent);
        hasUserConsent = consent;
    }
}
