package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnFailureListener;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.R;

/** The update file could not be downloaded: says so. */
public class UpdateDownloadFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public UpdateDownloadFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        DialogUtils.dismiss(activity.progressDialog);
        DialogUtils.reportError("Update", e);
        activity.showToast(activity.getString(R.string.error_something_wrong));
    }
}
