package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.FirebaseFunctionsHolder;
import unnamed.LocationHelper;
import unnamed.TrackerHolder;

/** The application: the app-wide settings, the event bus, the analytics tracker and the app filter. */
public class App extends Application {
    public static final String TAG = "EyeD";
    public static AppSettings appInfo;
    public static AppSettings settings;
    /** The same settings under the name the selfie and ML Kit screens read. */
    public static AppSettings config;
    public static App instance;
    public static TrackerHolder deviceInfo;
    public static boolean isDebuggable;
    public static boolean debugMode;
    public static boolean isDebug;
    public static boolean analyticsDisabled;
    public static boolean trackingDisabled;
    public static boolean sessionFlag;
    /** Firebase Functions for the signature check (AppIntegrityChecker.verifySignature). */
    public static FirebaseFunctionsHolder sharedInstance;

    public Location currentLocation;
    public LocationHelper appConfig;
    public LocationHelper locationHelper;
    public int deviceMode;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        deviceInfo = new TrackerHolder(AppConfig.instance);
        sharedInstance = new FirebaseFunctionsHolder();
        isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        appInfo = settings = config = new AppSettings(new AppContextProvider(this), this);
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** The device's Android id. */
    public String getDeviceId(Activity activity) {
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    /** Whether the app may open its features: it is activated, and the activity passes the configured-apps filter. */
    public boolean isActivityAllowed(Activity activity) {
        if (appInfo == null) {
            return true;
        }
        return appInfo.activated && (appInfo.configuredApps == null || appInfo.configuredApps.isEmpty()
                || appInfo.configuredApps.contains(activity.getClass().getName()));
    }
}
