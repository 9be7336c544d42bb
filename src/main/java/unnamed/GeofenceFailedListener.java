package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

/** The favourite's geofence could not be registered: the screen says so. */
public class GeofenceFailedListener implements OnFailureListener {
    public final WhereAmIActivity3 activity;

    public GeofenceFailedListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w(App.TAG, e);
        activity.showToast(activity.getString(R.string.error_favourite_not_saved));
    }
}
