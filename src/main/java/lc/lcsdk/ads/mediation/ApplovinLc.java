/*
 * Hands the consent choice to AppLovin as whether the user has consented; the lifecycle hooks stay
 * empty.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;

public class ApplovinLc extends AdMediationLc {
    @Override
    protected void setConsent(Activity activity, boolean personalized) {
        AppLovinPrivacySettings.setHasUserConsent(personalized, activity);
    }
}
