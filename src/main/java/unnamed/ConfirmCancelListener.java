package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Declines claiming the licence key: leaves the licence screen. */
public class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public ConfirmCancelListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
