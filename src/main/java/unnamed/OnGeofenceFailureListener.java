package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import in.alnovio.eyedpro.PlaceActivity;
import in.alnovio.eyedpro.R;

/** The place's fence could not be registered: the place screen says so. */
public class OnGeofenceFailureListener implements OnFailureListener {
    public final PlaceActivity activity;

    public OnGeofenceFailureListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.showToast(activity.getString(R.string.error_geofence_not_added));
    }
}
