/*
 * Handles a failed task by decoding two encoded string constants and discarding both results; the
 * activity passed to the constructor is not stored.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import in.alnovio.eyedpro.ManualLicenseActivity;

public class LicenseFailureListener implements OnFailureListener {
    public LicenseFailureListener(ManualLicenseActivity manualLicenseActivity) {
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(@NonNull Exception e) {
        StringDecoder.decode(-858421255306021L);
        StringDecoder.decode(-858515744586533L);
    }
}
