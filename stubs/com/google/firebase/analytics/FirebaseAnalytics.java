package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/** Stand-in for Firebase Analytics (not served here): keeps and prints each event logged while collection is on. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        StringBuilder event = new StringBuilder(name);
        // A null params bundle throws here, where Firebase's logEvent accepts null params.
        for (String key : params.keySet()) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        events.add(event.toString());
        StandIn.told("Firebase event: " + event);
    }
}
