/*
 * Shows where the user is: the GPS accuracy, the address passed in the launch intent, a list of
 * nearby landmarks fetched over Retrofit, and a three-word address built on a background task.
 * parseLandmarks turns a JSON body into the landmarks list and adapter, then calls updateAddress.
 * updateAddress wires list taps to a map intent and writes the address line with the first
 * landmark's name. The location is read from app.appConfig throughout. The helper listener classes
 * are handed this activity, and its public fields hold the state they can reach.
 */
package in.alnovio.eyedpro;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.elnevia.androidwrapper.ElneViaV3;
import com.elnevia.javawrapper.request.Coordinates;
import com.elnevia.javawrapper.response.ConvertTo3WA;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import in.alnovio.eyedpro.retrofit.data.remote.LandmarksApiService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ShareLocationClickListener;
import unnamed.StartTravelModeClickListener;
import unnamed.CancelTravelModeClickListener;
import unnamed.ConvertWordsFailedRunnable;
import unnamed.DialogUtils;
import unnamed.LandmarkAdapter;
import unnamed.Analytics;
import unnamed.TrackerHolder;
import unnamed.Place2;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.TimeSelectedListener;
import unnamed.ItemSelectedListener;
import unnamed.LocationHelper;
import unnamed.ThreeWordsClickListener;
import unnamed.LandmarksCallback;
import unnamed.GeofenceClickListener;
import unnamed.ReverseGeocodeClickListener;

public class WhereAmIActivity3 extends AppCompatActivity{

    /**
     * Accuracy in metres of app.appConfig.currentLocation, read once in onCreate and shown rounded
     * up.
     */
    public double accuracy;
    public ArrayList<String> placeNames = new ArrayList<>();
    public GeofencingClient geofencingClient;
    public FirebaseDBHelper dbHelper;

    public PlaceInfo placeInfo;
    /**
     * Written by ConvertWordsTask.doInBackground on a worker thread and read in onPostExecute on
     * the main thread; failure shows up as null or as null words.
     */
    public ConvertTo3WA convertResult;
    public App app;

    /**
     * Rebuilt by parseLandmarks on each parse, over the landmarks list itself.
     */
    public LandmarkAdapter landmarkAdapter;

    /**
     * Explicit intent for WhereAmITravelModeService, built in onCreate.
     */
    public Intent travelModeIntent;

    public Tracker tracker;
    /**
     * Default key, replaced in onCreate by App.appInfo.userKey when appInfo is set; passed to each
     * LandmarkAdapter.
     */
    public String userKey = StringDecoder.decode(-448449447033637L);
    public static LatLng latLng;
    /**
     * Appended to the start button's content description in the travel-mode dialog.
     */
    public String accessibilitySuffix = StringDecoder.decode(-448462331935525L);

    public Bundle extras;
    public ToggleButton travelModeToggle;
    /**
     * The keys, in insertion order, become the items of the time spinner in the travel-mode
     * dialog; LinkedHashMap keeps that order.
     */
    public static final LinkedHashMap<String, String> timeOptions;
    public static final LinkedHashMap<String, String> distanceOptions;
    public TextView addressView;
    public ListView placesList;
    /**
     * currentAddress comes from the launch intent extras; addressText is rebuilt by updateAddress
     * and shown in addressView.
     */
    public String currentAddress, addressText, placeholderText = StringDecoder.decode(-448500986641189L);
    public String landmarkName = null;
    public Button refreshButton;
    public Button shareButton;
    public Button favouriteButton;
    /**
     * parseLandmarks appends to this list without clearing it, so a second parse adds after the
     * earlier entries. Index 0 is the landmark named in the address text.
     */
    public ArrayList<Place2> landmarks = new ArrayList<>();
    public Button startButton;

