package unnamed;

import android.util.Log;

/** Log of the root detector. */
public class Logger2 {
    public static void flush() {
        Log.v("RootDetector", "root binary found");
    }

    public static void log(String message) {
        Log.v("RootDetector", message);
    }
}
