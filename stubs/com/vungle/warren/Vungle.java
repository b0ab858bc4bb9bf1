package com.vungle.warren;

import standin.StandIn;

/** Stand-in for the Vungle SDK's consent call (Vungle's SDK is not served here): keeps and prints it. */
public class Vungle {
    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    public static Consent consent;

    /**
     * Unlike Vungle, this drops the version given.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        if (consent != status) StandIn.told("Vungle consent: " + status);
        consent = status;
    }
}
