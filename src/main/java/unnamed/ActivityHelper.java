package unnamed;

import android.app.Activity;
import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.database.FirebaseDBHelper;

/** Records that a screen of a feature (by its numeric code) was opened, and counts it in the user record; every name does the same. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void record(int code, Activity activity) {
        Analytics.logEvent(code, null);
        new FirebaseDBHelper(activity).updateUserStat(App.appInfo == null ? null : App.appInfo.userId, code);
    }

    public static void attach(int code, Activity activity) { record(code, activity); }
    public static void checkPermission(int code, Activity activity) { record(code, activity); }
    public static void checkPermissions(int code, Activity activity) { record(code, activity); }
    public static void init(int code, Activity activity) { record(code, activity); }
    public static void initActivity(int code, Activity activity) { record(code, activity); }
    public static void logOpen(int code, Activity activity) { record(code, activity); }
    public static void onScreenOpened(int code, Activity activity) { record(code, activity); }
    public static void onScreenShown(int code, Activity activity) { record(code, activity); }
    public static void prepare(int code, Activity activity) { record(code, activity); }
    public static void recordFeatureUse(int code, Activity activity) { record(code, activity); }
    public static void recordLaunch(int code, Activity activity) { record(code, activity); }
    public static void register(int code, Activity activity) { record(code, activity); }
    public static void registerFeature(int code, Activity activity) { record(code, activity); }
    public static void registerScreen(int code, Activity activity) { record(code, activity); }
    public static void requestPermissions(int code, Activity activity) { record(code, activity); }
    public static void setCurrentActivity(int code, Activity activity) { record(code, activity); }
    public static void setUp(int code, Activity activity) { record(code, activity); }
    public static void setup(int code, Activity activity) { record(code, activity); }
    public static void start(int code, Activity activity) { record(code, activity); }
    public static void trackScreen(int code, Activity activity) { record(code, activity); }
}
