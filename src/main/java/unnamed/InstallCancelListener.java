package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Declines allowing app installs: leaves the licence screen. */
public class InstallCancelListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public InstallCancelListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
