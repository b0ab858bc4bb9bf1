package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Chartboost SDK (not served here): caches fill unless "chartboost" gives no
 * fill; it keeps and prints the data restriction and the last activity lifecycle call.
 */
public class Chartboost {
    public static boolean dataCollectionRestricted = false;
    public static String lifecycle = "";

    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();

    public static void restrictDataCollection(Context context, boolean restrict) {
        if (dataCollectionRestricted != restrict) StandIn.told("Chartboost data collection restricted: " + restrict);
        dataCollectionRestricted = restrict;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** A new session: nothing is cached yet. */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        // The app id and signature are ignored, while Chartboost starts its session with them.
        interstitials.clear();
        rewardedVideos.clear();
    }

    public static void onCreate(Activity activity) {
        lifecycle("onCreate");
    }

    public static void onStart(Activity activity) {
        lifecycle("onStart");
    }

    public static void onResume(Activity activity) {
        lifecycle("onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle("onPause");
    }

    public static void onStop(Activity activity) {
        lifecycle("onStop");
    }

    public static void onDestroy(Activity activity) {
        lifecycle("onDestroy");
    }

    /** True when an ad on screen took the back press; the stand-in's ads close at once. */
    public static boolean onBackPressed() {
        lifecycle("onBackPressed");
        return false;
    }

    private static void lifecycle(String call) {
        lifecycle = call;
        StandIn.told("Chartboost " + call);
    }

    public static void cacheInterstitial(final String location) {
        // A no-fill passes silently here; Chartboost reports a failed load to its delegate.
        StandIn.later(() -> {
            if (StandIn.fills("chartboost")) interstitials.add(location);
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        // No delegate callbacks fire here, unlike Chartboost's interstitial display and dismiss
        // callbacks.
        if (interstitials.remove(location)) StandIn.told("Chartboost interstitial " + location + " shown");
    }

    public static void cacheRewardedVideo(final String location) {
        StandIn.later(() -> {
            if (!StandIn.fills("chartboost")) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else if (rewardedVideos.add(location)) {
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        // Callbacks fire at once with reward 1; Chartboost sends them as the video plays.
        if (!rewardedVideos.remove(location)) return;
        StandIn.told("Chartboost rewarded video " + location + " shown");
        delegate.willDisplayVideo(location);
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didDismissRewardedVideo(location);
        delegate.didCloseRewardedVideo(location);
    }
}
