package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** A stored favourite's fence was registered (again); logged for the screen or service that asked. */
public class GeofenceSuccessListener implements OnSuccessListener<Void> {
    public final Context context;

    public GeofenceSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Void unused) {
        Log.i(context.getClass().getSimpleName(), "geofence added");
    }
}
