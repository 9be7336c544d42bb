/*
 * List adapter that shows one row per name in fenceNames. Each row is labelled with its name and a
 * radius found by scanning stored records. Records are split into fields: field 0 is the geofence
 * id, field 4 the name and field 5 the radius. The remove button deletes the matching record,
 * drops the name and unregisters its geofence. The update button opens AddFenceClickListener for
 * the same position, and the dialog listeners edit fenceNames and geofencingClient directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.favouritePlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class GeofenceAdapter extends BaseAdapter implements ListAdapter {
public Context context;
/**
 * The constructor replaces this with the caller's list, so both share one object and removals here
 * are visible to the caller.
 */
public ArrayList < String > fenceNames = new ArrayList < > ();
public GeofencingClient geofencingClient;
public String tag = (GeofenceAdapter.class).getSimpleName();

public GeofenceAdapter(ArrayList < String > names, Context context) {
    fenceNames = names;
    this.context = context;
}

@Override
public int getCount() {
    return fenceNames.size();
}

@Override
public Object getItem(int pos) {
    return fenceNames.get(pos);
}

@Override
public long getItemId(int pos) {
    // Every row reports id 0, so ids do not distinguish rows.
    return 0;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // A recycled row view is reused when the list passes one; otherwise geofencelist is inflated.
    if (view == null) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-633407918668581L));
        view = layoutInflater.inflate(R.layout.geofencelist, null);
    }
    TextView geoFenceName = view.findViewById(R.id.geoFenceName);
    // Label shown when no stored record matches this row's name.
    String radius = StringDecoder.decode(-633476638145317L);
    SharedPreferences radSharedPreferences = context.getSharedPreferences(StringDecoder.decode(-633523882785573L), Context.MODE_PRIVATE);
    Map < String, ?>
    keys = context.getSharedPreferences(StringDecoder.decode(-633579717360421L), Context.MODE_PRIVATE).getAll();
    // Find the stored record of this fence to read its radius
    for (Map.Entry < String, ? > entry: keys.entrySet()) {
        String record = radSharedPreferences.getString(entry.getKey(), null);
        // Limit 10 caps the pieces at ten; a record needs at least five fields to be compared, and
        // six when it matches, because field 5 is then read.
        String[] fields = record.split(StringDecoder.decode(-633635551935269L), 10);
        StringDecoder.decode(-633644141869861L);
        Arrays.toString(fields);
        // The first record with this name wins; later records with the same name are not read.
        if (fields[4].equals(fenceNames.get(position))) {
            radius = fields[5];
            StringDecoder.decode(-633678501608229L);
            break;
        }
    }
    String title = fenceNames.get(position) + StringDecoder.decode(-633738631150373L) + radius + StringDecoder.decode(-633751516052261L);
    geoFenceName.setText(title);
    Button removeButton = view.findViewById(R.id.btn3);
    removeButton.setContentDescription(StringDecoder.decode(-633785875790629L) + geoFenceName.getText().toString());
    // The click handler captures the position of this getView call; notifyDataSetChanged makes the
    // list rebind rows with current positions.
    removeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(context, StringDecoder.decode(-635155970358053L), Toast.LENGTH_SHORT).show();
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(-635228984802085L), Context.MODE_PRIVATE);
            Map < String, ?>
            keys = context.getSharedPreferences(StringDecoder.decode(-635284819376933L), Context.MODE_PRIVATE).getAll();
            final favouritePlaces fp = new favouritePlaces();
            ArrayList < String > geofencesToRemove = new ArrayList < > ();
            for (Map.Entry < String, ? > entry: keys.entrySet()) {
                String record = sharedPreferences.getString(entry.getKey(), null);
                String[] fields = record.split(StringDecoder.decode(-635340653951781L), 10);
                // Only the first record with this name is deleted, and only its id is sent to
                // removeGeofences.
                if (fields[4].equals(fenceNames.get(position))) {
                    final String geofenceid = fields[0];
                    geofencesToRemove.add(geofenceid);
                    SharedPreferences storageSharedPreferences = context.getSharedPreferences(StringDecoder.decode(-635349243886373L), Context.MODE_PRIVATE);
                    SharedPreferences.Editor storageEditor = storageSharedPreferences.edit();
                    storageEditor.remove(geofenceid);
                    storageEditor.apply();
                    // remove(Object) drops the first equal string, which is another row if names
                    // repeat.
                    fenceNames.remove(fenceNames.get(position));
                    notifyDataSetChanged();
                    break;
                }
            }
            // the removed favourite's fence stops watching too
            if (!geofencesToRemove.isEmpty()) {
                LocationServices.getGeofencingClient(context).removeGeofences(geofencesToRemove);
            }
        }
    });
    Button btnUpdate = view.findViewById(R.id.update);
    // Update opens the edit dialog for this row's position.
    btnUpdate.setOnClickListener(new AddFenceClickListener(this, position));
    return view;
}
}
