/*
 * Dialog button handler that leaves the manual license screen for the login screen, passing the
 * license URI along.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import in.alnovio.eyedpro.ManualLicenseActivity;
import in.alnovio.eyedpro.firebaseAuth.LoginActivity;

public class OpenLoginClickListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public OpenLoginClickListener(ManualLicenseActivity manualLicenseActivity) {
        this.activity = manualLicenseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        // The activity's licenseUri becomes the intent data, so the login screen can read it. A
        // null URI leaves the data unset.
        intent.setData(this.activity.licenseUri);
        this.activity.startActivity(intent);
        // finish runs after startActivity, so the license screen closes and Back does not return
        // to it.
        this.activity.finish();
    }
}
