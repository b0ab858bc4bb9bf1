/*
 * Records consent for Unity Ads as the gdpr.consent metadata entry, committed at once, each time
 * Init or onResume runs.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.unity3d.ads.metadata.MetaData;

public class UnityAdsLc extends AdMediationLc {
    @Override
    protected void setConsent(Activity activity, boolean personalized) {
        MetaData gdprMetaData = new MetaData(activity);
        gdprMetaData.set("gdpr.consent", personalized);
        gdprMetaData.commit();
    }
}
