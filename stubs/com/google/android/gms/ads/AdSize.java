package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes. */
public final class AdSize {
    /**
     * Holds no size, unlike AdMob's 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
