package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.AccessibleCameraActivity;

/** Keeps the photo's given name and closes the naming dialog. */
public class NegativeDialogListener implements DialogInterface.OnClickListener {
    public final AccessibleCameraActivity activity;

    public NegativeDialogListener(AccessibleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
