/*
 * Shows a list of nearby places and opens a detail screen for the tapped one. onCreate reads a
 * radius and an optional category from the launching intent, shows a wait dialog and binds a
 * PlacesAdapter to the activity's name and distance lists. If the application's shared
 * LocationHelper already has a location, NearbyPlacesTask runs a Retrofit places query off the
 * main thread and closes the dialog when it finishes. A tap reads several index-aligned lists at
 * the tapped position and passes those values to PlaceActivity. onResume starts location updates
 * on the shared helper and onPause stops them.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.retrofit.data.remote.APIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.CountDownLatch;

import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.LocationHelper;
import unnamed.Place2;
import unnamed.PlacesAdapter;
import unnamed.PlacesCallback;
import unnamed.RetrofitClient2;
import unnamed.StringDecoder;

public class NearByPlacesActivity3 extends AppCompatActivity {

    public ListView placesList;

    public PlacesAdapter placesAdapter;

    /**
     * onCreate overwrites this with the intent's int extra, and Bundle.getInt returns 0 when the
     * key is absent, so 500 does not survive a launch that omits the extra.
     */
    public int radius = 500;

    /**
     * This list is given to the adapter and is read by tap position, so it must stay index-aligned
     * with places, distances, latitudes and longitudes.
     */
    public ArrayList<String> placeNames = new ArrayList<>();

    public App app;
    public Tracker tracker;
    public ProgressDialog progressDialog;
    public String address;

    public Location location;

    /**
     * Both lists stay null until NearbyPlacesTask.doInBackground assigns new lists, so taps depend
     * on a task having run.
     */
    public List<Double> latitudes;
    public List<Double> longitudes;

    public List<Place2> places = new ArrayList<>();

    public String category;

    public ArrayList<String> categories = new ArrayList<>();

    public ArrayList<Float> distances = new ArrayList<Float>();

    static {
        StringDecoder.decode(-478363894250277L);
    }

    public NearByPlacesActivity3() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        category = StringDecoder.decode(-477118353734437L);
        new HashMap<>();
        address = StringDecoder.decode(-477122648701733L);
        StringDecoder.decode(-477135533603621L);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_places3);
        app = (App) this.getApplicationContext();
        tracker = app.getTracker();

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        radius = bundle.getInt(StringDecoder.decode(-477139828570917L));

        // The category is replaced only when the extra is present; otherwise it keeps the value
        // set in the constructor.
        if (bundle.containsKey(StringDecoder.decode(-477169893341989L))) {
            category = bundle.getString(StringDecoder.decode(-477234317851429L));
        }

        // Two particular substrings expand into fixed groups of six and three entries, and any
        // other value is added unchanged. A null category leaves the list empty.
        categories.clear();
        if (category != null) {
            if (category.contains(StringDecoder.decode(-477298742360869L))) {
                categories.add(StringDecoder.decode(-477320217197349L));
                categories.add(StringDecoder.decode(-477341692033829L));
                categories.add(StringDecoder.decode(-477371756804901L));
                categories.add(StringDecoder.decode(-477388936674085L));
                categories.add(StringDecoder.decode(-477440476281637L));
                categories.add(StringDecoder.decode(-477487720921893L));
            } else if (category.contains(StringDecoder.decode(-477534965562149L))) {
                categories.add(StringDecoder.decode(-477607980006181L));
                categories.add(StringDecoder.decode(-477638044777253L));
                categories.add(StringDecoder.decode(-477693879352101L));
            } else {
                categories.add(category);
            }
        }

        // The dialog is shown before the location check below; either that branch or the task's
        // onPostExecute closes it.
        this.progressDialog = new ProgressDialog(this);
        String message = getResources().getString(R.string.message_showing_list) + getResources().getString(R.string.message_wait);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        placesList = (ListView) findViewById(R.id.near_by_places_here_maps);

        // This must run before the adapter is built, because the adapter gets the address when it
        // is constructed.
        if (App.appInfo != null) {
            address = App.appInfo.address;
        }

        placesAdapter = new PlacesAdapter(NearByPlacesActivity3.this, placeNames, distances, address);
        placesList.setAdapter(placesAdapter);

        // The fetch is started here only when an existing helper already holds a location.
        // Creating a new helper, or finding one without a location, starts no task from this
        // method, so the wait dialog is closed at once.
        if (app.locationHelper == null) {
            app.locationHelper = new LocationHelper(NearByPlacesActivity3.this);
            location = app.locationHelper.location;
            DialogUtils.dismissDialog(progressDialog);
        } else {
            if (app.locationHelper.location != null) {
                location = app.locationHelper.location;
                // The task receives the raw category string, not the expanded list, and receives
                // the radius widened to a double.
                new NearbyPlacesTask(placesAdapter, location, radius, category, NearByPlacesActivity3.this).execute();
            } else {
                DialogUtils.dismissDialog(progressDialog);
            }
        }


        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tapped title is sent as an analytics event label, but only in non-debuggable
                // builds.
                String title = NearByPlacesActivity3.this.placeNames.get(position);
                if (!App.isDebuggable) {
                    CommonUtils.sendLabeledEvent(StringDecoder.decode(-9727127681829L), StringDecoder.decode(-9808732060453L), title, NearByPlacesActivity3.this.tracker);
                }

                StringDecoder.decode(-9894631406373L);
                StringDecoder.decode(-9971940817701L);
                for (int i = 0; i < places.size(); i++) {
                    StringDecoder.decode(-10053545196325L);
                    String placeTitle = placeNames.get(i);
                    String message = CommonUtils.decodedBuilder(-10152329444133L).append(latitudes.get(i)).append(StringDecoder.decode(-10251113691941L)).append(longitudes.get(i)).toString();
                }

                // The same position indexes places, latitudes, longitudes, placeNames and
                // distances, so every one of these lists needs more than position entries.
                final Place2 selectedPlace = places.get(position);

                double lat = latitudes.get(position);
                double lng = longitudes.get(position);

                String selectedPlaceName = placeNames.get(position);

                Intent intent = new Intent(NearByPlacesActivity3.this, PlaceActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString(StringDecoder.decode(-10263998593829L), selectedPlaceName);

                // Values are sent as strings, for example a distance of 123.5f becomes "123.5" and
                // a latitude of 12.97 becomes "12.97".
                bundle.putString(StringDecoder.decode(-10319833168677L), Float.toString(distances.get(position)));

                bundle.putString(StringDecoder.decode(-10392847612709L), Double.toString(lat));
                bundle.putString(StringDecoder.decode(-10444387220261L), Double.toString(lng));

                StringDecoder.decode(-10495926827813L);
                StringDecoder.decode(-10573236239141L);

                String vicinity = selectedPlace.name;

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the wait dialog in case the activity is destroyed before the task's onPostExecute
        // runs.
        DialogUtils.dismissDialog(progressDialog);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no null check here, which relies on onCreate having created app.locationHelper.
        app.locationHelper.stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is a decoded prefix joined to the simple class name, and the hit is sent
        // only in non-debuggable builds.
        tracker.setScreenName(StringDecoder.decode(-478054656604965L) + NearByPlacesActivity3.class.getSimpleName());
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

    /**
     * category, location and radius are static, so all instances share them, and a later
     * constructor call replaces the values that any task still running reads in doInBackground.
     */
    public static class NearbyPlacesTask extends AsyncTask {

        public static String category;
        public PlacesAdapter adapter;
        public ArrayList<String> names = new ArrayList<String>();
        public ArrayList<Double> values = new ArrayList<Double>();
        public List<Place2> places = new ArrayList<>();

        public static Location location;

        public static double radius;

        public NearByPlacesActivity3 activity;

        public NearbyPlacesTask(PlacesAdapter adapter, Location location, double radius, String category, NearByPlacesActivity3 activity) {
            this.adapter = adapter;
            this.location = location;
            this.radius = radius;
            this.activity = activity;
            this.category = category;
        }

        @Override
        public Object doInBackground(Object[] params) {

            APIService refreshService = RetrofitClient2.getClient().create(APIService.class);

            // The query string is latitude, a separator, longitude, another separator, then
            // radius. Because the radius is a double, a latitude of 12.9, a longitude of 77.6 and
            // a radius of 500 give "12.9", "77.6" and "500.0" joined by those separators.
            String locationStr = new StringBuilder(String.valueOf(location.getLatitude())).append(StringDecoder.decode(-582345052486437L)).append(location.getLongitude()).append(StringDecoder.decode(-582353642421029L)).append(radius).toString();

            Call<ResponseBody> call = refreshService.hereMapsPlaces(StringDecoder.decode(-582379412224805L), StringDecoder.decode(-582469606538021L), locationStr, category);

            // New lists are assigned on the background thread before the request is sent, which
            // replaces any coordinates from an earlier run.
            activity.longitudes = new ArrayList<>();
            activity.latitudes = new ArrayList<>();

            final PlacesCallback placesCallback = new PlacesCallback(this);
            // The latch turns the asynchronous enqueue into a blocking wait. Each callback counts
            // down in a finally block, so an exception thrown by PlacesCallback still releases
            // doInBackground.
            final CountDownLatch done = new CountDownLatch(1);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> enqueuedCall, Response<ResponseBody> response) {
                    try {
                        placesCallback.onResponse(enqueuedCall, response);
                    } finally {
                        done.countDown();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> enqueuedCall, Throwable t) {
                    try {
                        placesCallback.onFailure(enqueuedCall, t);
                    } finally {
                        done.countDown();
                    }
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The task then returns without waiting for the
                // response.
                Thread.currentThread().interrupt();
            }

            return places;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The returned value is not used here; completion only closes the activity's wait
            // dialog.
            DialogUtils.dismissDialog(activity.progressDialog);
        }

    }

}
