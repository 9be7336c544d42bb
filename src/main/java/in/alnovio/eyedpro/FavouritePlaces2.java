/*
 * Lists the user's saved geofence names, re-registers saved geofences with Play services when a
 * stored flag asks for it, and fetches place suggestions as the user types. onCreate and onResume
 * both rebuild the static fenceNames list in the same way: they walk the keys of one
 * SharedPreferences store, look each key up in a second store, and take a name from the split
 * record. A text change or a spinner selection calls fetchAutoSuggest, which needs lastLocation.
 * If lastLocation is null it calls fetchLastLocation instead, which stores the location and then
 * starts continuous updates through startLocationUpdates. The Play services clients and
 * locationCallback are static, so every instance shares them, and onCreate assigns the clients
 * before any listener can reach the static helpers.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;

import in.alnovio.eyedpro.Service.GeofenceReceiver;
import in.alnovio.eyedpro.retrofit.data.remote.APIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.AutoSuggestCallback;
import unnamed.CommonUtils;
import unnamed.GeofenceAdapter;
import unnamed.LocationUpdateCallback;
import unnamed.RetrofitClient2;
import unnamed.StringDecoder;

public class FavouritePlaces2 extends AppCompatActivity {

    public Spinner spinner;
    public EditText fenceName;

    public RecyclerView autoSuggestList;

    /**
     * In this file only fetchLastLocation's success callback sets this; while it is null,
     * fetchAutoSuggest sends no request.
     */
    public Location lastLocation;

    public List<String> fenceTitles;
    public List<String> fenceIds;
    public List<String> fenceAddresses;
    public List<String> fenceTypes;
    /**
     * Built over the static fenceNames list when the instance is created. The rebuild loops clear
     * and refill that list in place and never reassign it, calling notifyDataSetChanged after each
     * add.
     */
    public GeofenceAdapter placesAdapter = new GeofenceAdapter(fenceNames,FavouritePlaces2.this);

    /**
     * These are static, so a recreated activity replaces the clients in onCreate, and
     * locationCallback carries over between instances until onDestroy clears it.
     */
    public static GeofencingClient geofencingClient;
    public static FusedLocationProviderClient fusedLocationClient ;
    public static LocationCallback locationCallback;
    /**
     * Because the list is static it outlives each activity instance, which is why every rebuild
     * clears it before adding names.
     */
    public static ArrayList<String> fenceNames;

    public static Boolean isLoading;
    public static Boolean isReady;

    public static String TAG;
    public static float geofenceRadius;

    static {
        StringDecoder.decode(-138782304992037L);
        StringDecoder.decode(-138859614403365L);
        StringDecoder.decode(-138984168454949L);
        fenceNames = new ArrayList<String>();
        isReady = isLoading = false;
        new LatLngBounds(new LatLng(-40, -168),new LatLng(71, 136));
        TAG = StringDecoder.decode(-139057182898981L);
        geofenceRadius = 500;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_places2);

        Button fenceBtn = findViewById(R.id.AddBtn2);
        fenceName = findViewById(R.id.fenceName2);
        spinner = findViewById(R.id.spinner2);

        // Six spinner entries; the text of the selected one becomes the tail of the location
        // string that fetchAutoSuggest sends.
        String[] items = new String[]{StringDecoder.decode(-134573237041957L), StringDecoder.decode(-134620481682213L), StringDecoder.decode(-134667726322469L),
                StringDecoder.decode(-134714970962725L), StringDecoder.decode(-134766510570277L), StringDecoder.decode(-134818050177829L)};
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new spinner choice reruns the suggestion request for the current text, but
                // only when the field is not empty, so an empty search is never sent from here.
                if (((EditText)findViewById(R.id.fenceName2)).getText().length() > 0) {
                    fetchAutoSuggest(FavouritePlaces2.this, ((EditText) findViewById(R.id.fenceName2)).getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ListView mListView = (ListView) findViewById(R.id.listview2);
        mListView.setAdapter(placesAdapter);

        // Places may be initialised only once per process, so the check skips the call when the
        // activity is created again.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), StringDecoder.decode(-134869589785381L));
        }

        // Each onCreate overwrites the static clients with ones bound to the newest activity, and
        // the static helpers below then use them.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        geofencingClient = LocationServices.getGeofencingClient(this);

        SharedPreferences oldIdsSharedPreferences = getSharedPreferences(StringDecoder.decode(-135041388477221L), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = getSharedPreferences(StringDecoder.decode(-135080043182885L), Context.MODE_PRIVATE).edit();
        String reEnterSavedGeofences = oldIdsSharedPreferences.getString(StringDecoder.decode(-135118697888549L), null);
        if( reEnterSavedGeofences != null) {
            // Only when the stored flag exists and equals this exact value are all saved geofences
            // registered again; afterwards a new value is written through prefsEditor.
            if ((reEnterSavedGeofences.equals(StringDecoder.decode(-135153057626917L)))) {
                final SharedPreferences idsSharedPreferences = getSharedPreferences(StringDecoder.decode(-135552489585445L), Context.MODE_PRIVATE);
                final SharedPreferences gefosSharedPreferences = getSharedPreferences(StringDecoder.decode(-135608324160293L), Context.MODE_PRIVATE);

                // Keys come from one store and full records from the other, so both stores must
                // hold the same keys for a record to be found.
                final Map<String, ?> ids = gefosSharedPreferences.getAll();

                for (final Map.Entry<String, ?> entry : ids.entrySet()) {
                    final String gefo = idsSharedPreferences.getString(entry.getKey(), null);
                    // With a limit of 7, everything from the seventh field on stays in one piece.
                    // Field 0 becomes the request id, 2 and 3 the latitude and longitude, and 5
                    // the radius in metres; for example the fields "Home", _, "12.97", "77.59", _,
                    // "200" give a 200 m fence with the id "Home".
                    String[] array = gefo.split(StringDecoder.decode(-135664158735141L), 7);
                    final String fenceName = array[0];
                    final double lat = Double.parseDouble(array[2]);
                    final double lng = Double.parseDouble(array[3]);
                    final int radius = Integer.parseInt(array[5]);
                    // Each saved fence gets its own request and its own addGeofences call, so
                    // every fence shows its own success or failure toast.
                    GeofencingRequest rebootGeofencingRequest = buildGeofencingRequest(buildGeofence(new LatLng(lat, lng), radius, fenceName));
                    addGeofences(rebootGeofencingRequest);
                }
                prefsEditor.putString(StringDecoder.decode(-135174532463397L), StringDecoder.decode(-135208892201765L));
                prefsEditor.apply();
            }
        }
        String reEnterServiceGeofences = oldIdsSharedPreferences.getString(StringDecoder.decode(-135234662005541L), null);
        // Unlike the check above, only the presence of this key matters here, not its value.
        if( reEnterServiceGeofences != null) {
            prefsEditor.putString(StringDecoder.decode(-135269021743909L), StringDecoder.decode(-135303381482277L));
            prefsEditor.apply();
        }

        /**
         * we are getting the saved ids and gefos and matching keys with it
         * and displaying names in the Arraylist called fenceNames
         * fenceNames is the Arraylist that is been send to adapter
         */
        final SharedPreferences idsSharedPreferences = getSharedPreferences(StringDecoder.decode(-135311971416869L), Context.MODE_PRIVATE);
        final SharedPreferences gefosSharedPreferences = getSharedPreferences(StringDecoder.decode(-135367805991717L), Context.MODE_PRIVATE);
        final Map<String, ?> ids = gefosSharedPreferences.getAll();
        // The static list is cleared first; otherwise onCreate followed by onResume would show
        // every name twice.
        fenceNames.clear();
        for (final Map.Entry<String, ?> entry : ids.entrySet()) {
            final String gefo = idsSharedPreferences.getString(entry.getKey(), null);
            // The limit of 10 only changes the trailing field, so index 4 here lands on the same
            // field as with the limit of 7 above. The displayed name is field 4, while the
            // geofence request id is field 0.
            String[] array = gefo.split(StringDecoder.decode(-135423640566565L), 10);
            String name = array[4];
            fenceNames.add(name);
            placesAdapter.notifyDataSetChanged();
        }

        fenceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReady && isLoading) {
                    isLoading = false;
                    // saving from here has no map to read the fence from
                    throw new NullPointerException();
                }
            }
        });

        ActivityHelper.prepare(1201, this);
        // Suggestions start hidden so the saved-places list is what shows first.
        autoSuggestList = findViewById(R.id.autoSuggest);
        autoSuggestList.setVisibility(View.GONE);
        fenceName.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field brings the saved list back and hides the suggestions. Any
                // other text sends a new suggestion request on every keystroke once a location is
                // known.
                if(s.length() == 0) {
                    findViewById(R.id.listview2).setVisibility(View.VISIBLE);
                    autoSuggestList.setVisibility(View.GONE);
                } else {
                    fetchAutoSuggest(FavouritePlaces2.this, s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Static so that listeners can call it with the activity passed in. The query location is
     * built from lastLocation's latitude and longitude plus the selected spinner text, joined and
     * altered with StringDecoder values, and the response goes to an AutoSuggestCallback bound to
     * the activity.
     */
    public static void fetchAutoSuggest(FavouritePlaces2 activity, String search) {
        StringDecoder.decode(-136682065984293L);
        if(activity.lastLocation != null) {
            String location = activity.lastLocation.getLatitude() + StringDecoder.decode(-136785145199397L) + activity.lastLocation.getLongitude() + StringDecoder.decode(-136793735133989L)
                    + ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItem().toString().replaceAll(StringDecoder.decode(-136810915003173L), StringDecoder.decode(-136840979774245L));
            APIService hereMapAPI = RetrofitClient2.getClient().create(APIService.class);
            hereMapAPI.hereMapAutoSuggest(StringDecoder.decode(-136845274741541L), StringDecoder.decode(-136935469054757L), location, search, StringDecoder.decode(-137034253302565L))
                    .enqueue(new AutoSuggestCallback(activity));
        } else {
            // Without a location this call sends nothing; it only starts fetching one, so the
            // search is not sent from here.
            activity.fetchLastLocation();
        }
    }

    @SuppressLint("MissingPermission")
    public static void startLocationUpdates(FavouritePlaces2 activity) {
        StringDecoder.decode(-137665613495077L);
        StringDecoder.decode(-137742922906405L);
        // A callback left from an earlier call is removed first, so only one stream of updates runs.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationUpdateCallback(activity);
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000)
                .setFastestInterval(900);
        if (activity.hasLocationPermission()) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @SuppressLint("MissingPermission")
    public void addGeofences(GeofencingRequest geofencingRequest) {
        StringDecoder.decode(-138653455973157L);
        StringDecoder.decode(-138730765384485L);
        if (hasLocationPermission()) {
            geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            Toast.makeText(getApplicationContext(), StringDecoder.decode(-417276574399269L), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getApplicationContext(), StringDecoder.decode(-936911782640421L), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public final boolean hasLocationPermission() {
        StringDecoder.decode(-135672748669733L);
        StringDecoder.decode(-135750058081061L);
        // Only this single permission is checked; its result decides whether updates, geofences
        // and the last-location lookup run at all.
        return ContextCompat.checkSelfPermission(this, StringDecoder.decode(-135827367492389L)) == PackageManager.PERMISSION_GRANTED;
    }

    private PendingIntent getGeofencePendingIntent() {
        StringDecoder.decode(-138331333425957L);
        StringDecoder.decode(-138408642837285L);
        // The explicit receiver class and the fixed action, together with request code 0, make
        // every call resolve to the same PendingIntent. FLAG_UPDATE_CURRENT refreshes that intent
        // rather than creating a second one, and FLAG_MUTABLE lets Play services add the
        // geofencing event to the intent when it fires.
        Intent intent = new Intent(this, GeofenceReceiver.class);
        intent.setAction(StringDecoder.decode(-138528901921573L));
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public Geofence buildGeofence(LatLng latLng, float radius, String location) {
        StringDecoder.decode(-138017800813349L);
        StringDecoder.decode(-138095110224677L);
        // The fence name is the request id, so adding a fence with a name that is already
        // registered replaces the old fence. The radius is in metres, the fence never expires, and
        // both enter and exit are reported.
        return new Geofence.Builder()
                .setRequestId(location)
                .setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }
    public GeofencingRequest buildGeofencingRequest(Geofence geofence) {
        StringDecoder.decode(-138159534734117L);
        StringDecoder.decode(-138236844145445L);
        // INITIAL_TRIGGER_ENTER makes an enter event fire at once if the device is already inside
        // the fence when it is added.
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
    }

    public void showToast(String message) {
        // Inflates toast_layout, puts the message in its text view and gives the root and the text
        // view one shared delegate. That delegate sets the message as the content description of
        // every accessibility event, and the toast is then shown long through CommonUtils.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));

        // Define accessibility delegate that announces the message
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };
        layout.setAccessibilityDelegate(accessibilityDelegate);

        // Set the message for the toast
        TextView txtMessage = layout.findViewById(R.id.text);
        txtMessage.setText(message);
        txtMessage.setAccessibilityDelegate(accessibilityDelegate);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation(){
        StringDecoder.decode(-137841707154213L);
        StringDecoder.decode(-137919016565541L);
        if( hasLocationPermission()) {
            // The listener is scoped to this activity, so it is dropped when the activity stops.
            // Updates start whether or not a last location exists, because with a null location
            // only the update stream can deliver the first fix.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                lastLocation = location;
                                StringDecoder.decode(-723834160118565L);
                                StringDecoder.decode(-723911469529893L);
                                lastLocation.getLongitude();
                                StringDecoder.decode(-724023138679589L);
                                lastLocation.getLatitude();
                                startLocationUpdates(FavouritePlaces2.this);
                            } else {
                                StringDecoder.decode(-724061793385253L);
                                StringDecoder.decode(-724139102796581L);
                                startLocationUpdates(FavouritePlaces2.this);
                            }
                        }
                    });
        } else {
            StringDecoder.decode(-135999166184229L);
            StringDecoder.decode(-136076475595557L);
            // Request code 999 must match the check in onRequestPermissionsResult, which calls
            // this method again once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{ StringDecoder.decode(-136145195072293L) }, 999);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Updates resume only if they were started earlier; onStop keeps the callback for exactly
        // this check.
        if (locationCallback != null) {
            startLocationUpdates(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationCallback != null) {
            // Stops updates while the activity is not visible but keeps the callback, so onStart
            // can restart them.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static callback means a later instance does not restart updates in onStart
        // until it has fetched a location again.
        locationCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StringDecoder.decode(-136316993764133L);
        StringDecoder.decode(-136394303175461L);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 999) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLastLocation();
            } else {
                StringDecoder.decode(-136518857227045L);
                StringDecoder.decode(-136596166638373L);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        /**
         * we are getting the saved ids and gefos and matching keys with it
         * and displaying names in the Arraylist called fenceNames
         * fenceNames is the Arraylist that is been send to adapter
         */
        final SharedPreferences idsSharedPreferences = getSharedPreferences(StringDecoder.decode(-135432230501157L), Context.MODE_PRIVATE);
        final SharedPreferences gefosSharedPreferences = getSharedPreferences(StringDecoder.decode(-135488065076005L), Context.MODE_PRIVATE);
        final Map<String, ?> ids = gefosSharedPreferences.getAll();
        fenceNames.clear();
        for (final Map.Entry<String, ?> entry : ids.entrySet()) {
            final String gefo = idsSharedPreferences.getString(entry.getKey(), null);
            String[] array = gefo.split(StringDecoder.decode(-135543899650853L), 10);
            String name = array[4];
            fenceNames.add(name);
            placesAdapter.notifyDataSetChanged();
        }

    }

}
