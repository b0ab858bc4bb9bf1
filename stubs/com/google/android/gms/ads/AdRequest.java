package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AdMob's ad request: it keeps the network extras it was given; the last built is kept. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static AdRequest last;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            // AdMob keeps no record of built requests; here each build replaces last.
            last = new AdRequest(networkExtras);
            return last;
        }
    }
}
