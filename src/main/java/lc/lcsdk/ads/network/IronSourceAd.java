package lc.lcsdk.ads.network;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import lc.lcsdk.UnitySendMsg;
import lc.lcsdk.ads.AdsId;

/**
 * IronSource-backed AdLc. Rewards are reported through a global listener, not through showReward's
 * return value.
 */
public class IronSourceAd extends AdLc {
    @Override
    public void init(Activity activity) {
        context = activity;
        // Both ad units use the same app key. Both are initialised before the first interstitial
        // load and any rewarded availability check.
        IronSource.init(activity,  AdsId.ironSourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity,  AdsId.ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
        // The first interstitial load starts here. Rewarded videos get no explicit load call in
        // this class.
        IronSource.loadInterstitial();
        // Of these callbacks, only onRewardedVideoAdRewarded acts. The others are empty.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {

            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available - true when rewarded videos are available.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {

            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The message name is "Reward", not Chartboost's "ChartboostAdsReward", so Unity
                // must handle both names.
                new UnitySendMsg().Send(UnitySendMsg.Reward);
            }

            /**
             * Invoked when the Rewarded Video failed to show.
             *
             * @param error - A IronSourceError object which represents the reason of
             *              showRewardedVideo failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {

            }

            /**
             * Invoked when the end user clicked on the RewardedVideo ad.
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            /**
             * Invoked when the Rewarded Video ad view is about to be opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {

            }
        });
    }

    @Override
    public boolean showInterstitial() {
        // If no interstitial is ready, another load starts and false is returned. A later call can
        // then show it.
        if (IronSource.isInterstitialReady())
        {
            IronSource.showInterstitial();
            new UnitySendMsg().Send(UnitySendMsg.NotAdmobFull);
            return true;
        }
        IronSource.loadInterstitial();
        return false;
    }

    @Override
    public boolean showReward() {
        // True means the show was requested. Whether the user earned the reward is known only from
        // the listener.
        if( IronSource.isRewardedVideoAvailable() ) {
            IronSource.showRewardedVideo();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRewardAds() {
        return IronSource.isRewardedVideoAvailable();
    }
}
