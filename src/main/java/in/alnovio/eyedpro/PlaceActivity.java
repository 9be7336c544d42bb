/*
 * Shows one place from the intent extras: its name, an optional distance and its coordinates. A
 * button starts a navigation intent from the device's current position to the place. Another
 * button saves the place to shared preferences and registers a 500 m geofence around it, whose
 * events are broadcast to GeofenceReceiver. Without location permission, it requests the
 * permission under code 999 and the answer only produces a toast. onCreate, onNewIntent and
 * onResume each read the extras again. Only the first two parse the coordinates into location and
 * rebuild placeInfo.
 */
package in.alnovio.eyedpro;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.Service.GeofenceReceiver;

import java.util.UUID;

import unnamed.CommonUtils;
import unnamed.OnGeofenceFailureListener;
import unnamed.OnGeofenceSuccessListener;
import unnamed.StringDecoder;

public class PlaceActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView nameView, distanceView;
    public Button navigationButton, favouriteButton;
    /**
     * Raw strings from the extras. The navigation URI uses them as given, while location holds the
     * parsed doubles used for the fence.
     */
    public String latitude, longitude;
    public LatLng location;
    public App app;
    /**
     * Rebuilt with a new random UUID as its fence id in onCreate and onNewIntent. That id is both
     * the preference key and the geofence request id.
     */
    public PlaceInfo placeInfo;
    /**
     * Created in onCreate and again on each onResume.
     */
    public GeofencingClient geofencingClient;

    static {
        StringDecoder.decode(-815377093065509L);
        StringDecoder.decode(-815437222607653L);
    }

    public PlaceActivity() {
        StringDecoder.decode(-810622564268837L);
    }

    /**
     * Long toast with a custom layout. The delegate puts message into the content description of both
     * the root and the text view, so accessibility services announce it.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, @NonNull AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };
        view.setAccessibilityDelegate(delegate);

        TextView text = view.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(delegate);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, view);
    }

    /**
     * Returns false when there is no active network or it isn't connected. Callers only show a
     * toast on false and never disable the buttons.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(StringDecoder.decode(-812851652295461L));
        // test for connection
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnected();
    }


    @Override
    public void onClick(View v) {
        // Only the navigation and favourite buttons are handled; clicks from any other view fall
        // through and do nothing.
        switch (v.getId()) {

            case R.id.btn_navigation:
                // The origin comes from app.appConfig, set up outside this class. app is assigned
                // in onCreate, so a click before that would fail.
                double currentLatitude = app.appConfig.getLatitude();
                double currentLongitude = app.appConfig.getLongitude();
                // The URI is the current latitude and longitude followed by the place's latitude
                // and longitude strings, joined by decoded pieces. With the device at 12.9, 77.6
                // and the place at "13.0", "77.7", those four values appear in that order. The
                // last two appends go through CommonUtils helpers, the second of which returns the
                // finished string.
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(-812104327985957L));
                builder.append(currentLatitude);
                builder.append(StringDecoder.decode(-812254651841317L));
                builder.append(currentLongitude);
                builder.append(StringDecoder.decode(-812263241775909L));
                CommonUtils.appendStringAndLong2(builder, latitude, -812297601514277L);
                String navigationUri = CommonUtils.appendDecodedToString(builder, longitude, -812306191448869L);

                Intent intent = new Intent(StringDecoder.decode(-812366320991013L),
                        Uri.parse(navigationUri));
                startActivity(intent);
                break;


            case R.id.btn_favouritePlace:
                // Details are stored under the fence id. Pressing the button twice in one instance
                // overwrites one entry, but after onNewIntent a new id means a second entry.
                String placedata = placeInfo.getDetails();
                SharedPreferences favouritePlace = getSharedPreferences(StringDecoder.decode(-812482285108005L), MODE_PRIVATE);
                SharedPreferences.Editor editor = favouritePlace.edit();
                editor.putString(placeInfo.getFenceId(), placedata);
                StringDecoder.decode(-812538119682853L);
                editor.apply();

                // GeoFence
                StringDecoder.decode(-813302623861541L);
                StringDecoder.decode(-813362753403685L);

                // The radius is in metres, so the fence is a 500 m circle around location. It
                // never expires and reports both entering and leaving.
                Geofence geofence = new Geofence.Builder()
                        .setRequestId(placeInfo.getFenceId())
                        .setCircularRegion(
                                location.latitude,
                                location.longitude,
                                500)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                  .build();

                StringDecoder.decode(-813427177913125L);
                StringDecoder.decode(-813487307455269L);

                // With INITIAL_TRIGGER_ENTER, a device already inside the circle gets an enter
                // event as soon as the fence is added.
                GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                        .addGeofence(geofence).build();

                StringDecoder.decode(-813886739413797L);
                StringDecoder.decode(-813946868955941L);
                StringDecoder.decode(-814870286924581L);
                StringDecoder.decode(-814930416466725L);

                boolean permissionGranted;
                // The permission checked depends on the platform version: one decoded permission
                // from Android Q on, another before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode(-815007725878053L)) == PackageManager.PERMISSION_GRANTED;
                } else {
                    permissionGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode(-815205294373669L)) == PackageManager.PERMISSION_GRANTED;
                }
                if (permissionGranted) {
                    StringDecoder.decode(-813581796735781L);
                    StringDecoder.decode(-813641926277925L);

                    // Request code 0 with FLAG_UPDATE_CURRENT means every fence added here shares
                    // one PendingIntent to GeofenceReceiver. It must be mutable so the geofencing
                    // service can attach the event data to it.
                    geofencingClient.addGeofences(geofencingRequest, PendingIntent.getBroadcast(this, 0, new Intent(this, GeofenceReceiver.class).setAction(StringDecoder.decode(-813762185362213L)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE))
                            .addOnSuccessListener(new OnGeofenceSuccessListener(this))
                            .addOnFailureListener(new OnGeofenceFailureListener(this));
                } else {
                    // The fence is not added when the permission is later granted. The result
                    // handler only shows a toast, so the user must press the button again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        StringDecoder.decode(-813998408563493L)}, 999);
                    } else {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        StringDecoder.decode(-814195977059109L)}, 999);
                    }
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set up before the layout so that a click can never find it unset.
        geofencingClient = LocationServices.getGeofencingClient(this);
        setContentView(R.layout.activity_place);


        app = (App) getApplicationContext();
        app.getTracker();
        nameView = findViewById(R.id.tv_name);
        distanceView = findViewById(R.id.tv_distance);
        navigationButton = findViewById(R.id.btn_navigation);
        favouriteButton = findViewById(R.id.btn_favouritePlace);

        // The launching intent must carry extras with a name and both coordinates.
        // Double.parseDouble throws on a missing or malformed value.
        Bundle extras = getIntent().getExtras();
        nameView.setText(extras.getString(StringDecoder.decode(-810626859236133L)));
        StringDecoder.decode(-810682693810981L);
        StringDecoder.decode(-810738528385829L);
        extras.getString(StringDecoder.decode(-810845902568229L));

        // The distance is optional. Only the text before the first match of the decoded split
        // pattern is shown, with a decoded suffix.
        if (extras.containsKey(StringDecoder.decode(-810901737143077L))) {
            String distance = extras.getString(StringDecoder.decode(-810974751587109L));
            String values[] = distance.split(StringDecoder.decode(-811047766031141L));
            distance = values[0];
            distanceView.setText(CommonUtils.newBuilderWithString(distance).append(StringDecoder.decode(-811060650933029L)).toString());
        }
        latitude = extras.getString(StringDecoder.decode(-811095010671397L));
        longitude = extras.getString(StringDecoder.decode(-811146550278949L));
        location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));


        // The record's radius is the fence's 500 m. Each build of placeInfo gets a new random
        // fence id.
        if (extras.containsKey(StringDecoder.decode(-811198089886501L))) {
            String distance = extras.getString(StringDecoder.decode(-811271104330533L));
            String values[] = distance.split(StringDecoder.decode(-811344118774565L));
            distance = values[0];
            placeInfo = new PlaceInfo(nameView.getText().toString(), location, nameView.getText().toString(), "500", UUID.randomUUID().toString());

        } else {
            // Without the second extra, the record's radius is a decoded string instead of "500".
            placeInfo = new PlaceInfo(nameView.getText().toString(), location, nameView.getText().toString(), StringDecoder.decode(-811357003676453L), UUID.randomUUID().toString());
        }

        // The missing connection is only reported; the screen still loads.
        if (!isNetworkAvailable()) {
            showToast(this.getResources().getString(R.string.error_no_slow_internet2));
        }
        navigationButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StringDecoder.decode(-814367775750949L);
        StringDecoder.decode(-814427905293093L);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 999 is the code the favourite button uses. Any other code gets only the superclass
        // handling.
        if (requestCode == 999) {
            // An empty grantResults array, as after a cancelled request, takes the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast(StringDecoder.decode(-814552459344677L));
            } else {
                showToast(StringDecoder.decode(-814634063723301L));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads getIntent(), so the new intent replaces the old one there too.
        setIntent(intent);
        // As in onCreate, the distance is shown only when the extra is there. All fields are
        // replaced from the new intent, and placeInfo gets a fresh fence id.
        Bundle extras = intent.getExtras();
        nameView.setText(extras.getString(StringDecoder.decode(-811374183545637L)));
        // Unlike onCreate, presence is tested by a null value rather than containsKey.
        String distance = extras.getString(StringDecoder.decode(-811430018120485L));
        if (distance != null) {
            String values[] = distance.split(StringDecoder.decode(-811503032564517L));
            distance = values[0];
            distanceView.setText(CommonUtils.newBuilderWithString(distance).append(StringDecoder.decode(-811515917466405L)).toString());
        }
        latitude = extras.getString(StringDecoder.decode(-811550277204773L));
        longitude = extras.getString(StringDecoder.decode(-811601816812325L));
        location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Here the radius is always "500", whichever extras are present.
        placeInfo = new PlaceInfo(nameView.getText().toString(), location, nameView.getText().toString(), "500", UUID.randomUUID().toString());

        if (!isNetworkAvailable()) {
            showToast(this.getResources().getString(R.string.error_no_slow_internet2));
        }
        // Only the navigation listener is set again; the favourite listener set in onCreate stays
        // attached to its button.
        navigationButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Reads getIntent(), which onNewIntent may have replaced. It refreshes the name, distance
        // and coordinate strings, but not location or placeInfo.
        super.onResume();

        geofencingClient = LocationServices.getGeofencingClient(this);
        Bundle extras = getIntent().getExtras();
        nameView.setText(extras.getString(StringDecoder.decode(-811653356419877L)));
        // As in onCreate, the distance is shown only when the extra is there.
        String distance = extras.getString(StringDecoder.decode(-811709190994725L));
        if (distance != null) {
            String values[] = distance.split(StringDecoder.decode(-811782205438757L));
            distance = values[0];
            distanceView.setText(CommonUtils.newBuilderWithString(distance).append(StringDecoder.decode(-811795090340645L)).toString());
        }
        // Only the strings change here. The fence still uses the location parsed in onCreate or
        // onNewIntent, while navigation uses these strings.
        latitude = extras.getString(StringDecoder.decode(-811829450079013L));
        longitude = extras.getString(StringDecoder.decode(-811880989686565L));

        if (!isNetworkAvailable()) {
            showToast(this.getResources().getString(R.string.error_no_slow_internet2));
        }
        navigationButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
    }
}
