/*
 * Implements the same fallback chain as the other rewarded source, but with the newer RewardedAd
 * API. Here the ad unit id is fixed when the ad object is built, and callbacks are passed per
 * call. newRewardedVideoAd builds the ad together with its load callback; a failed load cascades
 * to nextReward. showReward builds a show callback that forwards rewards to Unity. After a close
 * or a failed show, it drops the ad object so the next load starts from a fresh one at
 * highestReward.
 */
package lc.lcsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.admob.eu.consent.AdMobEUConsent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;

public class RewardNewLc {
    private RewardNewLc nextReward;
    private RewardNewLc highestReward;
    private RewardedAd rewardedAd;
    /**
     * Always created together with rewardedAd in newRewardedVideoAd, so it is set whenever loadAd
     * runs.
     */
    private RewardedAdLoadCallback adLoadCallback;

    private Activity context;
    private String rewardId;
    public boolean rewardedVideoAdLoaded = false;

    private static int sId = 0;
    private int id;

    public void init (Activity context, String rewardId, RewardNewLc nextReward, RewardNewLc highestReward) {
        this.rewardId = rewardId;
        this.context = context;
        this.nextReward = nextReward;
        this.highestReward = highestReward;
        this.id = sId;
        sId++;
    }

    /**
     * A new show callback is built for each show and captures this instance, so close and failure
     * handling apply to the ad being shown.
     */
    public boolean showReward() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {

            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onRewardedAdClosed() {
                    rewardedVideoAdLoaded = false;
                    // Nulling the ad makes the next loadRewardedVideoAd on this instance build a
                    // new RewardedAd rather than reuse the one just shown.
                    rewardedAd = null;
                    highestReward.loadRewardedVideoAd();
                    LogLc.Log("Closed RewardedVideoAd");
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // Sent once for each earned reward reported during this show.
                    new UnitySendMsg().Send(UnitySendMsg.AdmobReward);
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {

                    // A failed show is handled like a close: the ad is dropped and loading
                    // restarts at the top of the chain.
                    rewardedVideoAdLoaded = false;
                    rewardedAd = null;
                    highestReward.loadRewardedVideoAd();
                }
            };

            rewardedAd.show(context, adCallback);

            return true;
        }
        return false;
    }

    public void loadRewardedVideoAd() {
        if(rewardedAd == null) newRewardedVideoAd();
        // If the ad is already loaded, only the flag is set; otherwise a request is sent and its
        // result arrives through adLoadCallback.
        if (!rewardedAd.isLoaded()) {
            rewardedVideoAdLoaded = false;
            AdRequest adRequest;
            if (AdMobEUConsent.isShowNonPersonalizedAdRequests) {

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                LogLc.Log("Load RewardedVideoAd NonP true");
            } else  {
                adRequest = new AdRequest.Builder().build();

                LogLc.Log("Load RewardedVideoAd NonP false");
            }
            rewardedAd.loadAd(adRequest, adLoadCallback);
            LogLc.Log("Load RewardedVideoAd");
        } else {
            rewardedVideoAdLoaded = true;
        }
    }

    public void newRewardedVideoAd() {
        rewardedAd = new RewardedAd(context, rewardId);

        // Success only sets the flag. Failure clears it and asks the next link to load, and that
        // link may cascade further in the same way.
        adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                rewardedVideoAdLoaded = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                rewardedVideoAdLoaded = false;

                if (nextReward != null) nextReward.loadRewardedVideoAd();
            }
        };
    }

    /**
     * Returns the callback-maintained flag; hasRewardAds2 instead asks the ad object and returns
     * false while no ad exists, including just after a close.
     */
    public boolean hasRewardAds () {
        return rewardedVideoAdLoaded;
    }

    public boolean hasRewardAds2 () {
        if (rewardedAd == null) return false;
        return rewardedAd.isLoaded();
    }
}
