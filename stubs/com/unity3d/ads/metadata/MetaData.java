package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/** Stand-in for Unity Ads' metadata (Unity Ads is not served here): keeps and prints what is committed. */
public class MetaData {
    public static final Map<String, Object> committed = new HashMap<String, Object>();
    private final Map<String, Object> values = new HashMap<String, Object>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        if (!committed.entrySet().containsAll(values.entrySet())) StandIn.told("Unity Ads metadata: " + values);
        committed.putAll(values);
    }
}
