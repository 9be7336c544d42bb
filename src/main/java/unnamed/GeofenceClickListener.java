/*
 * Saves the user's current location as a place and registers a geofence around it. On click, the
 * location is copied into the static WhereAmIActivity3.latLng, and a PlaceInfo with a random UUID
 * as its fence id is built. Its details are stored in SharedPreferences under that id. A circular
 * geofence with a 500-metre radius is then built; it never expires and fires on entry and exit. It
 * is registered through the activity's GeofencingClient only if the permission check passes, and
 * the success and failure listeners report the result back to the activity.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.Service.GeofenceReceiver;
import in.alnovio.eyedpro.WhereAmIActivity3;

import java.util.UUID;

public class GeofenceClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;

    public GeofenceClickListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The location is taken at click time. latLng is static and shared by all instances.
        WhereAmIActivity3.latLng = new LatLng(activity.app.appConfig.currentLocation.getLatitude(), activity.app.appConfig.currentLocation.getLongitude());

        //create new PlaceInfo object
        activity.placeInfo = new PlaceInfo(activity.addressText, WhereAmIActivity3.latLng,
                activity.currentAddress, StringDecoder.decode(-536530636340005L), UUID.randomUUID().toString());

        //save this place to shared preferences
        SharedPreferences sharedPref = activity.getSharedPreferences(StringDecoder.decode(-536547816209189L),Context.MODE_PRIVATE);
        // apply writes in the background, so the place is saved even if the permission check below
        // fails and no geofence is added.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(activity.placeInfo.getFenceId(), activity.placeInfo.getDetails());
        editor.apply();

        // Create the geofence.
        final LatLng latLng = WhereAmIActivity3.latLng;
        // The fence id is both the preferences key and the geofence request id, which links a
        // geofence event back to the saved details.
        final String uuid = activity.placeInfo.getFenceId();
        StringDecoder.decode(-453629177592613L);
        StringDecoder.decode(-453706487003941L);

        final Geofence geofence = new Geofence.Builder()
                .setRequestId(uuid)
                .setCircularRegion(latLng.latitude, latLng.longitude, 500.0F)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        StringDecoder.decode(-453770911513381L);
        StringDecoder.decode(-453848220924709L);

        // INITIAL_TRIGGER_ENTER makes the geofence fire at once if the device is already inside
        // the circle when it is added.
        final GeofencingRequest geofenceRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();

        StringDecoder.decode(-454264832752421L);
        StringDecoder.decode(-454342142163749L);
        StringDecoder.decode(-454393681771301L);
        StringDecoder.decode(-454470991182629L);
        // Register the geofence only when the permission is granted.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-454548300593957L)) == PackageManager.PERMISSION_GRANTED) {
            GeofencingClient client = activity.geofencingClient;
            StringDecoder.decode(-453942710205221L);
            StringDecoder.decode(-454020019616549L);
            // The broadcast goes explicitly to GeofenceReceiver.
            Intent intent = new Intent(activity, GeofenceReceiver.class);
            intent.setAction(StringDecoder.decode(-454140278700837L));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across clicks and
            // updates its intent each time.
            client.addGeofences(geofenceRequest,
                            PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .addOnSuccessListener(new GeofenceAddedListener(activity))
                    .addOnFailureListener(new GeofenceFailedListener(activity));
        }
    }
}
