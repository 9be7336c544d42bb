package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

/** The favourite's geofence is registered: the screen says the place was saved. */
public class GeofenceAddedListener implements OnSuccessListener<Void> {
    public final WhereAmIActivity3 activity;

    public GeofenceAddedListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        activity.showToast(activity.getString(R.string.message_favourite_saved));
    }
}
