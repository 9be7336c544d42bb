package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Yes of the storage-permission rationale: asks for the permission (answer under code 123). */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Context context;
    public final String permission;

    public PermissionRationaleListener(Activity activity, Context context, String permission) {
        this.activity = activity;
        this.context = context;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 123);
    }
}
