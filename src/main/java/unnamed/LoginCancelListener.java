package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Declines signing in: leaves the licence screen. */
public class LoginCancelListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public LoginCancelListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
