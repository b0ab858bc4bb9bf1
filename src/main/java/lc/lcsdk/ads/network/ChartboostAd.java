package lc.lcsdk.ads.network;

import android.app.Activity;

import com.admob.eu.consent.AdMobEUConsent;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;
import lc.lcsdk.ads.AdsId;

/**
 * Chartboost-backed AdLc. Interstitials use the "Default" location and rewarded checks and shows
 * use "Game Over".
 */
public class ChartboostAd extends AdLc {

    private ChartboostDelegate delegate = new ChartboostDelegate() {

        /**
         * Called after a video has completed and the user has earned the reward.
         * Notifies Unity so the reward can be granted.
         */
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            // The reward is granted only here. Dismiss and close send nothing to Unity, so a video
            // left before completion gives no reward.
            new UnitySendMsg().Send(UnitySendMsg.ChartboostAdsReward);

        }

        /**
         * Called after a rewarded video has been dismissed.
         */
        @Override
        public void didDismissRewardedVideo(String location) {

        }

        /**
         * Called after a video has been cached.
         */
        @Override
        public void didCacheRewardedVideo(String location) {
        }

        /**
         * Called after a rewarded video has failed to load.
         */
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        }

        /**
         * Called after a rewarded video has been displayed on the screen.
         */
        @Override
        public void didDisplayRewardedVideo(String location) {
        }

        /**
         * Called before a video is about to show.
         */
        @Override
        public void willDisplayVideo(String location) {

        }

        /**
         * Called after a rewarded video has been closed.
         */
        @Override
        public void didCloseRewardedVideo(String location) {

        }

        /**
         * Called after a rewarded video has been clicked.
         */
        @Override
        public void didClickRewardedVideo(String location) {
        }

    };
    @Override
    public void init(Activity activity) {
        context = activity;
        // This runs before startWithAppId, so the data restriction is already set when the SDK
        // starts.
        if( AdMobEUConsent.isShowNonPersonalizedAdRequests) {
            Chartboost.restrictDataCollection( context, true );
        }
        // The delegate is registered before start, so callbacks for the ads cached below reach it.
        Chartboost.setDelegate(delegate);

        Chartboost.startWithAppId(context,
                AdsId.chartboostAppId,
                AdsId.chartboostAppSign);
        Chartboost.onCreate(context);

        // Caching early gives the first show call a chance to find an ad ready.
        Chartboost.cacheInterstitial("Default");
        Chartboost.cacheRewardedVideo("Game Over");
    }

    @Override
    public boolean showInterstitial() {
        // A cache request is made on every call. If nothing is ready yet, this call returns false
        // and a later call may succeed.
        Chartboost.cacheInterstitial("Default");
        if (Chartboost.hasInterstitial("Default"))
        {
            // Unity is told "NotAdmobFull" before the ad is shown.
            new UnitySendMsg().Send(UnitySendMsg.NotAdmobFull);
            Chartboost.showInterstitial("Default");
            LogLc.Log("Chartboost Interstitial Show");
            return true;
        }
        else
        {
            LogLc.Log("Chartboost Interstitial Not Loaded");
        }
        return false;
    }

    @Override
    public boolean hasRewardAds() {
        return Chartboost.hasRewardedVideo("Game Over");
    }

    @Override
    public boolean showReward() {
        // A true result only means the show was started. The reward itself arrives later through
        // didCompleteRewardedVideo.
        Chartboost.cacheRewardedVideo("Game Over");
        if (Chartboost.hasRewardedVideo("Game Over"))
        {
            Chartboost.showRewardedVideo("Game Over");
            LogLc.Log("Chartboost Reward Show");
            return true;
        }
        else
        {
            LogLc.Log("Chartboost Reward Not Loaded");
        }
        return false;
    }
}
