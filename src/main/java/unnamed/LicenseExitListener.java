/*
 * Dialog click handler that, for any button, starts an activity from an encoded action and URI,
 * then finishes the license screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.alnovio.eyedpro.ManualLicenseActivity;

public class LicenseExitListener implements DialogInterface.OnClickListener {

    public final ManualLicenseActivity activity;

    public LicenseExitListener(ManualLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(StringDecoder.decode(-709828271766309L), Uri.parse(StringDecoder.decode(-710017250327333L)));
        activity.startActivity(intent);
        // finish runs after the new activity starts, so the license screen is not left behind it.
        activity.finish();
    }
}
