package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Closes the notice about the link that cannot be used: leaves the licence screen. */
public class InvalidLinkCancelListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public InvalidLinkCancelListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
