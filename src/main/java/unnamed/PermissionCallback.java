package unnamed;

import android.app.Activity;

/** Told the outcome of MathUtils.requestPermissions (code 0: granted); a screen overrides what it handles. */
public class PermissionCallback {
    public final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public void onResult(int requestCode) {
        onPermissionResult(requestCode);
    }

    public void onPermissionResult(int requestCode) {
    }
}