    static {
        StringDecoder.decode(-455334279609125L);
        timeOptions = new LinkedHashMap<>();
        // Java evaluates the nested putDecoded arguments first, so the innermost call runs before
        // the outer ones and the outer put runs last. Because the map keeps insertion order, this
        // nesting decides the order of the spinner items.
        timeOptions.put(CommonUtils.putDecoded(-455733711567653L, timeOptions,
                CommonUtils.putDecoded(-455660697123621L, timeOptions,
                CommonUtils.putDecoded(-455596272614181L, timeOptions,
                CommonUtils.putDecoded(-455531848104741L, timeOptions,
                CommonUtils.putDecoded(-455458833660709L, timeOptions, StringDecoder.decode(-455411589020453L), -455484603464485L),
                -455557617908517L), -455622042417957L), -455690761894693L), -455763776338725L),
                StringDecoder.decode(-455806726011685L));

        distanceOptions = new LinkedHashMap<>();
        // Built with the same nesting as timeOptions; its keys fill the distance spinner in
        // insertion order.
        distanceOptions.put(CommonUtils.putDecoded(-456111668689701L, distanceOptions,
                CommonUtils.putDecoded(-456068719016741L, distanceOptions,
                CommonUtils.putDecoded(-455999999540005L, distanceOptions,
                CommonUtils.putDecoded(-455935575030565L, distanceOptions,
                CommonUtils.putDecoded(-455879740455717L, distanceOptions, StringDecoder.decode(-455841085750053L), -455892625357605L),
                -455952754899749L), -456021474376485L), -456090193853221L), -456137438493477L),
                StringDecoder.decode(-456158913329957L));
    }

    // Fills the landmark list from the JSON response
    public static void parseLandmarks(WhereAmIActivity3 activity, String responseBody){

        try {
            // The body must be a JSON object holding an object, which holds an array of results.
            // Each result holds an array of entries, and each entry has a distance and a nested
            // object with a name and a coordinates object.
            JSONObject rootObject = new JSONObject(responseBody);
            StringDecoder.decode(-450094419508005L);
            StringDecoder.decode(-450171728919333L);
            JSONObject resultsObject = rootObject.getJSONObject(StringDecoder.decode(-450266218199845L));
            StringDecoder.decode(-450304872905509L);
            StringDecoder.decode(-450382182316837L);
            resultsObject.toString();
            JSONArray results = resultsObject.getJSONArray(StringDecoder.decode(-450472376630053L));
            StringDecoder.decode(-450493851466533L);
            StringDecoder.decode(-450571160877861L);
            results.toString();

            // The nested loops flatten every entry of every result into activity.landmarks in
            // response order. A missing key or a wrong type throws JSONException, which stops the
            // parse and keeps the entries already added.
            for(int i=0; i<results.length(); i++){
                StringDecoder.decode(-450644175321893L);
                StringDecoder.decode(-450721484733221L);
                results.length();
                JSONObject geoObject = results.getJSONObject(i);
                StringDecoder.decode(-450837448850213L);
                StringDecoder.decode(-450914758261541L);
                geoObject.toString();
                JSONArray geometry = geoObject.getJSONArray(StringDecoder.decode(-450987772705573L));
                StringDecoder.decode(-451017837476645L);
                StringDecoder.decode(-451095146887973L);
                geometry.toString();
                for (int j = 0; j < geometry.length(); j++){
                    StringDecoder.decode(-451193931135781L);
                    StringDecoder.decode(-451271240547109L);
                    geometry.length();
                    JSONObject locationObject = geometry.getJSONObject(j);
                    StringDecoder.decode(-451370024794917L);
                    StringDecoder.decode(-451447334206245L);
                    locationObject.toString();
                    Place2 landmark = new Place2();
                    // getDouble and getString throw JSONException when the key is absent, so every
                    // entry needs all five fields.
                    landmark.distance = locationObject.getDouble(StringDecoder.decode(-451528938584869L));
                    JSONObject landmarkInfo = locationObject.getJSONObject(StringDecoder.decode(-451567593290533L));
                    StringDecoder.decode(-451606247996197L);
                    StringDecoder.decode(-451683557407525L);
                    landmarkInfo.toString();
                    landmark.publicPlaceName = landmarkInfo.getString(StringDecoder.decode(-451790931589925L));
                    JSONObject coordinates = landmarkInfo.getJSONObject(StringDecoder.decode(-451812406426405L));
                    StringDecoder.decode(-451881125903141L);
                    StringDecoder.decode(-451958435314469L);
                    coordinates.toString();
                    landmark.lat = coordinates.getDouble(StringDecoder.decode(-452074399431461L));
                    landmark.lon = coordinates.getDouble(StringDecoder.decode(-452113054137125L));
                    activity.landmarks.add(landmark);
                    StringDecoder.decode(-452156003810085L);
                    StringDecoder.decode(-452233313221413L);
                    activity.landmarks.toString();

                }
            }
            ArrayList<Place2> landmarksCopy = new ArrayList<>(activity.landmarks);
            // The adapter is handed activity.landmarks itself, and the ListView gets this new
            // adapter each time.
            activity.landmarkAdapter = new LandmarkAdapter(activity, activity.landmarks, activity.userKey);
            StringDecoder.decode(-452362162240293L);
            StringDecoder.decode(-452439471651621L);
            activity.landmarkAdapter.toString();
            activity.placesList.setAdapter(activity.landmarkAdapter);
            StringDecoder.decode(-452525370997541L);
            StringDecoder.decode(-452602680408869L);
            activity.placesList.toString();

            // updateAddress runs on both success and failure, so the address line is refreshed
            // either way. If nothing was parsed, it shows the not-known landmark text.
            activity.updateAddress();

        } catch (JSONException e) {
            e.printStackTrace();
            StringDecoder.decode(-452692874722085L);
            StringDecoder.decode(-452765889166117L);
            // The list keeps whatever adapter it had before this parse.
            activity.updateAddress();
        }

    }

