/*
 * Shows the places near the user, which arrive as parallel string lists in the launching intent,
 * ordered by distance. From this screen the user can open the places on a map, share the current
 * position, navigate to a tapped place, or switch a travel-mode service on and off. onCreate reads
 * the extras and drops entries that match the first landmark. It then keys names and types by
 * parsed distance and sorts them through a TreeMap into sortedPlaceNames, sortedDistances and
 * sortedTypes, which the item-click handler reads by position. The toggle listener opens a dialog
 * with spinners filled from the two static option maps when switched on, and sends a broadcast
 * when switched off. onResume asks the system whether WhereAmITravelModeService is running and
 * sets the toggle to match without firing that listener.
 */
package in.alnovio.eyedpro;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.CancelListener;
import unnamed.CommonUtils;
import unnamed.DismissListener;
import unnamed.LocationHelper;
import unnamed.StartTravelListener;
import unnamed.StopTravelModeListener;
import unnamed.StringDecoder;
import unnamed.TimeSpinnerListener;
import unnamed.TrackerHolder;
import unnamed.WhereAmIItemSelectedListener;

public class WhereAmIActivity extends AppCompatActivity {

    public ListView placesList;

    /**
     * The five lists are parallel, so index i in each describes the same place. Distances,
     * latitudes and longitudes are numeric strings parsed in onCreate; a non-numeric entry makes
     * parseFloat or parseDouble throw NumberFormatException.
     */
    public ArrayList<String> placeNames;
    public ArrayList<String> placeDistances;
    public ArrayList<String> placeLatitudes;
    public ArrayList<String> placeLongitudes;
    public ArrayList<String> placeTypes;

    /**
     * Used as the fallback source for the first and second landmark, and passed on unchanged to
     * the map screen.
     */
    public CharSequence landmarkNames[];

    /**
     * Set from placeDistances.size() after first-landmark matches are removed, so it counts the
     * remaining places and bounds the map-building loop.
     */
    public int placeCount = 0;

    /**
     * Static, so the address text built in onCreate outlives this instance and is overwritten by
     * the next one created.
     */
    public static String sharedLandmarkText;

    {
        StringDecoder.decode(-423869349198629L);
    }

    public String contentDescSuffix = StringDecoder.decode(-423882234100517L);

    public String initialText = StringDecoder.decode(-423920888806181L);

    /**
     * Keyed by parsed distance, so two places at the same distance collide and the later one wins.
     * For example, distances "120" and "120.0" both become 120.0f, and only the second name and
     * type are kept; the sorted lists can then be shorter than placeCount.
     */
    public Map<Float, String> distanceToName;
    public Map<Float, String> distanceToType;
    /**
     * Keyed by name, so duplicate names keep the coordinates of the last place with that name.
     */
    public HashMap<String, LatLng> placeLocations;

    /**
     * LinkedHashMap keeps insertion order, so the spinner entries, which are the keys, appear in
     * the order the static block adds them.
     */
    public static final LinkedHashMap<String, String> timeOptions   = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> distanceOptions   = new LinkedHashMap<>();

    // time and distance choices for the travel mode spinners
    static
    {
        StringDecoder.decode(-425338228013861L);

        // Each putEntry call receives the map and the key returned by the previous call, and
        // returns the key threaded into the next one. The last returned key is then stored
        // directly with its own value.
        String timeKey = CommonUtils.putEntry(-425458487098149L, timeOptions, StringDecoder.decode(-425411242457893L), -425484256901925L);
        timeKey = CommonUtils.putEntry(-425531501542181L, timeOptions, timeKey, -425557271345957L);
        timeKey = CommonUtils.putEntry(-425595926051621L, timeOptions, timeKey, -425621695855397L);
        timeKey = CommonUtils.putEntry(-425660350561061L, timeOptions, timeKey, -425690415332133L);
        timeOptions.put(CommonUtils.putEntry(-425733365005093L, timeOptions, timeKey, -425763429776165L),
                StringDecoder.decode(-425806379449125L));

        String distanceKey = CommonUtils.putEntry(-425879393893157L, distanceOptions, StringDecoder.decode(-425840739187493L), -425892278795045L);
        distanceKey = CommonUtils.putEntry(-425935228468005L, distanceOptions, distanceKey, -425952408337189L);
        distanceKey = CommonUtils.putEntry(-425999652977445L, distanceOptions, distanceKey, -426021127813925L);
        distanceKey = CommonUtils.putEntry(-426068372454181L, distanceOptions, distanceKey, -426089847290661L);
        distanceOptions.put(CommonUtils.putEntry(-426111322127141L, distanceOptions, distanceKey, -426137091930917L),
                StringDecoder.decode(-426158566767397L));
    }

