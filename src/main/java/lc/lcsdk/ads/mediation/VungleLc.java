/*
 * Maps the consent choice to Vungle's opted-in or opted-out status.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.vungle.warren.Vungle;

public class VungleLc extends AdMediationLc {
    @Override
    protected void setConsent(Activity activity, boolean personalized) {
        Vungle.updateConsentStatus(personalized ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
    }
}
