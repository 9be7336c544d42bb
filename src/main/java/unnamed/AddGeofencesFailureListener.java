package unnamed;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import in.alnovio.eyedpro.R;

/** The edited favourite's new fence could not be registered. */
public class AddGeofencesFailureListener implements OnFailureListener {
    public final GeofenceAdapter adapter;

    public AddGeofencesFailureListener(GeofenceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Toast.makeText(adapter.context, R.string.error_geofence_not_added, Toast.LENGTH_SHORT).show();
    }
}
