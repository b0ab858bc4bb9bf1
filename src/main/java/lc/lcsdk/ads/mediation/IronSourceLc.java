/*
 * Hands consent straight to IronSource and forwards only resume and pause. onResume refreshes
 * consent through super before IronSource resumes.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceLc extends AdMediationLc {
    @Override
    protected void setConsent(Activity activity, boolean personalized) {
        IronSource.setConsent(personalized);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
