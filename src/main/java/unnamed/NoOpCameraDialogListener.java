/*
 * Dialog button handler whose click does nothing. The activity passed to the constructor is not
 * stored.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.AccessibleCameraActivity;

public class NoOpCameraDialogListener implements DialogInterface.OnClickListener {
    public NoOpCameraDialogListener(AccessibleCameraActivity accessibleCameraActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
