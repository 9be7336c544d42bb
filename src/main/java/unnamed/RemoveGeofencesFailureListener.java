package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import in.alnovio.eyedpro.favouritePlaces;

/** The edited favourite's old fence could not be unregistered. */
public class RemoveGeofencesFailureListener implements OnFailureListener {
    public final favouritePlaces activity;

    public RemoveGeofencesFailureListener(favouritePlaces activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("favouritePlaces", "old geofence not removed", e);
    }
}
