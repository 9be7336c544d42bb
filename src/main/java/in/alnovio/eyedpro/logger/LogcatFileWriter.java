package in.alnovio.eyedpro.logger;

import android.app.ActivityManager;
import android.content.pm.PackageManager;

/** The error logger: started once the user is known; keeps what it needs to describe the device. */
public final class LogcatFileWriter {
    public static PackageManager packageManager;
    public static ActivityManager activityManager;
    public static boolean initialized;

    private LogcatFileWriter() {
    }

    public static synchronized void init(PackageManager pm, ActivityManager am) {
        packageManager = pm;
        activityManager = am;
        initialized = true;
    }
}
