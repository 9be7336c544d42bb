package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Declines writing the licence data again: leaves the licence screen. */
public class OverwriteCancelListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public OverwriteCancelListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
