/*
 * Dialog button handler that asks for one runtime permission. It passes request code 134, which
 * comes back in the activity's permission result callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import in.alnovio.eyedpro.PdfReaderOutputActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String permission;

    public PermissionRequestListener(PdfReaderOutputActivity activity, Context context, String permission) {
        this.context = context;
        this.permission = permission;
    }

    /**
     * The stored context is cast to Activity, so any other context type throws ClassCastException
     * here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ask for permission
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 134);
    }
}
