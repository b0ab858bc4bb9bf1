/*
 * Logs a named Firebase Analytics event, using AdsManager.currentActivity as the context. Each
 * call turns collection back on and adds one string parameter whose key and value are both the
 * name plus "_p"; for example, "level_end" sends {"level_end_p": "level_end_p"}.
 */
package lc.lcsdk.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import lc.lcsdk.AdsManager;

public class FirebaseLc {
    public static void event(String name) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AdsManager.currentActivity);
        if( null != mFirebaseAnalytics) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            Bundle params = new Bundle();
            params.putString(name + "_p", name + "_p");
            mFirebaseAnalytics.logEvent(name, params);
        }
    }
}
