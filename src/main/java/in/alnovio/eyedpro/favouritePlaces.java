/*
 * Lets the user search for a place with the Places autocomplete widget, give it a name and a
 * radius, and register a circular geofence around it through Play services location APIs. Fence
 * records live in SharedPreferences under a random UUID, and their display names fill a static
 * list shown by the adapter. onCreate wires the widgets and clients, can re-register stored
 * fences, and builds the shared GoogleApiClient. onStart connects that client, and onConnected
 * then fetches the last location and starts live updates. The Add button registers a fence only
 * after both the connected and placeSelected static flags are true, going through buildGeofence,
 * buildGeofencingRequest and addGeofences in that order.
 */
package in.alnovio.eyedpro;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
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
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.Service.GeofenceReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import unnamed.GeofenceAdapter;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.PlaceSelectedHandler;
import unnamed.LocationResultCallback;

/**
 * Acts as its own connection callback and failure listener for the GoogleApiClient, and implements
 * onResult for Play services results.
 */
public class favouritePlaces extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    /**
     * Shared by every instance. onCreate sets it only when it is null, onStart and onStop connect
     * and disconnect it, and onDestroy clears it only in the instance that built it.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * The client this instance built, if any. It holds this instance as its callbacks.
     */
    public GoogleApiClient ownClient;
    public static FusedLocationProviderClient fusedLocationClient;
    public static LocationCallback locationCallback;
    public static GeofencingClient geofencingClient;
    /**
     * Static backing list for the adapter, so it outlives a single activity instance. onCreate and
     * onResume clear and rebuild it from preferences, and Add appends to it.
     */
    public static ArrayList<String> fenceNames = new ArrayList<>();
    /**
     * Add works only while this is true, and the click resets it to false, so each selected place
     * yields at most one fence.
     */
    public static Boolean placeSelected = false;
    /**
     * Set to true in onConnected. Until then the Add button does nothing.
     */
    public static Boolean connected = false;
    /**
     * Replaced by a fresh UUID on each Add. The same value becomes the preferences key and the
     * geofence request id.
     */
    public static String fenceId;
    /**
     * Radius in metres. It starts at 500 and is overwritten by the parsed spinner value on each
     * Add.
     */
    public static float radius;
    /**
     * Centre of the next fence, which the Add click passes to buildGeofence.
     */
    public LatLng latLng;
    public AutocompleteSupportFragment autocompleteFragment;
    public Location currentLocation;
    public EditText fenceNameInput;
    public Spinner radiusSpinner;
    public PlaceInfo placeInfo;
    /**
     * Built around the static fenceNames list, so notifyDataSetChanged after any change to that
     * list refreshes the ListView.
     */
    public GeofenceAdapter adapter = new GeofenceAdapter(fenceNames, this);

    static {
        // Runs once per class load, so the fenceId and radius defaults only hold until the first
        // Add replaces them.
        StringDecoder.decode(-266609121655589L);
        StringDecoder.decode(-266682136099621L);
        StringDecoder.decode(-266806690151205L);
        new LatLngBounds(new LatLng(-40.0, -168.0), new LatLng(71.0, 136.0));
        fenceId = StringDecoder.decode(-266879704595237L);
        radius = 500.0F;
    }

    /**
     * Static so that onStop can reach the stored callback. Updates are requested at high accuracy
     * every 1000 ms, at most every 900 ms. Without permission the callback is still stored, but no
     * request is made.
     */
    public static void startLocationUpdates(favouritePlaces activity) {
        Objects.requireNonNull(activity);
        StringDecoder.decode(-265397940878117L);
        StringDecoder.decode(-265470955322149L);
        locationCallback = new LocationResultCallback(activity);
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000).setFastestInterval(900);
        if (activity.hasLocationPermission()) {
            fusedLocationClient.requestLocationUpdates(request, locationCallback, null);
        }
    }

    /**
     * Returns true only when the checked location permission has been granted to this context.
     */
    public final boolean hasLocationPermission() {
        StringDecoder.decode(-263220392459045L);
        StringDecoder.decode(-263293406903077L);
        return ContextCompat.checkSelfPermission(this, StringDecoder.decode(-263370716314405L)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With permission, it reads the cached last location and then starts live updates in both
     * branches. Without permission, it asks for permission with request code 999, and
     * onRequestPermissionsResult calls this method again once the user grants it.
     */
    public final void requestLastLocation() {
        StringDecoder.decode(-265569739569957L);
        StringDecoder.decode(-265642754013989L);
        if (hasLocationPermission()) {
            // Passing the activity ties the listener to its lifecycle, so the callback is dropped
            // if the activity stops first.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {

                public void onSuccess(Location location) {
                    // The fused client reports null when no fix is cached. currentLocation then
                    // keeps its previous value, but updates still start.
                    if (location != null) {
                        favouritePlaces.this.currentLocation = location;
                        StringDecoder.decode(-941417203333925L);
                        StringDecoder.decode(-941490217777957L);
                        favouritePlaces.this.currentLocation.getLongitude();
                        StringDecoder.decode(-941601886927653L);
                        favouritePlaces.this.currentLocation.getLatitude();
                        favouritePlaces.startLocationUpdates(favouritePlaces.this);
                        return;
                    }
                    StringDecoder.decode(-941640541633317L);
                    StringDecoder.decode(-941713556077349L);
                    favouritePlaces.startLocationUpdates(favouritePlaces.this);
                }
            });
        } else {
            StringDecoder.decode(-263542515006245L);
            StringDecoder.decode(-263615529450277L);
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-263684248927013L)}, 999);
        }
    }

    /**
     * Runs after each successful connect, so every onStart fetches the location again and restarts
     * updates.
     */
    public void onConnected(@Nullable Bundle bundle) {
        StringDecoder.decode(-264362853759781L);
        StringDecoder.decode(-264435868203813L);
        requestLastLocation();
        connected = true;
    }

    /**
     * Leaves connected unchanged, so if no connection ever succeeded the Add button stays inert.
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        StringDecoder.decode(-264672091405093L);
        StringDecoder.decode(-264745105849125L);
    }

    /**
     * Leaves connected as true, so Add can still run while the connection is suspended.
     */
    public void onConnectionSuspended(int cause) {
        StringDecoder.decode(-264495997745957L);
        StringDecoder.decode(-264569012189989L);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favourite_places);
        Button btnAdd;
        btnAdd = (Button) findViewById(R.id.AddBtn);
        this.fenceNameInput = (EditText) findViewById(R.id.fenceName);
        this.radiusSpinner = (Spinner) findViewById(R.id.spinner1);
        // The spinner offers six radius labels, and the Add click takes the radius from the first
        // token of the chosen label.
        this.radiusSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{StringDecoder.decode(-262120880831269L), StringDecoder.decode(-262168125471525L), StringDecoder.decode(-262215370111781L), StringDecoder.decode(-262262614752037L), StringDecoder.decode(-262314154359589L), StringDecoder.decode(-262365693967141L)}));
        ((ListView) findViewById(R.id.listview)).setAdapter(this.adapter);
        // Places can only be initialised once per process, so the check skips it on a recreated
        // activity.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), StringDecoder.decode(-262417233574693L));
        }
        // Both clients must exist before the restart block below, because addGeofences uses
        // geofencingClient.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        geofencingClient = LocationServices.getGeofencingClient(this);
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decode(-262589032266533L), Context.MODE_PRIVATE);
        SharedPreferences edt = getSharedPreferences(StringDecoder.decode(-262627686972197L), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = edt.edit();

        // Only when this stored value matches the expected one does every stored fence get
        // registered again with Play services.
        String restartLocations = sharedPreferences.getString(StringDecoder.decode(-262666341677861L), null);
        if (restartLocations != null && restartLocations.equals(StringDecoder.decode(-262700701416229L))) {
            SharedPreferences sharedPreferences2 = getSharedPreferences(StringDecoder.decode(-263100133374757L), Context.MODE_PRIVATE);
            Map<String, ?> hashMap = getSharedPreferences(StringDecoder.decode(-263155967949605L), Context.MODE_PRIVATE).getAll();
            for (Map.Entry entry : hashMap.entrySet()) {
                // Each record is split into at most 7 fields. fields[0] is the request id,
                // fields[2] and fields[3] are the latitude and longitude, and fields[5] is an
                // integer radius. For example, 12.97, 77.59 and 500 give a 500 m fence at that
                // point.
                String[] fields = sharedPreferences2.getString((String) entry.getKey(), null).split(StringDecoder.decode(-263211802524453L), 7);
                String requestId = fields[0];
                double latitude = Double.parseDouble(fields[2]);
                double longitude = Double.parseDouble(fields[3]);
                addGeofences(buildGeofencingRequest(buildGeofence(new LatLng(latitude, longitude), Integer.parseInt(fields[5]), requestId)));
            }
            // After the fences are re-registered, a new value is written to a key in the edt file,
            // which is a different file from the one read above.
            edit.putString(StringDecoder.decode(-262722176252709L), StringDecoder.decode(-262756535991077L));
            edit.apply();
        }

        String restartDetails = sharedPreferences.getString(StringDecoder.decode(-262782305794853L), null);
        if (restartDetails != null) {
            edit.putString(StringDecoder.decode(-262816665533221L), StringDecoder.decode(-262851025271589L));
            edit.apply();
        }
        this.autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.input_search);
        // Asks the widget for every Place field, so the selection handler receives complete place
        // data.
        this.autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.values()));
        // The handler receives this activity so that it can reach the instance state that Add
        // reads.
        this.autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectedHandler(this));

        SharedPreferences sharedPreferences3 = getSharedPreferences(StringDecoder.decode(-262859615206181L), Context.MODE_PRIVATE);
        Map<String, ?> hashMap2 = getSharedPreferences(StringDecoder.decode(-262915449781029L), Context.MODE_PRIVATE).getAll();
        // The static list survives recreation, so clearing it first stops names from being
        // duplicated.
        fenceNames.clear();
        for (Map.Entry entry2 : hashMap2.entrySet()) {
            // Records are split into at most 10 fields here, and fields[4] is the display name.
            String[] fields = sharedPreferences3.getString((String) entry2.getKey(), null).split(StringDecoder.decode(-262971284355877L), 10);
            fenceNames.add(fields[4]);
            adapter.notifyDataSetChanged();
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (favouritePlaces.connected && favouritePlaces.placeSelected) {
                    favouritePlaces.placeSelected = false;
                    // The place's own name is the default, and any non-empty text in
                    // fenceNameInput overrides it.
                    String name = favouritePlaces.this.placeInfo.getName();
                    String radiusText = StringDecoder.decode(-895375153920805L);
                    if (favouritePlaces.this.fenceNameInput.getText().toString().length() > 0) {
                        name = favouritePlaces.this.fenceNameInput.getText().toString();
                    }
                    // The radius is the first token of the spinner label. If that token is empty,
                    // the default in radiusText is used.
                    String[] split = favouritePlaces.this.radiusSpinner.getSelectedItem().toString().split(StringDecoder.decode(-895392333789989L), 4);
                    if (split[0].length() > 0) {
                        radiusText = split[0];
                    }
                    favouritePlaces.fenceId = UUID.randomUUID().toString();
                    // radiusText must be a plain integer string, otherwise parseInt throws. For
                    // example, 250 becomes radius 250.0f.
                    favouritePlaces.radius = Integer.parseInt(radiusText);
                    // The name is listed before registration, so it stays in the list even if
                    // addGeofences fails or permission is missing.
                    favouritePlaces.fenceNames.add(name);
                    adapter.notifyDataSetChanged();
                    favouritePlaces.this.placeInfo.setFenceId(favouritePlaces.fenceId);
                    favouritePlaces.this.placeInfo.setRadius(radiusText);
                    favouritePlaces.this.placeInfo.setFenceName(name);
                    StringDecoder.decode(-895400923724581L);
                    StringDecoder.decode(-895469643201317L);
                    StringDecoder.decode(-895611377122085L);
                    StringDecoder.decode(-895619967056677L);
                    String details = favouritePlaces.this.placeInfo.getDetails();
                    SharedPreferences edt = favouritePlaces.this.getSharedPreferences(StringDecoder.decode(-895628556991269L), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = edt.edit();
                    // Place details are stored under the new fenceId, the same id the geofence
                    // gets, so a fence event can be matched back to its record.
                    edit.putString(favouritePlaces.this.placeInfo.getFenceId(), details);
                    edit.apply();
                    SharedPreferences sharedPreferences = favouritePlaces.this.getSharedPreferences(StringDecoder.decode(-895684391566117L), Context.MODE_PRIVATE);
                    for (Map.Entry entry : favouritePlaces.this.getSharedPreferences(StringDecoder.decode(-895740226140965L), Context.MODE_PRIVATE).getAll().entrySet()) {
                        sharedPreferences.getString((String) entry.getKey(), null);
                        StringDecoder.decode(-895796060715813L);
                        StringDecoder.decode(-895864780192549L);
                    }
                    // Uses the selected place's latLng, the new radius and the new id.
                    Geofence geofence = favouritePlaces.this.buildGeofence(favouritePlaces.this.latLng, favouritePlaces.radius, favouritePlaces.fenceId);
                    GeofencingRequest geofencingRequest = favouritePlaces.this.buildGeofencingRequest(geofence);
                    favouritePlaces.this.addGeofences(geofencingRequest);
                    // Clears the search and name inputs so the next place starts empty.
                    favouritePlaces.this.autocompleteFragment.setText(StringDecoder.decode(-895937794636581L));
                    favouritePlaces.this.fenceNameInput.setText(StringDecoder.decode(-895942089603877L));
                }
            }
        });

        StringDecoder.decode(-264212529904421L);
        StringDecoder.decode(-264285544348453L);

        // Kept in a static field and released in onDestroy, so a recreated activity builds its
        // own client with its own callbacks.
        if (googleApiClient == null) {
            googleApiClient = ownClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        // Called with 1201 and this activity at the end of onCreate, after every view and client
        // is set up.
        ActivityHelper.setUp(1201, this);

    }

    /**
     * Only request code 999, from requestLastLocation, is handled. An empty result, which happens
     * when the request is cancelled, counts as a denial and nothing more happens.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StringDecoder.decode(-263856047618853L);
        StringDecoder.decode(-263929062062885L);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 999) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                StringDecoder.decode(-264053616114469L);
                StringDecoder.decode(-264126630558501L);
                return;
            }
            requestLastLocation();
        }
    }

    /**
     * Reads the Status and builds a text from it, but changes no field.
     */
    public void onResult(@NonNull Result result) {
        Status status = (Status) result;
        StringBuilder sb = CommonUtils.decodedBuilder(-266488862571301L);
        sb.append(StringDecoder.decode(-266561877015333L)).append(status).toString();
        boolean aSuccess = status.isSuccess();
    }

    /**
     * Rebuilds the fence list from storage each time the activity returns to the foreground,
     * picking up records changed while it was hidden.
     */
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decode(-262979874290469L), Context.MODE_PRIVATE);
        Map<String, ?> hashMap = getSharedPreferences(StringDecoder.decode(-263035708865317L), Context.MODE_PRIVATE).getAll();
        fenceNames.clear();
        for (Map.Entry entry : hashMap.entrySet()) {
            String[] fields = sharedPreferences.getString((String) entry.getKey(), null).split(StringDecoder.decode(-263091543440165L), 10);
            fenceNames.add(fields[4]);
            adapter.notifyDataSetChanged();
        }
    }

    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop. Each connect leads to onConnected and a fresh
        // location request.
        googleApiClient.connect();
    }

    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
        // Removes updates and nulls the callback, so the next startLocationUpdates registers a
        // fresh callback and a second onStop does not remove it again.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Only the instance that built the client lets it go; its callbacks point at this instance.
        if (googleApiClient != null && googleApiClient == ownClient) {
            googleApiClient = null;
        }
    }

    /**
     * Without permission this returns quietly, and no toast is shown.
     */
    public void addGeofences(GeofencingRequest geofencingRequest) {
        StringDecoder.decode(-266364308519717L);
        StringDecoder.decode(-266437322963749L);
        if (hasLocationPermission()) {
            StringDecoder.decode(-266046480939813L);
            StringDecoder.decode(-266119495383845L);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every fence share one
            // broadcast PendingIntent to GeofenceReceiver. The intent's extras are updated rather
            // than a second intent being created.
            geofencingClient.addGeofences(geofencingRequest, PendingIntent.getBroadcast(this, 0, new Intent(this, GeofenceReceiver.class).setAction(StringDecoder.decode(-266239754468133L)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)).addOnSuccessListener(new OnSuccessListener<Void>() {

                // Runs once Play services accepts the request, and shows a short confirmation
                // toast.
                public void onSuccess(Void voidR) {
                    Toast.makeText(favouritePlaces.this.getApplicationContext(), StringDecoder.decode(-887558313442085L), Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener(new OnFailureListener() {

                // Runs when registration fails, and shows a short error toast.
                public void onFailure(@NonNull Exception exc) {
                    Toast.makeText(favouritePlaces.this.getApplicationContext(), StringDecoder.decode(-663013128239909L), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The circle never expires and reports both entering and leaving. The requestId ties each
     * event to the stored record with the same key.
     */
    public Geofence buildGeofence(LatLng position, float radiusMeters, String requestId) {
        StringDecoder.decode(-265741538261797L);
        StringDecoder.decode(-265814552705829L);
        return new Geofence.Builder().setRequestId(requestId).setCircularRegion(position.latitude, position.longitude, radiusMeters).setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
    }

    public GeofencingRequest buildGeofencingRequest(Geofence geofence) {
        StringDecoder.decode(-265878977215269L);
        StringDecoder.decode(-265951991659301L);
        // INITIAL_TRIGGER_ENTER makes an entry event fire right away if the device is already
        // inside the circle when the fence is added.
        return new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(geofence).build();
    }
}
