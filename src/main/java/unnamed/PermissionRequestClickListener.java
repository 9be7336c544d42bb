/*
 * Click handler that requests the stored permissions on the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import in.alnovio.eyedpro.RealTimeOcrCaptureActivity;

public class PermissionRequestClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public PermissionRequestClickListener(RealTimeOcrCaptureActivity owner, Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        // Request code 2 is the value onRequestPermissionsResult receives for this request, so the
        // result handler must check for 2.
        ActivityCompat.requestPermissions(this.activity, this.permissions, 2);
    }
}
