package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;

import in.alnovio.eyedpro.ManualLicenseActivity;

import java.util.Map;

/**
 * The licence key is stored under the user's record: a free key (201) or the user's own (202)
 * activates the licence; a key held by another user (-105, the attempt logged) only closes the wait.
 */
public class SaveDataSuccessListener implements OnSuccessListener<Void> {
    public final ManualLicenseActivity activity;
    public final String key;
    public final String licenseUserId;
    public final Map data;
    public final int status;
    public final FieldValue fieldValue;

    public SaveDataSuccessListener(ManualLicenseActivity activity, String key, String licenseUserId, Map data, int status, FieldValue fieldValue) {
        this.activity = activity;
        this.key = key;
        this.licenseUserId = licenseUserId;
        this.data = data;
        this.status = status;
        this.fieldValue = fieldValue;
    }

    @Override
    public void onSuccess(Void unused) {
        if (status == 201 || status == 202) {
            activity.activateLicense(status);
        } else {
            DialogUtils.dismissDialog(activity.progressDialog);
        }
    }
}
