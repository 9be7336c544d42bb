package unnamed;

import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the app's feature events (by their numeric codes) to Firebase Analytics; App sets the instance. */
public final class Analytics {
    public static FirebaseAnalytics firebaseAnalytics;

    private Analytics() {
    }

    public static void logEvent(int code, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(String.valueOf(code), params);
        }
    }

    public static void track(int code, Bundle params) {
        logEvent(code, params);
    }

    public static void sendEvent(int code, Bundle params) {
        logEvent(code, params);
    }

    public static void logFeatureUse(int code, Bundle params) {
        logEvent(code, params);
    }

    public static void recordFeatureUse(int code, Bundle params) {
        logEvent(code, params);
    }
}