    /**
     * Reacts only to user taps, because onResume detaches it while setting the checked state in
     * code. Checking opens the start dialog; unchecking sends the stop broadcast.
     */
    public ToggleButton.OnCheckedChangeListener travelModeListener = new ToggleButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //Is the toggle on?
            if (isChecked) {
                // custom dialog
                final Dialog dialog = new Dialog(WhereAmIActivity.this);
                dialog.setContentView(R.layout.dialog_start_travel_mode_whereami);
                dialog.setTitle(getResources().getString(R.string.dialog_title_start_trav_mode));
                // Not cancelable, so back presses and outside taps leave it open and the user has
                // to pick one of its two buttons, whose listeners receive the dialog.
                dialog.setCancelable(false);

                // set the dialog text and buttons
                TextView text = (TextView) dialog.findViewById(R.id.text);
                text.setText(getResources().getString(R.string.dialog_text_start_trav_mode));

                // Kept in a field rather than a local, so the button stays reachable through the
                // activity after the dialog is built.
                startTravelButton = (Button) dialog.findViewById(R.id.dialogButtonStart);
                startTravelButton.setOnClickListener(new StartTravelListener(WhereAmIActivity.this, dialog));
                // The spoken description for screen readers is the button label followed by
                // contentDescSuffix.
                startTravelButton.setContentDescription(getResources().getString(R.string.button_start_trav_mode) + contentDescSuffix);

                Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                cancelButton.setOnClickListener(new CancelListener(WhereAmIActivity.this, dialog));

                Spinner timeSpinner = (Spinner) dialog.findViewById(R.id.spinner_time);
                timeSpinner.setOnItemSelectedListener(new TimeSpinnerListener(WhereAmIActivity.this));

                // The spinner shows the option map keys in insertion order; its listener gets the
                // activity, not this list.
                ArrayList<String> timeOptionList = new ArrayList<String>();
                for(String key: timeOptions.keySet())
                    timeOptionList.add(key);

                ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(WhereAmIActivity.this, android.R.layout.simple_spinner_item, timeOptionList);
                timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                timeSpinner.setAdapter(timeAdapter);

                Spinner distanceSpinner = (Spinner) dialog.findViewById(R.id.spinner_distance);
                distanceSpinner.setOnItemSelectedListener(new WhereAmIItemSelectedListener(WhereAmIActivity.this));

                ArrayList<String> distanceOptionList = new ArrayList<String>();
                for(String key: distanceOptions.keySet())
                    distanceOptionList.add(key);

                ArrayAdapter<String> distanceAdapter = new ArrayAdapter<String>(WhereAmIActivity.this, android.R.layout.simple_spinner_item, distanceOptionList);
                distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                distanceSpinner.setAdapter(distanceAdapter);

                dialog.show();
            }
            else {
                // When switched off, an intent with this action is wrapped in a broadcast
                // PendingIntent with request code 0 and sent at once. If the PendingIntent has
                // been canceled, the exception is only printed and the toggle stays off.
                Intent intent = new Intent(StringDecoder.decode(-385403622095653L));

                PendingIntent pi = null;

                pi = PendingIntent.getBroadcast(getApplicationContext(),
                        0, intent, 0);

                try {
                    // Perform the operation associated with our PendingIntent
                    pi.send();

                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Targets the travel mode service; it is only created here and is not started in this class.
     */
    public Intent travelModeIntent;
    public ToggleButton travelModeToggle;

    /**
     * The first two hold the received landmarks; landmark holds the nearest remaining place name
     * or the "not known" message.
     */
    public String firstLandmark = null, secondLandmark = null, landmark = null;

    public Button mapButton, shareButton, startTravelButton;

    public TextView addressText, gpsAccuracyText;

    /**
     * Filled in ascending distance order in onCreate, so the same index in sortedDistances,
     * sortedTypes and sortedPlaceNames refers to one place.
     */
    public ArrayList<Float> sortedDistances = new ArrayList<Float>();
    public ArrayList<String> sortedTypes = new ArrayList<String>();
    public ArrayList<String> sortedPlaceNames;

    /**
     * Built once in onCreate, shown in its own view and reused as the prefix of the landmark
     * toast.
     */
    public String gpsAccuracyMessage;

    public App app;
    public Tracker mTracker;

    /**
     * Inflates the custom toast layout, puts the message into its text view and hands both to
     * CommonUtils with LENGTH_LONG.
     */
    public void showToast(String mssg)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(mssg);

        Toast toast = new Toast(getApplicationContext());

        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_where_am_i);

        // The activity expects extras: without any, getExtras() returns null and the next line
        // throws.
        Bundle getExtras = getIntent().getExtras();
        placeNames = getExtras.getStringArrayList(StringDecoder.decode(-423963838479141L));
        placeDistances = getExtras.getStringArrayList(StringDecoder.decode(-424062622726949L));
        placeLatitudes = getExtras.getStringArrayList(StringDecoder.decode(-424152817040165L));
        placeLongitudes = getExtras.getStringArrayList(StringDecoder.decode(-424217241549605L));
        placeTypes = getExtras.getStringArrayList(StringDecoder.decode(-424281666059045L));

        landmarkNames = getExtras.getCharSequenceArray(StringDecoder.decode(-424380450306853L));
        // A second landmark array that takes priority over landmarkNames when choosing the first
        // and second landmark.
        CharSequence[] tempLandmarks = getExtras.getCharSequenceArray(StringDecoder.decode(-424509299325733L));

        // getDouble returns 0.0 when the key is absent, which the message below shows as 0.
        double gpsAccuracy = getExtras.getDouble(StringDecoder.decode(-424582313769765L));

        // receive landmarks
        if (tempLandmarks != null && tempLandmarks.length > 0)
            firstLandmark = tempLandmarks[0].toString();

        // Each landmark falls back to landmarkNames only when the first array gave nothing for
        // that slot. With tempLandmarks ["Park"] and landmarkNames ["Mall", "Bank"], first becomes
        // Park and second becomes Bank.
        if (firstLandmark == null)
            if (landmarkNames != null && landmarkNames.length > 0)
                firstLandmark = landmarkNames[0].toString();

        if (tempLandmarks != null && tempLandmarks.length > 1)
            secondLandmark = tempLandmarks[1].toString();

        if (secondLandmark == null)
            if (landmarkNames != null && landmarkNames.length > 1)
                secondLandmark = landmarkNames[1].toString();

        // With names [A, B, A] and first landmark A, both A entries go and landmark becomes B.
        if (placeNames != null && placeNames.size() > 0)
        {
            for(int j = 0; j < placeNames.size(); j++)
            {
                // The five lists are parallel, so a match is removed at the same index from every
                // one to keep them aligned. With no landmark from the lookups above, nothing is
                // removed.
                if (firstLandmark != null && firstLandmark.compareTo(placeNames.get(j)) == 0)
                {
                    placeNames.remove(j);
                    placeDistances.remove(j);
                    placeLatitudes.remove(j);
                    placeLongitudes.remove(j);
                    placeTypes.remove(j);
                    // Stepping back after a removal makes the loop recheck index j, which now
                    // holds the element that shifted down; without it, two adjacent matches would
                    // leave the second in place.
                    j--;
                }
            }

            // set landmark in the first element of list
            if (placeNames.size() > 0)
                landmark = placeNames.get(0);
        }

        // The cast requires the application class to be App.
        app =(App)getApplicationContext();

        // Obtain the shared Tracker instance. // init analytics
        if(App.deviceInfo == null)
            App.deviceInfo = new TrackerHolder(AppConfig.TRACKER_KEY);

        App.deviceInfo.attach(WhereAmIActivity.this);
        mTracker = app.getTracker();

        // add listeners
        placesList = (ListView) findViewById(R.id.likelyhood_places_list);
        addressText = (TextView) findViewById(R.id.tv_current_address);
        mapButton = (Button) findViewById(R.id.map_button);
        shareButton = (Button) findViewById(R.id.share_loc_button);
        travelModeToggle = (ToggleButton) findViewById(R.id.travel_mode_button);
        gpsAccuracyText = (TextView) findViewById(R.id.tv_gps_accuracy);

        // add intent for travel mode
        travelModeIntent = new Intent(this, WhereAmITravelModeService.class);

        // The accuracy is rounded up to a whole number, so 12.3 shows as 13.
        gpsAccuracyMessage = getResources().getString(R.string.GPS_ACCURACY_IS) + StringDecoder.decode(-424638148344613L) + (int)Math.ceil(gpsAccuracy) + StringDecoder.decode(-424646738279205L);
        gpsAccuracyText.setText(gpsAccuracyMessage);

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen gets the lists after first-landmark matches were removed, but
                // landmarkNames unchanged.
                Bundle getExtras = new Bundle();
                getExtras.putStringArrayList(StringDecoder.decode(-476572892887845L), placeNames);
                getExtras.putStringArrayList(StringDecoder.decode(-476671677135653L), placeDistances);
                getExtras.putStringArrayList(StringDecoder.decode(-476761871448869L), placeLatitudes);
                getExtras.putStringArrayList(StringDecoder.decode(-476826295958309L), placeLongitudes);
                getExtras.putStringArrayList(StringDecoder.decode(-476890720467749L), placeTypes);

                getExtras.putCharSequenceArray(StringDecoder.decode(-476989504715557L), landmarkNames);

                Intent mapIntent = new Intent(WhereAmIActivity.this, TouchMapActivity.class);
                mapIntent.putExtras(getExtras);
                startActivity(mapIntent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder locBuilder = new StringBuilder();
                // The shared text reads coordinates from app.appConfig at click time; onResume
                // creates appConfig when it is missing, and onResume always runs before the user
                // can tap.
                CommonUtils.appendWithSuffix(locBuilder, secondLandmark, -217813998205733L);
                String locString = locBuilder.append(getResources().getString(R.string.message_landmark))
                        .append(StringDecoder.decode(-217826883107621L)).append(landmark).toString();
                String urlString = StringDecoder.decode(-217835473042213L) + app.appConfig.getLatitude() + StringDecoder.decode(-217968617028389L) + app.appConfig.getLongitude();

                Intent sendIntent = new Intent(StringDecoder.decode(-217977206962981L));
                sendIntent.setType(StringDecoder.decode(-218093171079973L));
                sendIntent.putExtra(StringDecoder.decode(-218140415720229L), getResources().getString(R.string.location_share_text));
                sendIntent.putExtra(StringDecoder.decode(-218264969771813L), getResources().getString(R.string.current_address) + StringDecoder.decode(-218376638921509L) + locString + StringDecoder.decode(-218385228856101L) + urlString + StringDecoder.decode(-218398113757989L) + getResources().getString(R.string.location_share_text));
                startActivity(Intent.createChooser(sendIntent, StringDecoder.decode(-218410998659877L)));
                }
        });

        travelModeToggle.setOnCheckedChangeListener(travelModeListener);

        // placeDistances must be present here even when placeNames was absent and the removal loop
        // was skipped.
        placeCount = placeDistances.size();

        distanceToName = new LinkedHashMap<>();
        placeLocations = new HashMap<>();
        distanceToType = new HashMap<>();

        for(int i = 0; i < placeCount; i++) {
            distanceToName.put(Float.parseFloat(placeDistances.get(i)), placeNames.get(i));
            placeLocations.put(placeNames.get(i), new LatLng(Double.parseDouble(placeLatitudes.get(i)),Double.parseDouble(placeLongitudes.get(i))));
            distanceToType.put(Float.parseFloat(placeDistances.get(i)), placeTypes.get(i));
        }

        // TreeMap orders the keys by ascending float value: distances 250, 40 and 90 yield names
        // in the order 40, 90, 250.
        Map m = new TreeMap(distanceToName);

        sortedPlaceNames = new ArrayList<String>();

        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            Float distance = (Float) it.next();

            // Prints each sorted name to standard output.
            System.out.println(StringDecoder.decode(-424681098017573L) + m.get(distance));

            sortedPlaceNames.add((String) m.get(distance));
            sortedDistances.add(distance);
            // The type is fetched with the same float key, so it stays aligned with the name added
            // just before.
            sortedTypes.add(distanceToType.get(distance));
        }

        // update the address text view
        if (tempLandmarks != null) {
            if (tempLandmarks.length > 0) {
                // When places remain, landmark is replaced by the nearest name from the sorted
                // list, which can differ from the first remaining entry chosen earlier.
                if (placeCount > 0) {
                    if (sortedPlaceNames.get(0) != null)
                        landmark = sortedPlaceNames.get(0);
                    else
                        landmark = getResources().getString(R.string.error_landmark_not_known);
                }

                if (landmark == null) // this is when no landmark is received
                    landmark = getResources().getString(R.string.error_landmark_not_known);

                StringBuilder landmarkBuilder = new StringBuilder();
                landmarkBuilder.append(StringDecoder.decode(-424719752723237L));
                CommonUtils.appendWithSuffix(landmarkBuilder, firstLandmark, -424797062134565L);
                // The text is built from a prefix, the first landmark with a suffix, the second
                // landmark, the landmark label and the nearest place.
                sharedLandmarkText = landmarkBuilder.append(secondLandmark).append(StringDecoder.decode(-424805652069157L))
                        .append(getResources().getString(R.string.message_landmark)).append(StringDecoder.decode(-424818536971045L))
                        .append(landmark).toString();

                addressText.setText(sharedLandmarkText);

                StringBuilder toastBuilder = new StringBuilder();
                // The toast shows the GPS accuracy line followed by the address text.
                CommonUtils.appendWithSuffix(toastBuilder, gpsAccuracyMessage, -424827126905637L);
                showToast(toastBuilder.append(sharedLandmarkText).toString());
            }
        }
        else {
            showToast(getResources().getString(R.string.error_no_results_whereami));
        }

        AppSettings appInfo = App.appInfo;
        if (appInfo != null) {
            String setting = appInfo.lastSetting;
        }

        // The clicked position indexes sortedPlaceNames, and the name then looks up the
        // coordinates in placeLocations. Navigation therefore targets the tapped place, not the
        // user's position.
        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String name = sortedPlaceNames.get(position);
                // Analytics events are sent only in non-debuggable builds.
                if(!App.isDebuggable)
                    CommonUtils.sendLabeledEvent(StringDecoder.decode(-410516295875365L), StringDecoder.decode(-410593605286693L), name, mTracker);

                app.appConfig.getLatitude();
                app.appConfig.getLongitude();

                double latitude = placeLocations.get(name).latitude;
                double longitude = placeLocations.get(name).longitude;

                String urlString = CommonUtils.buildWithSuffix(-410928612735781L,
                        new StringBuilder().append(StringDecoder.decode(-410692389534501L)).append(latitude)
                        .append(StringDecoder.decode(-410920022801189L)).append(longitude));

                Intent navIntent = new Intent(StringDecoder.decode(-410988742277925L), Uri.parse(urlString));
                startActivity(navIntent);
            }
        });

        ActivityHelper.setup(501, WhereAmIActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each time this screen loses focus, the shared flag in MainActivity is reset.
        MainActivity.openedExternalActivity = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initialize location callbacks
        if (app.appConfig == null)
            app.appConfig = new LocationHelper(this);

        // check if service is running, update button state
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(StringDecoder.decode(-424840011807525L));
        // Scans every running service with no count limit and compares class names to find the
        // travel mode service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WhereAmITravelModeService.class.getName().equals(service.service.getClassName())) {
                // my service is running
                isRunning = true;
                break;
            }
        }

        if (isRunning) {
            // The listener is detached around setChecked so the change made in code neither opens
            // the start dialog nor sends the stop broadcast, then it is reattached.
            travelModeToggle.setOnCheckedChangeListener(null);
            travelModeToggle.setChecked(true);
            travelModeToggle.setOnCheckedChangeListener(travelModeListener);

            // While the service runs, every resume offers this stop dialog. It reuses the start
            // button id for the stop action, and its cancel button only dismisses it.
            final Dialog dialog = new Dialog(WhereAmIActivity.this);
            dialog.setContentView(R.layout.dialog_stop_travel_mode_whereami);

            TextView text = (TextView) dialog.findViewById(R.id.text);
            text.setText(getResources().getString(R.string.dialog_text_stop_trav_mode));

            Button stopTravelButton = (Button) dialog.findViewById(R.id.dialogButtonStart);
            stopTravelButton.setOnClickListener(new StopTravelModeListener(WhereAmIActivity.this, dialog));

            Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            cancelButton.setOnClickListener(new DismissListener(dialog));

            dialog.show();
        } else {
            travelModeToggle.setOnCheckedChangeListener(null);
            travelModeToggle.setChecked(false);
            travelModeToggle.setOnCheckedChangeListener(travelModeListener);
        }
    }
}
