package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** A stored favourite's fence could not be registered; logged for the screen or service that asked. */
public class GeofenceFailureListener implements OnFailureListener {
    public final Context context;

    public GeofenceFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w(context.getClass().getSimpleName(), "geofence not added", e);
    }
}
