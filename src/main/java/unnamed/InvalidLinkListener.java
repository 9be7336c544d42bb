package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.ManualLicenseActivity;

/** OK on the notice that the link cannot be used without the user's account: back to the main screen, where the user signs in. */
public class InvalidLinkListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;

    public InvalidLinkListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
