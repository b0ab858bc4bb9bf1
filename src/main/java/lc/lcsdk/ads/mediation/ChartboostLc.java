/*
 * Passes consent to Chartboost as a data-collection restriction, which is set when ads must not be
 * personalized. It also forwards each activity lifecycle call and the back press to the matching
 * static Chartboost method.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostLc extends AdMediationLc {
    @Override
    protected void setConsent(Activity activity, boolean personalized) {
        Chartboost.restrictDataCollection(activity, !personalized);
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // super runs first, so consent is refreshed before Chartboost resumes.
        super.onResume(activity);
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Chartboost.onBackPressed();
    }
}
