package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import in.alnovio.eyedpro.favouritePlaces;

/** The edited favourite's old fence is unregistered. */
public class RemoveGeofencesSuccessListener implements OnSuccessListener<Void> {
    public final favouritePlaces activity;

    public RemoveGeofencesSuccessListener(favouritePlaces activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        Log.i("favouritePlaces", "old geofence removed");
    }
}
