package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.GoogleApiAvailability;

import in.alnovio.eyedpro.AccessibleCameraActivity;

/** Opens Google Play services' page in the store so the face library can be installed. */
public class OpenPlayServicesListener implements DialogInterface.OnClickListener {
    public final AccessibleCameraActivity activity;

    public OpenPlayServicesListener(AccessibleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            CommonUtils.reportException(e, e);
        }
    }
}
