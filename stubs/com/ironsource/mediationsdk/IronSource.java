package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import standin.StandIn;

/**
 * Stand-in for the IronSource SDK (not served here): loads fill unless "ironsource" gives no fill;
 * rewarded videos load on init and after each show. It keeps and prints the consent and the last
 * activity lifecycle call.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL
    }

    public static Boolean consent;
    public static String lifecycle = "";

    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady = false;
    private static boolean rewardedVideoAvailable = false;

    public static void setConsent(boolean consent) {
        if (!Boolean.valueOf(consent).equals(IronSource.consent)) StandIn.told("IronSource consent: " + consent);
        IronSource.consent = consent;
    }

    /**
     * The app key is ignored here; IronSource starts its SDK with it.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT adUnit : adUnits) {
            if (adUnit == AD_UNIT.REWARDED_VIDEO) loadRewardedVideo();
            else interstitialReady = false;
        }
    }

    public static void onResume(Activity activity) {
        lifecycle = "onResume";
        StandIn.told("IronSource onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle = "onPause";
        StandIn.told("IronSource onPause");
    }

    public static void loadInterstitial() {
        StandIn.later(() -> interstitialReady = StandIn.fills("ironsource"));
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) return;
        interstitialReady = false;
        StandIn.told("IronSource interstitial shown");
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        // With no video available this returns silently, where IronSource calls
        // onRewardedVideoAdShowFailed; otherwise every callback fires at once with a reward, not
        // as the video plays.
        if (!rewardedVideoAvailable) return;
        rewardedVideoAvailable = false;
        StandIn.told("IronSource rewarded video shown");
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
        rewardedVideoListener.onRewardedVideoAdClosed();
        loadRewardedVideo();
    }

    private static void loadRewardedVideo() {
        rewardedVideoAvailable = false;
        StandIn.later(() -> {
            rewardedVideoAvailable = StandIn.fills("ironsource");
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
        });
    }
}
