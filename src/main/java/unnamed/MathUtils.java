package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The camera permission of the camera screens: asked for when missing, then reported to the callback. */
public final class MathUtils {
    /** Whether the camera permission was there at the last check. */
    public static boolean granted = false;

    private MathUtils() {
    }

    public static boolean hasPermissions() {
        return granted;
    }

    /** Checks the permission; when granted, the callback gets code 0, else the user is asked (request code 0). */
    public static void requestPermissions(String reason, Activity activity, PermissionCallback callback) {
        granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            callback.onResult(0);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }
}