    public String gpsAccuracyText;

    public TextView gpsAccuracyView;



    /**
     * Toggle handler: checking it opens the travel-mode settings dialog, and unchecking it
     * broadcasts a stop request.
     */
    public CompoundButton.OnCheckedChangeListener travelModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // On: ask for the travel-mode settings; off: send the stop broadcast
            if(isChecked){
                // The dialog is not cancelable, so back or an outside tap does not close it; the
                // start and cancel handlers are handed the dialog.
                Dialog dialog = new Dialog(WhereAmIActivity3.this);
                dialog.setContentView(R.layout.dialog_start_travel_mode_whereami);
                dialog.setTitle(getResources().getString(R.string.dialog_title_start_trav_mode));
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.text)).setText(getResources().getString(R.string.dialog_text_start_trav_mode));
                // Stored in the field so it can be reached through the activity.
                startButton = (Button) dialog.findViewById(R.id.dialogButtonStart);
                startButton.setOnClickListener(new StartTravelModeClickListener(WhereAmIActivity3.this, dialog));
                startButton.setContentDescription(getResources().getString(R.string.button_start_trav_mode) + accessibilitySuffix);
                ((Button) dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(new CancelTravelModeClickListener(WhereAmIActivity3.this, dialog));

                Spinner timeSpinner = (Spinner) dialog.findViewById(R.id.spinner_time);
                timeSpinner.setOnItemSelectedListener(new TimeSelectedListener(WhereAmIActivity3.this));
                ArrayList<String> timeList = new ArrayList<>();
                // Spinner items are the map keys in insertion order; the selection listeners get
                // this activity, not the map.
                timeList.addAll(timeOptions.keySet());
                ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(WhereAmIActivity3.this, android.R.layout.simple_spinner_item, timeList);
                timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                timeSpinner.setAdapter(timeAdapter);

                Spinner distanceSpinner = (Spinner) dialog.findViewById(R.id.spinner_distance);
                distanceSpinner.setOnItemSelectedListener(new ItemSelectedListener(WhereAmIActivity3.this));
                ArrayList<String> distanceList = new ArrayList<>();
                distanceList.addAll(distanceOptions.keySet());
                ArrayAdapter<String> distanceAdapter = new ArrayAdapter<>(WhereAmIActivity3.this, android.R.layout.simple_spinner_item, distanceList);
                distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                distanceSpinner.setAdapter(distanceAdapter);

                dialog.show();
            }
            else {
                // Implicit broadcast with a fixed action, wrapped in a PendingIntent with request
                // code 0 and no flags, and sent at once.
                Intent stopServiceIntent = new Intent(StringDecoder.decode(-261966262008613L));
                PendingIntent pendingForService = PendingIntent.getBroadcast(getApplicationContext(), 0, stopServiceIntent, 0);

                try {
                    // send throws CanceledException if the PendingIntent was cancelled; the
                    // exception is only logged.
                    pendingForService.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows a toast with the given text.
     */
    public void showToast(final String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        // Every accessibility event from the layout and its text view carries the whole message as
        // its content description, so a screen reader reads the full text.
        ViewGroup.AccessibilityDelegate accessibilityDelegate = new ViewGroup.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(view, event);
                event.setContentDescription(message);
            }
        };

        layout.setAccessibilityDelegate(accessibilityDelegate);

        TextView ttsText = layout.findViewById(R.id.text);
        ttsText.setText(message);
        ttsText.setAccessibilityDelegate(accessibilityDelegate);

        Toast toast = new Toast(getApplicationContext());
        // Long-duration toast using the inflated custom layout instead of the default toast view.
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Replaces the list's tap handler on each call, then rebuilds addressText from currentAddress
     * and the first landmark.
     */
    public final void updateAddress(){

        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // position indexes landmarks directly, so the adapter must show that list in the
                // same order.
                String landmarkString = String.valueOf(landmarks.get(position));

                StringDecoder.decode(-209413042174757L);
                StringDecoder.decode(-209490351586085L);

                // Analytics events are sent only when the app is not debuggable.
                if (!App.isDebuggable) {
                    CommonUtils.sendLabeledEvent(StringDecoder.decode(-209610610670373L), StringDecoder.decode(-209687920081701L), landmarkString, tracker);
                }
                // The origin is appConfig's location at tap time, not the one read in onCreate.
                double lat = app.appConfig.getLatitude();

                StringDecoder.decode(-209786704329509L);
                StringDecoder.decode(-209864013740837L);

                double lon = app.appConfig.getLongitude();

                StringDecoder.decode(-209984272825125L);
                StringDecoder.decode(-210061582236453L);

                double landmarkLat = landmarks.get(position).lat;

                StringDecoder.decode(-210181841320741L);
                StringDecoder.decode(-210259150732069L);

                double landmarkLon = landmarks.get(position).lon;

                StringDecoder.decode(-210379409816357L);
                StringDecoder.decode(-210456719227685L);

                // Current and landmark coordinates are joined by fixed separators, each double in
                // Double's string form. For example, 12.5 stays 12.5, while 0.0001 becomes 1.0E-4.
                String url = CommonUtils.buildWithDecoded(-210778841774885L, new StringBuilder(StringDecoder.decode(-210576978311973L) + lat
                        + StringDecoder.decode(-210727302167333L) + lon + StringDecoder.decode(-210735892101925L) + landmarkLat
                        + StringDecoder.decode(-210770251840293L) + landmarkLon));
                // startActivity throws ActivityNotFoundException if no installed app handles this
                // action and URI.
                Intent mapIntent = new Intent(StringDecoder.decode(-210838971317029L), Uri.parse(url));
                startActivity(mapIntent);

            }

        });

        try{
            // An empty list, or a null name on the first entry, falls through to the not-known
            // landmark string.
            if(landmarks.size()>0){
                landmarkName = landmarks.get(0).publicPlaceName;
            }
            else{
                landmarkName = null;
            }

            if(landmarkName==null){
                landmarkName = getResources().getString(R.string.error_landmark_not_known);
            }
            // If the extra was absent, a null currentAddress is printed as "null" by string
            // concatenation.
            addressText = getString(R.string.message_travel_mode_current_Address) + currentAddress + StringDecoder.decode(-452907623086885L) + getResources().getString(R.string.message_landmark) + StringDecoder.decode(-452920507988773L) + landmarkName;
        }
        catch (Exception e){}
        // If building the text threw, addressText keeps its earlier value, for example the one set
        // at the end of onCreate.
        addressView.setText(addressText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_where_am_i3);

        geofencingClient = LocationServices.getGeofencingClient(this);

        dbHelper = new FirebaseDBHelper(this);

        extras = getIntent().getExtras();

        app = (App) getApplicationContext();

        // deviceInfo is static and shared across screens; it is created once, then attached to
        // each new instance.
        if (App.deviceInfo == null) {
            App.deviceInfo = new TrackerHolder(AppConfig.instance);
        }
        App.deviceInfo.attach(this);

        tracker = app.getTracker();

        // Construct a FusedLocationProviderClient.
        LocationServices.getFusedLocationProviderClient(this);

        // app.appConfig and its currentLocation must already be set when this screen opens.
        accuracy = app.appConfig.currentLocation.getAccuracy();

        placesList = (ListView) findViewById(R.id.likelyhood_places_list);
        addressView = (TextView) findViewById(R.id.tv_current_address);


        refreshButton = (Button) this.findViewById(R.id.refresh_button);
        shareButton = (Button) this.findViewById(R.id.share_loc_button);

        travelModeToggle = findViewById(R.id.travel_mode_button);

        gpsAccuracyView = findViewById(R.id.tv_gps_accuracy);

        travelModeIntent = new Intent(WhereAmIActivity3.this, WhereAmITravelModeService.class);

        // Math.ceil rounds up before the int cast, so an accuracy of 4.2 m shows as 5 and 4.0
        // shows as 4.
        gpsAccuracyText = getResources().getString(R.string.GPS_ACCURACY_IS) + StringDecoder.decode(-452929097923365L) + (int) Math.ceil(accuracy) + StringDecoder.decode(-452937687857957L);

        gpsAccuracyView.setText(gpsAccuracyText);

        favouriteButton = findViewById(R.id.btn_favouritePlace);

        favouriteButton.setOnClickListener(new GeofenceClickListener(this));

        // Set onClickListeners for the buttons
        refreshButton.setOnClickListener(new ReverseGeocodeClickListener(this));
        shareButton.setOnClickListener(new ShareLocationClickListener(this));
        travelModeToggle.setOnCheckedChangeListener(travelModeListener);

        // onCreate needs App.appInfo only here and for the stat update, and guards both uses
        // against null.
        if(App.appInfo!=null){
            userKey = App.appInfo.userKey;
        }

        // getExtras returns null when the intent has no extras, so this screen must be launched
        // with extras present.
        currentAddress = extras.getString(StringDecoder.decode(-448543936314149L));

        // The same id, 501, goes to the analytics event, the user stat update and onScreenOpened.
        Analytics.logEvent(501, null);
        if(dbHelper==null){
            dbHelper = new FirebaseDBHelper(this);
        }
        if(App.appInfo!=null){
            dbHelper.updateUserStat(App.appInfo.userId, 501);
        }

        StringBuilder toastText = new StringBuilder();
        // The toast text is the accuracy text, a separator, and a second string from the extras.
        CommonUtils.appendWithDecoded(toastText, gpsAccuracyText, -448616950758181L);
        showToast(toastText.append(extras.getString(StringDecoder.decode(-448629835660069L))).toString());

        Location loc = app.appConfig.currentLocation;
        String lat = Double.toString(loc.getLatitude());
        String lon = Double.toString(loc.getLongitude());

        // Retrofit requires the base URL to end with '/', or build throws
        // IllegalArgumentException; Gson converts the response bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringDecoder.decode(-449239721016101L))
                .addConverterFactory(GsonConverterFactory.create()).build();

        StringDecoder.decode(-449424404609829L);
        StringDecoder.decode(-449501714021157L);
        LandmarksApiService service = retrofit.create(LandmarksApiService.class);

        // The query is built from the location's latitude and longitude strings at creation time.
        String queryText= CommonUtils.newBuilder(lat) + StringDecoder.decode(-450060059769637L) + lon + StringDecoder.decode(-450068649704229L);

        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callback
        // on the main thread.
        service.getLandmarks(StringDecoder.decode(-449793771797285L), StringDecoder.decode(-449883966110501L), StringDecoder.decode(-449982750358309L), queryText)
                .enqueue(new LandmarksCallback(this));

        // This is the address text before any landmark arrives; addressView shows it only once
        // updateAddress sets the view.
        addressText = getString(R.string.message_travel_mode_current_Address) + currentAddress;

        ActivityHelper.onScreenOpened(501, this);

        // Starts the three-word conversion; its dialog and result handling run on the main thread.
        new ConvertWordsTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Clears the static flag on MainActivity each time this screen leaves the foreground.
        MainActivity.openedExternalActivity = false;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Recreates the location helper if the application has lost it, before anything reads
        // appConfig.
        if (app.appConfig == null) {
            app.appConfig = new LocationHelper(this);
        }

        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(StringDecoder.decode(-453109486549797L));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WhereAmITravelModeService.class.getName().equals(service.service.getClassName())) {
                break;
            }
        }

        // Needs App.appInfo to be non-null here, unlike onCreate, which checks it first.
        System.out.println(StringDecoder.decode(-453607702756133L) + App.appInfo.toString());
    }

    public ProgressDialog progressDialog;
    public ElneViaV3 elneVia;

    /**
     * onPreExecute builds the client and shows a progress dialog. doInBackground stores the
     * conversion in convertResult. onPostExecute dismisses the dialog, then either labels the
     * three-word button or shows a failure toast and posts ConvertWordsFailedRunnable.
     */
    public class ConvertWordsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread before doInBackground starts, so elneVia is set by the
            // time the worker thread uses it.
            elneVia = new ElneViaV3(StringDecoder.decode(-268683590859557L), getApplicationContext());

            progressDialog = new ProgressDialog(WhereAmIActivity3.this);
            progressDialog.setMessage(StringDecoder.decode(-268722245565221L));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // execute blocks until the service answers, which is why it runs off the main thread;
            // the coordinates are read from appConfig at this moment.
            convertResult = elneVia.convertTo3wa(new Coordinates(app.appConfig.getLatitude(), app.appConfig.getLongitude())).language(StringDecoder.decode(-268670705957669L)).execute();

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            DialogUtils.dismiss(progressDialog);

            // Failure covers both a null response and a response without words.
            if(convertResult == null || convertResult.getWords() == null) {
                showToast(StringDecoder.decode(-268769490205477L));
                Handler handler = new Handler();
                // new Handler() binds to the main looper here, so the runnable runs on the main
                // thread 2500 ms later and is handed this task.
                handler.postDelayed(new ConvertWordsFailedRunnable(this), 2500);

            }
            else{
                if(convertResult!=null && convertResult.getWords()!=null){
                    ((Button) findViewById(R.id.btn_threeWord)).setText(StringDecoder.decode(-448702850104101L) + convertResult.getWords() + StringDecoder.decode(-448827404155685L));
                }
                else{
                    ((Button) findViewById(R.id.btn_threeWord)).setText(StringDecoder.decode(-448909008534309L));
                }
                // The button only gets its click handler when conversion succeeded.
                findViewById(R.id.btn_threeWord).setOnClickListener(new ThreeWordsClickListener(WhereAmIActivity3.this));
            }
        }
    }
}
