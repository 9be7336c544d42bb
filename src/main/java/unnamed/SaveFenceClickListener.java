/*
 * Handles the save button of the edit-fence dialog by replacing the stored record and geofence of
 * the fence at outer.position. It finds the old record by name, deletes it, removes its geofence
 * and drops its name from the adapter. A new PlaceInfo is built from the old record's field 1 and
 * coordinates, the typed text, the spinner's radius and a random UUID. That PlaceInfo is stored
 * and registered as an enter/exit geofence if the permission check passes, and its name is
 * appended to the list.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.Service.GeofenceReceiver;
import in.alnovio.eyedpro.favouritePlaces;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class SaveFenceClickListener implements DialogInterface.OnClickListener {
public final AddFenceClickListener outer;
public final View dialogView;
public final Spinner spinner;

public SaveFenceClickListener(AddFenceClickListener outer, View dialogView, Spinner spinner) {
    this.outer = outer;
    this.dialogView = dialogView;
    this.spinner = spinner;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    EditText nameEdit = dialogView.findViewById(R.id.tv_dialog);
    // Fallback radius text used when the chosen option's first piece is empty; it must still parse
    // as an integer further down.
    String profileType = StringDecoder.decode(-631926154951461L);
    String selectedItem = spinner.getSelectedItem().toString();
    String[] selection = selectedItem.split(StringDecoder.decode(-631943334820645L), 4);
    if (selection[0].length() > 0)
        profileType = selection[0];
    // Stored on the adapter so the registration step below uses this same client.
    outer.adapter.geofencingClient = LocationServices.getGeofencingClient(outer.adapter.context);
    SharedPreferences sharedPreferences = outer.adapter.context.getSharedPreferences(
            StringDecoder.decode(-631951924755237L), Context.MODE_PRIVATE);
    Map < String, ?>
    keys = outer.adapter.context.getSharedPreferences(
            StringDecoder.decode(-632007759330085L), Context.MODE_PRIVATE).getAll();
    // the favourites screen this adapter belongs to
    favouritePlaces favourites = (favouritePlaces) outer.adapter.context;
    ArrayList < String > geofencesToRemove = new ArrayList < > ();
    // Reassigned for each record read; after a match, break leaves it holding the matched record,
    // which supplies the coordinates below.
    String record = StringDecoder.decode(-632063593904933L);
    // Remove the old record and geofence of the edited fence
    for (Map.Entry < String, ? > entry: keys.entrySet()) {
        record = sharedPreferences.getString(entry.getKey(), null);
        String[] fields = record.split(StringDecoder.decode(-632089363708709L), 10);
        // Records are matched by name in field 4 against the row being edited.
        if (fields[4].equals(outer.adapter.fenceNames.get(outer.position))) {
            final String geofenceId = fields[0];
            geofencesToRemove.add(geofenceId);
            SharedPreferences storageSharedPreferences = outer.adapter.context.getSharedPreferences(StringDecoder.decode(-632097953643301L), Context.MODE_PRIVATE);
            SharedPreferences.Editor storageEditor = storageSharedPreferences.edit();
            storageEditor.remove(geofenceId);
            storageEditor.apply();
            // Removal uses the static client on favouritePlaces rather than the adapter's. The
            // result listeners are tied to the favourites screen.
            favouritePlaces.geofencingClient.removeGeofences(geofencesToRemove).addOnSuccessListener(favourites, new RemoveGeofencesSuccessListener(favourites))
                    .addOnFailureListener(favourites, new RemoveGeofencesFailureListener(favourites));
            // The old name leaves the list here, but notifyDataSetChanged runs only once at the
            // end, after the new name is added.
            outer.adapter.fenceNames.remove(outer.adapter.fenceNames.get(outer.position));
            break;
        }
    }
    // Fields 2 and 3 become latitude and longitude, and Double.parseDouble throws if either is not
    // numeric.
    String[] parts = record.split(StringDecoder.decode(-632153788218149L), 10);
    LatLng point = new LatLng(Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    PlaceInfo place = new PlaceInfo(parts[1], point, nameEdit.getText().toString(), profileType, UUID.randomUUID().toString());
    String details = place.getDetails();
    SharedPreferences.Editor editor = outer.adapter.context.getSharedPreferences(StringDecoder.decode(-632162378152741L), Context.MODE_PRIVATE).edit();
    // The new record is keyed by the PlaceInfo's fence id, which also becomes the geofence request
    // id.
    editor.putString(place.getFenceId(), details);
    editor.apply();
    // Whole-number text becomes the radius in metres, e.g. "100" gives 100.0f; other text throws
    // NumberFormatException.
    final float radius = Integer.parseInt(profileType);
    final String geoFenceId = place.getFenceId();
    StringDecoder.decode(-633833120430885L);
    // Circular fence that never expires, for enter and exit transitions
    Geofence geofence = new Geofence.Builder().setRequestId(geoFenceId)
            .setCircularRegion(point.latitude, point.longitude, radius).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
    StringDecoder.decode(-633897544940325L);
    // INITIAL_TRIGGER_ENTER fires an enter event at once if the device is already inside the new
    // fence.
    GeofencingRequest request = new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(geofence).build();
    StringDecoder.decode(-634236847356709L);
    StringDecoder.decode(-634288386964261L);
    // Without the permission the record is still stored and the list
    // updated, but no geofence is registered.
    if (ContextCompat.checkSelfPermission(outer.adapter.context, StringDecoder.decode(-634365696375589L)) == PackageManager.PERMISSION_GRANTED) {
        GeofencingClient client = outer.adapter.geofencingClient;
        StringDecoder.decode(-633992034220837L);
        Intent intent = new Intent(outer.adapter.context, GeofenceReceiver.class);
        intent.setAction(StringDecoder.decode(-634112293305125L));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every fence;
        // FLAG_MUTABLE lets the system add the geofencing event to the intent.
        client.addGeofences(request, PendingIntent.getBroadcast(outer.adapter.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE))
                .addOnSuccessListener(new AddGeofencesSuccessListener(outer.adapter))
                .addOnFailureListener(new AddGeofencesFailureListener(outer.adapter));
    }
    // The list name is read back from field 4 of the stored details, the same field the matching
    // loops compare.
    String name = details.split(StringDecoder.decode(-632218212727589L), 10)[4];
    outer.adapter.fenceNames.add(name);
    outer.adapter.notifyDataSetChanged();
}
}
