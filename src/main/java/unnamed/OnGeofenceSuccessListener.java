package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import in.alnovio.eyedpro.PlaceActivity;
import in.alnovio.eyedpro.R;

/** The place's fence is registered: the place screen says it is now a favourite. */
public class OnGeofenceSuccessListener implements OnSuccessListener<Void> {
    public final PlaceActivity activity;

    public OnGeofenceSuccessListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        activity.showToast(activity.getString(R.string.message_favourite_added));
    }
}
