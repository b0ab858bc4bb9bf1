package com.google.ads.mediation.admob;

/** Stand-in for AdMob's own adapter class, the key of AdMob's network extras in an AdRequest. */
public class AdMobAdapter {
}
