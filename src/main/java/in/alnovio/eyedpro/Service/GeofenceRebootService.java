/*
 * Re-registers stored geofences: for every key in one preferences file it reads a record from a
 * second file and takes an id, coordinates and a radius from it. Each record becomes a
 * never-expiring circular fence reporting entry and exit, added through the GeofencingClient with
 * a broadcast PendingIntent aimed at GeofenceReceiver, and the results go to the success and
 * failure listeners.
 */
package in.alnovio.eyedpro.Service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.Map;

import unnamed.GeofenceFailureListener;
import unnamed.GeofenceSuccessListener;
import unnamed.StringTable;

// Re-registers the geofences of all stored favourite places
public class GeofenceRebootService extends JobIntentService {
    public static String storeKey = StringTable.get(-837607843789605L);
    public GeofencingClient geofencingClient;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        geofencingClient = LocationServices.getGeofencingClient(this);

        SharedPreferences sharedPrefsStore = getSharedPreferences(StringTable.get(-836783210068773L), Context.MODE_PRIVATE);
        SharedPreferences sharedPrefsLiveFences=getSharedPreferences(StringTable.get(-836839044643621L),Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPrefsLiveFences.getAll();

        // Only the keys of the live-fence file are used, as lookups into the store file; their
        // values are ignored.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String geofence = sharedPrefsStore.getString(entry.getKey(), null);
            // split takes a regex and yields at most 7 fields, so extra separators stay inside the
            // last field; field 0 is the request id, fields 2 and 3 the coordinates and field 5
            // the radius in metres.
            String[] values=geofence.split(StringTable.get(-836894879218469L),7);
            String locationName=values[0];
            double latitude=Double.parseDouble(values[2]);
            double longitude=Double.parseDouble(values[3]);
            LatLng latLng=new LatLng(latitude,longitude);
            int radius=Integer.parseInt(values[5]);
            StringTable.get(-836903469153061L);
            // The request id comes back in GeofenceTrasitionService as the triggering id of the
            // event.
            Geofence liveGeofence=new Geofence.Builder().setRequestId(locationName).setCircularRegion(latLng.latitude,latLng.longitude,radius).setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER|Geofence.GEOFENCE_TRANSITION_EXIT).build();
            StringTable.get(-836967893662501L);

            // With INITIAL_TRIGGER_ENTER, a device already inside the circle gets an enter event
            // right after registration.
            GeofencingRequest liveGeofencingRequest=new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(liveGeofence).build();

            StringTable.get(-837307196078885L);
            StringTable.get(-837358735686437L);

            // Without the permission this fence is skipped and the loop moves on to the next
            // entry.
            if ((ContextCompat.checkSelfPermission(this, StringTable.get(-837436045097765L)) == PackageManager.PERMISSION_GRANTED))
            {
                StringTable.get(-837062382943013L);
                Intent receiverIntent = new Intent(this, GeofenceReceiver.class);
                receiverIntent.setAction(StringTable.get(-837182642027301L));
                // Request code 0 and a single action make every fence share one PendingIntent,
                // which must be mutable so Play services can add the event data to it.
                PendingIntent pendingIntent=PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                geofencingClient.addGeofences(liveGeofencingRequest, pendingIntent)
                        .addOnSuccessListener(new GeofenceSuccessListener(this))
                        .addOnFailureListener(new GeofenceFailureListener(this));
            }

        }
        StringTable.get(-836620001311525L);
    }
}
