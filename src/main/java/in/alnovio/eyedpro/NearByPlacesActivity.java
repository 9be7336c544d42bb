/*
 * Turns a category and radius from the launching intent into one or more search types, builds one
 * request URL per type from the device location, and hands the list to PlacesFetchTask while a
 * spinner dialog shows. placeNames and distances are given to PlacesAdapter. The item click
 * handler reads placeNames and places at the same position, so these lists must stay aligned by
 * index. onCreate makes sure app.locationHelper exists, onResume and onPause start and stop its
 * updates, and onDestroy dismisses the dialog.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.Models.PlacesObject;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.LocationHelper;
import unnamed.PlacesAdapter;
import unnamed.PlacesFetchTask;
import unnamed.StringDecoder;

public class NearByPlacesActivity extends AppCompatActivity {

    public App app;
    /**
     * Used only when the intent carries no category extra.
     */
    public String category =  StringDecoder.decode(-904940046088997L);
    public ProgressDialog progressDialog;
    public PlacesAdapter placesAdapter;
    public ListView placesList;
    public String requestUrl;
    public double latitude, longitude;
    /**
     * Overwritten in onCreate by the radius extra. getInt gives 0 if that key is absent.
     */
    public int radius = 500;
    /**
     * Replaced by App.appInfo.userKey when appInfo is set, before the adapter is built.
     */
    public String userKey = StringDecoder.decode(-904944341056293L);
    public Tracker tracker;
    public URL url;
    public URI uri;
    /**
     * Holds one entry per search type whose URL was built without an exception.
     */
    public ArrayList<String> urls = new ArrayList<>();
    public ArrayList<JSONObject> jsonObjects = new ArrayList<>();
    public ArrayList<PlacesObject> places = new ArrayList<>();
    public ArrayList<String> placeNames = new ArrayList<>();
    public ArrayList<String> searchTypes = new ArrayList<>();
    public Map<Float, PlacesObject> placesByDistance = new HashMap<>();
    public ArrayList<Float> distances = new ArrayList<>();

    public NearByPlacesActivity() {
        StringDecoder.decode(-904957225958181L);
    }

    /**
     * Shows a long custom toast. The same accessibility delegate is set on the root and on the
     * text view, so events from either carry the message as their content description.
     */
    public void showToast(final String message) {
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        // Accessibility
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);

            }
        };

        toastLayout.setAccessibilityDelegate(accessibilityDelegate);
        TextView text = (TextView) toastLayout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(accessibilityDelegate);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, toastLayout);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService( StringDecoder.decode(-906834126666533L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ((App) getApplicationContext());
        tracker = app.getTracker();
        setContentView(R.layout.activity_near_by_places);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Bundle containing the intent extras
        Bundle extras = getIntent().getExtras();
        // The extras bundle is read without a null check. The radius is read every time, while the
        // category is read only when its key is present.
        radius = extras.getInt(StringDecoder.decode(-904961520925477L));
        if (extras.containsKey(StringDecoder.decode(-904991585696549L))) {
            category = extras.getString(StringDecoder.decode(-905056010205989L));
        }
        if (extras.containsKey(StringDecoder.decode(-905120434715429L))) {
            extras.getString(StringDecoder.decode(-905189154192165L));
        }

        // Cleared so that each onCreate starts from an empty type list.
        searchTypes.clear();

        // Categories containing the first marker expand to six types and those containing the
        // second to three. Any other category is searched as the single type equal to itself.
        if (category.contains( StringDecoder.decode(-905257873668901L))) {
            searchTypes.add( StringDecoder.decode(-905279348505381L));
            searchTypes.add( StringDecoder.decode(-905300823341861L));
            searchTypes.add( StringDecoder.decode(-905330888112933L));
            searchTypes.add( StringDecoder.decode(-905348067982117L));
            searchTypes.add( StringDecoder.decode(-905399607589669L));
            searchTypes.add( StringDecoder.decode(-905446852229925L));
        } else if (category.contains( StringDecoder.decode(-905494096870181L))) {
            searchTypes.add( StringDecoder.decode(-905567111314213L));
            searchTypes.add( StringDecoder.decode(-905597176085285L));
            searchTypes.add( StringDecoder.decode(-905653010660133L));
        } else {
            searchTypes.add(category);
        }

        // Underscores in the category are shown as spaces in the dialog; for example, "night_club"
        // is shown as "night club".
        String progressDialogMessage = getResources().getString(R.string.message_showing_list)
                + StringDecoder.decode(-905683075431205L) + category.replace('_', ' ') + StringDecoder.decode(-905691665365797L)
                + getResources().getString(R.string.message_within_radius) + StringDecoder.decode(-905700255300389L) + radius + StringDecoder.decode(-905708845234981L)+getResources().getString(R.string.message_wait);

        // The dialog is shown before the location checks. Every path below that does not start a
        // fetch dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(progressDialogMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        placesList = findViewById(R.id.near_by_places);
        if (App.appInfo != null) {
            userKey = App.appInfo.userKey;
        }
        placesAdapter = new PlacesAdapter(this, placeNames, distances, userKey);
        placesList.setAdapter(placesAdapter);
        places.clear();
        
        // There are three outcomes: with no helper, one is created and nothing is fetched; with a
        // current location, URLs are built and fetched; with a helper but no current location, the
        // dialog is dismissed and nothing is fetched.
        if (app.locationHelper == null) {
            app.locationHelper = new LocationHelper(this);
            DialogUtils.dismiss(progressDialog);
        } else if (app.locationHelper.currentLocation != null) {
            if (app.locationHelper != null) {
                LatLng start = null;
                try {
                    // The last known location is preferred over the current one. A
                    // NullPointerException is logged to Crashlytics and leaves latitude and
                    // longitude at their previous values, which start at 0.
                    if (app.locationHelper.lastKnownLocation != null) {
                        start = new LatLng(app.locationHelper.getLastKnownLatitude(), app.locationHelper.getLastKnownLongitude());
                    } else {
                        start = new LatLng(app.locationHelper.getCurrentLatitude(), app.locationHelper.getCurrentLongitude());
                    }
                    latitude = start.latitude;
                    longitude = start.longitude;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // If either coordinate is exactly 0, no URL is built and an error toast is shown.
                // The network check and fetch below run either way.
                if ((latitude != 0 && longitude != 0)) {
                    for (int i = 0; i < searchTypes.size(); i++) {
                        try {
                            // Each URL combines latitude, longitude, radius and the lowercased
                            // search type with fixed parts.
                            requestUrl = StringDecoder.decode(-905738910006053L) + latitude + StringDecoder.decode(-906043852684069L) + longitude
                                    + StringDecoder.decode(-906052442618661L) + radius + StringDecoder.decode(-906091097324325L) + searchTypes.get(i).toLowerCase()
                                    + StringDecoder.decode(-906292960787237L) + StringDecoder.decode(-906318730591013L);
                            StringDecoder.decode(-906490529282853L);
                            StringDecoder.decode(-906580723596069L);

                            url = new URL(requestUrl);
                            // The multi-argument URI constructor quotes characters that are
                            // illegal in a URI, such as spaces in the query. The result is then
                            // converted back to a string. A failure only skips that one type.
                            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                            urls.add(uri.toURL().toString());
                        } catch (Exception e) {
                            CommonUtils.reportException(e, e);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.error_no_fetch_location));
                }
                if (!isNetworkAvailable()) {
                    DialogUtils.dismiss(progressDialog);
                    showToast(getResources().getString(R.string.error_no_slow_internet2));
                } else {
                    // execute search
                    new PlacesFetchTask(this, false).execute(urls);
                }
            } else {
                app.locationHelper = new LocationHelper(this);
            }
        } else {
            DialogUtils.dismiss(progressDialog);
        }

        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and place data are read by the same position, which relies on placeNames
                // and places being aligned.
                String placeName = placeNames.get(position);
                if (!App.isDebuggable) {
                    CommonUtils.sendLabeledEvent(StringDecoder.decode(-214541233126181L), StringDecoder.decode(-214622837504805L)
                            , placeName, tracker);
                }
                double lat = places.get(position).getLat();
                double lng = places.get(position).getLng();
                Intent placeActivityIntent = new Intent(NearByPlacesActivity.this, PlaceActivity.class);
                Bundle placeBundle = new Bundle();
                placeBundle.putString(StringDecoder.decode(-214708736850725L), places.get(position).getName());
                // Distance and coordinates are passed to PlaceActivity as strings, not as numbers.
                placeBundle.putString(StringDecoder.decode(-214764571425573L), Float.toString(places.get(position).getDistance()));
                placeBundle.putString(StringDecoder.decode(-214837585869605L), places.get(position).getDescription());
                placeBundle.putString(StringDecoder.decode(-214893420444453L), Double.toString(lat));
                placeBundle.putString(StringDecoder.decode(-214944960052005L), Double.toString(lng));
                placeBundle.putString(StringDecoder.decode(-214996499659557L), places.get(position).getPlaceId());

                placeActivityIntent.putExtras(placeBundle);
                startActivity(placeActivityIntent);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it does not outlive the
        // activity's window.
        DialogUtils.dismiss(progressDialog);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onCreate always leaves app.locationHelper set, so these lifecycle calls find a helper to
        // stop and restart.
        app.locationHelper.stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreenName( StringDecoder.decode(-906791176993573L) + NearByPlacesActivity.class.getSimpleName());

        if (!App.isDebuggable) {
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        app.locationHelper.startUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
