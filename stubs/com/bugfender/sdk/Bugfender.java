package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Bugfender remote-logging SDK: keeps its state and device strings locally. */
public final class Bugfender {
    public static boolean initialized;
    public static boolean forceEnabled;
    public static boolean logcatLogging;
    public static boolean uiEventLogging;
    public static final Map<String, String> deviceStrings = new LinkedHashMap<>();

    private Bugfender() {
    }

    public static void init(Context context, String appKey, boolean debug) {
        initialized = true;
    }

    public static void enableLogcatLogging() {
        logcatLogging = true;
    }

    public static void enableUIEventLogging(Application application) {
        uiEventLogging = true;
    }

    public static void setForceEnabled(boolean enabled) {
        forceEnabled = enabled;
    }

    public static void setDeviceString(String key, String value) {
        deviceStrings.put(key, value);
    }
}
