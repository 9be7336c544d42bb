package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import in.alnovio.eyedpro.R;

/** The edited favourite's new fence is registered. */
public class AddGeofencesSuccessListener implements OnSuccessListener<Void> {
    public final GeofenceAdapter adapter;

    public AddGeofencesSuccessListener(GeofenceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Void unused) {
        Toast.makeText(adapter.context, R.string.message_favourite_added, Toast.LENGTH_SHORT).show();
    }
}
