package com.google.android.gms.analytics;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Google Analytics' Tracker: records the screens and hits sent, locally. */
public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    public String screenName;
    public boolean advertisingIdCollection;

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public synchronized void send(Map<String, String> hit) {
        hit.put("screen", screenName);
        hits.add(hit);
        Log.i("Analytics", String.valueOf(hit));
    }
}
