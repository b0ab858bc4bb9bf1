/*
 * Keeps the keys and ad units that the networks are set up with, as mutable public statics.
 * AdmobV2Lc sizes its arrays from the three AdMob lists when it is built, so any change has to
 * come before that.
 */
package lc.lcsdk.ads;

/** The app's ad ids. The AdMob units are Google's test units; put the app's own in their place. */
public class AdsId {
    public static String chartboostAppId = "chartboost-app-id";
    public static String chartboostAppSign = "chartboost-app-signature";
    public static String facebookFullId = "facebook-interstitial-placement";
    public static String ironSourceAppKey = "ironsource-app-key";

    // Each AdMob waterfall, highest first: a unit that fails to load hands on to the next.
    public static String[] admobFullIds = {
            "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/8691691433"};
    /**
     * Index 0 of each list becomes a waterfall's head in AdmobV2Lc.init.
     */
    public static String[] admobRewardIds = {
            "ca-app-pub-3940256099942544/5224354917", "ca-app-pub-3940256099942544/5354046379"};
    public static String[] admobBannerIds = {
            "ca-app-pub-3940256099942544/6300978111", "ca-app-pub-3940256099942544/9214589741"};
}
