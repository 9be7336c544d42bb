package unnamed;

import android.util.Log;

/** Log of the root checks. */
public class RootLog {
    public static void verbose() {
        Log.v("RootCheck", "root indicator found");
    }

    public static void error(String message) {
        Log.e("RootCheck", message);
    }
}
