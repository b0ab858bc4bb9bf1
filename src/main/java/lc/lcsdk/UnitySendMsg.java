/*
 * Passes string events from Java to the Unity game object named 1UnDestroyObj through
 * UnityPlayer.UnitySendMessage, choosing the receiving method by event kind: ad events go to
 * ReceiveFromAndroid, while purchases, restored purchases and owned items each have their own
 * receiver.
 */
package lc.lcsdk;

import com.unity3d.player.UnityPlayer;

public class UnitySendMsg {
    // ad
    public static final String Reward = "Reward";

    /**
     * The value, not the constant name, is what arrives in Unity; for example, NoAdLoaded sends
     * NoAdmobAdLoaded.
     */
    public static final String NoAdLoaded = "NoAdmobAdLoaded";
    public static final String AdLoaded = "AdAdmobLoaded";
    public static final String FirstInterstitialAd = "FirstInterstitialAd";
    public static final String AdmobFullOpened = "AdmobFullOpened";
    public static final String AdmobReward = "AdmobReward";
    public static final String NotAdmobFull = "NotAdmobFull";

    public static final String UnityAdsReward = "UnityAdsReward";

    public static final String ChartboostAdsReward = "ChartboostAdsReward";

    /**
     * Each send is logged through LogLc first, with the message appended directly after the
     * prefix.
     */
    public void Send(String msg) {
        LogLc.Log("UnitySendMessage" + msg);
        UnityPlayer.UnitySendMessage("1UnDestroyObj", "ReceiveFromAndroid", msg);
    }
    public void SendPayItem(String msg) {
        LogLc.Log("UnitySendMessage" + msg);
        UnityPlayer.UnitySendMessage("1UnDestroyObj", "PayItemFromAndroid", msg);
    }
    public void SendPayedItem(String msg) {
        LogLc.Log("UnitySendMessage" + msg);
        UnityPlayer.UnitySendMessage("1UnDestroyObj", "PayedItemFromAndroid", msg);
    }
    public void SendOwnedItem(String msg) {
        LogLc.Log("UnitySendMessage" + msg);
        UnityPlayer.UnitySendMessage("1UnDestroyObj", "OwnedItemFromAndroid", msg);
    }

}
