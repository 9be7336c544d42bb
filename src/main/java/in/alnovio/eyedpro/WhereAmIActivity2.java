/*
 * Shows the user's current place, street address, GPS accuracy and a distance-sorted list of
 * nearby places, and wires buttons that open a map, save a favourite with a geofence, refresh,
 * share the location and switch travel mode. onCreate inflates the layout, obtains the geofencing
 * client and the App instance, then calls loadPlaces. loadPlaces pulls its lists from the
 * LocationLookup singleton, removes entries matching the current place, binds every view and
 * listener, and rebuilds the distance-ordered lists. onResume puts the travel-mode toggle in line
 * with whether WhereAmITravelModeService is running, without firing the toggle's listener. The
 * toggle listener either opens a start dialog with time and distance spinners or broadcasts a stop
 * intent.
 */
package in.alnovio.eyedpro;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.Service.GeofenceReceiver;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.CancelDialogClickListener;
import unnamed.CommonUtils;
import unnamed.DismissListener;
import unnamed.DistanceSpinnerListener;
import unnamed.GeofenceFailureListener;
import unnamed.GeofenceSuccessListener;
import unnamed.LocationHelper;
import unnamed.LocationLookup;
import unnamed.PlaceItemClickListener;
import unnamed.StartTravelClickListener;
import unnamed.StopTravelClickListener;
import unnamed.StringDecoder;
import unnamed.TimeSpinnerListener;
import unnamed.TrackerHolder;
import unnamed.ActivityHelper;

/**
 * The fields are public, and the activity itself is handed to listener classes such as
 * PlaceItemClickListener, StartTravelClickListener and GeofenceSuccessListener.
 */
public class WhereAmIActivity2 extends AppCompatActivity {
    
    // Location data fields
    public String startTravelLabel = StringDecoder.decode( -211547640920869L );
    
    public String defaultText = StringDecoder.decode( -211586295626533L );
    
    /**
     * These five lists run in parallel, so one index names one place across all of them;
     * loadPlaces removes from all five at the same index to keep them aligned.
     */
    public ArrayList<String> placeNames;
    public ArrayList<String> placeDistances;
    public ArrayList<String> placeLatitudes;
    public ArrayList<String> placeLongitudes;
    public ArrayList<String> placeIds;
    /**
     * A new list is assigned on every loadPlaces call, so a reference taken earlier keeps the old
     * order.
     */
    public ArrayList<String> sortedPlaceNames;
    /**
     * Built once with the activity; loadPlaces clears and refills it rather than recreating it on
     * each call.
     */
    public ArrayList<String> sortedPlaceIds = new ArrayList<String>();
    /**
     * Element 0 becomes currentPlaceName and the favourite's title. Element 1 is the fallback
     * address when addressLines is empty.
     */
    public CharSequence[] landmarkNames;
    /**
     * Element 0 is used as currentAddress when present.
     */
    public CharSequence[] addressLines;
    /**
     * Index-aligned with sortedPlaceNames and sortedPlaceIds, in ascending distance order.
     */
    public ArrayList<Float> sortedDistances = new ArrayList<>();
    /**
     * Maps a place name to its coordinates; two places with the same name keep only the later
     * entry.
     */
    public HashMap<String, LatLng> placeLocations;
    // Current location details
    public String currentPlaceName = null;
    public String currentAddress = null;
    /**
     * Read from app.appConfig.currentLocation on each load and rounded up for display.
     */
    public double accuracy = 0.00;
    
    // Nearest Landmark details
    public String nearestPlaceName = null;
    
    // Message related fields
    public String addressText;
    /**
     * Shown in the accuracy view and put in front of the address toast.
     */
    public String gpsAccuracyText;
    // Layout elements
    public ListView placesList;
    public TextView addressView;
    public Button mapButton;
    public Button dialogStartButton;
    public Button refreshButton;
    public Button favouriteButton;
    public Button shareButton;
    public ToggleButton travelModeButton;
    public TextView gpsAccuracyView;
    
    // Travel Mode fields
    public Intent travelModeIntent;
    
    // Nearby places variables
    public int placeCount = 0;
    // Radius number to String
    public Map<Float, String> namesByDistance;
    /**
     * Keyed by the same parsed distance as namesByDistance. Places at exactly the same distance
     * keep only the last one's name and id, so the sorted lists can be shorter than placeCount.
     */
    public Map<Float, String> idsByDistance;
    
    //Geofence
    public GeofencingClient geofencingClient;
    /**
     * Built from the first remaining nearby place's coordinates when the favourite button is
     * pressed.
     */
    public LatLng currentLatLng;
    /**
     * Holds the most recently created favourite.
     */
    public PlaceInfo place;
    
    //Analytics
    public Tracker analyticsTracker;
    
    
    // Time options for travel Mode dialog
    public static final LinkedHashMap<String, String> timeOptions = new LinkedHashMap<String, String>();
    
    static {
        StringDecoder.decode( -213690829601573L );
        // The map is passed to each nested CommonUtils.putAndDecodeNext call. Java evaluates these
        // innermost first, and the outer put uses the value returned to it as its key. The
        // LinkedHashMap keeps insertion order, and that order becomes the order of the time
        // spinner's items.
        timeOptions.put( CommonUtils.putAndDecodeNext( -214090261560101L, timeOptions,
                CommonUtils.putAndDecodeNext( -214017247116069L, timeOptions,
                CommonUtils.putAndDecodeNext( -213952822606629L, timeOptions,
                CommonUtils.putAndDecodeNext( -213888398097189L, timeOptions,
                CommonUtils.putAndDecodeNext( -213815383653157L, timeOptions, StringDecoder.decode( -213768139012901L ), -213841153456933L ),
                -213914167900965L ), -213978592410405L ), -214047311887141L ), -214120326331173L ),
                StringDecoder.decode( -214163276004133L ) );
    }
    
    // Distance options for Travel Mode dialog
    public static final LinkedHashMap<String, String> distanceOptions = new LinkedHashMap<String, String>();
    
    static {
        // Built the same way as timeOptions. Its keys, in insertion order, fill the distance
        // spinner.
        distanceOptions.put( CommonUtils.putAndDecodeNext( -214468218682149L, distanceOptions,
                CommonUtils.putAndDecodeNext( -214425269009189L, distanceOptions,
                CommonUtils.putAndDecodeNext( -214356549532453L, distanceOptions,
                CommonUtils.putAndDecodeNext( -214292125023013L, distanceOptions,
                CommonUtils.putAndDecodeNext( -214236290448165L, distanceOptions, StringDecoder.decode( -214197635742501L ), -214249175350053L ),
                -214309304892197L ), -214378024368933L ), -214446743845669L ), -214493988485925L ),
                StringDecoder.decode( -214515463322405L ) );
    }
    
    /**
     * Assigned in onCreate from getApplicationContext(); loadPlaces and onResume read its
     * appConfig.
     */
    public App app;
    
    /**
     * Kept in a field so onResume can detach it and reattach the same instance around programmatic
     * setChecked calls.
     */
    public CompoundButton.OnCheckedChangeListener travelModeListener = new TravelModeToggleListener();
    
    public WhereAmIActivity2() {
        StringDecoder.decode( -211534756018981L );
    }
    
    /**
     * Must run after setContentView, because it calls findViewById, and needs app.appConfig to be
     * non-null. It runs from onCreate and from the refresh button. Each call reassigns every
     * button listener and rebuilds the distance maps from scratch.
     */
    public final void loadPlaces() {
        LocationLookup mLocationLookup = LocationLookup.getInstance( getApplicationContext(), null );
        // These are plain reference assignments, so the removals below also change the lists held
        // by LocationLookup.
        placeNames = mLocationLookup.names;
        placeDistances = mLocationLookup.distances;
        placeLatitudes = mLocationLookup.latitudes;
        placeLongitudes = mLocationLookup.longitudes;
        placeIds = mLocationLookup.typeLabels;
        
        landmarkNames = mLocationLookup.placeInfo;
        addressLines = mLocationLookup.addressResult;
        
        accuracy = app.appConfig.currentLocation.getAccuracy();
        // If landmarkNames is non-null but empty, currentPlaceName keeps its value from the
        // previous load.
        if ( landmarkNames != null ) {
            if ( landmarkNames.length > 0 ) {
                currentPlaceName = landmarkNames[0].toString();
            }
        } else {
            currentPlaceName = null;
        }
        // Takes the first address line, or else the second landmark entry. If neither exists,
        // currentAddress keeps its earlier value.
        if ( addressLines != null && addressLines.length > 0 ) {
            currentAddress = addressLines[0].toString();
        } else {
            if ( landmarkNames != null ) {
                if ( landmarkNames.length > 1 ) {
                    currentAddress = landmarkNames[1].toString();
                }
            }
        }
        if ( placeNames != null ) {
            if ( placeNames.size() > 0 ) {
                // Drop the current place from the nearby places
                for ( int i = 0; i < placeNames.size(); i++ ) {
                    if ( currentPlaceName != null && currentPlaceName.compareTo( placeNames.get( i ) ) == 0 ) {
                        placeNames.remove( i );
                        placeDistances.remove( i );
                        placeLatitudes.remove( i );
                        placeLongitudes.remove( i );
                        placeIds.remove( i );
                        i--;
                    }
                }
                if ( placeNames.size() > 0 ) {
                    // This is a provisional nearest place in lookup order. When address lines
                    // exist, the distance-sorted first name replaces it further down.
                    nearestPlaceName = placeNames.get( 0 );
                }
            }
        }
        // Get handle to UI elements
        placesList = (ListView) findViewById( R.id.likelyhood_places_list );
        addressView = (TextView) findViewById( R.id.tv_current_address );
        mapButton = (Button) findViewById( R.id.map_button );
        refreshButton = (Button) findViewById( R.id.refresh_button );
        shareButton = (Button) findViewById( R.id.share_loc_button );
        travelModeButton = (ToggleButton) findViewById( R.id.travel_mode_button );
        
        gpsAccuracyView = (TextView) findViewById( R.id.tv_gps_accuracy );
        travelModeIntent = new Intent( this, WhereAmITravelModeService.class );
        
        // The accuracy is rounded up to a whole number, so 12.3 is shown as 13.
        gpsAccuracyText = getResources().getString( R.string.GPS_ACCURACY_IS ) + StringDecoder.decode( -211629245299493L ) + (int) Math.ceil( accuracy ) + StringDecoder.decode( -211637835234085L );
        gpsAccuracyView.setText( gpsAccuracyText );
        // The listener reads the fields when clicked, not when bound, so after a refresh it sends
        // the reloaded lists to TouchMapActivity.
        mapButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList( StringDecoder.decode( -604176371252005L ), placeNames );
                bundle.putStringArrayList( StringDecoder.decode( -604275155499813L ), placeDistances );
                bundle.putStringArrayList( StringDecoder.decode( -604365349813029L ), placeLatitudes );
                bundle.putStringArrayList( StringDecoder.decode( -604429774322469L ), placeLongitudes );
                bundle.putStringArrayList( StringDecoder.decode( -604494198831909L ), placeIds );
                bundle.putCharSequenceArray( StringDecoder.decode( -604592983079717L ), landmarkNames );
                Intent myIntent = new Intent( WhereAmIActivity2.this, TouchMapActivity.class );
                myIntent.putExtras( bundle );
                startActivity( myIntent );
            }
        } );
        favouriteButton = (Button) findViewById( R.id.btn_favouritePlace );
        favouriteButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without at least one nearby place there are no coordinates to save, so the click
                // does nothing.
                if ( placeLatitudes == null || placeLatitudes.isEmpty() ) {
                    return;
                }
                // Uses index 0 of the lookup-ordered lists, not the sorted nearest place.
                // landmarkNames must hold at least one element for the constructor calls below.
                currentLatLng = new LatLng( Double.parseDouble( placeLatitudes.get( 0 ) ), Double.parseDouble( placeLongitudes.get( 0 ) ) );
                if ( nearestPlaceName != null ) {
                    place = new PlaceInfo( landmarkNames[0].toString(), currentLatLng, nearestPlaceName, StringDecoder.decode( -276629280357157L ), UUID.randomUUID().toString() );
                } else {
                    place = new PlaceInfo( landmarkNames[0].toString(), currentLatLng, landmarkNames[0].toString(), StringDecoder.decode( -276646460226341L ), UUID.randomUUID().toString() );
                }
                String placeDetails = place.getDetails();
                SharedPreferences mPrefs = getSharedPreferences( StringDecoder.decode( -276663640095525L ), 0 );
                SharedPreferences.Editor ed = mPrefs.edit();
                // The fence id is a fresh random UUID on every click, so each press adds a new
                // stored entry and never overwrites an earlier favourite.
                ed.putString( place.getFenceId(), placeDetails );
                ed.apply();
                // Geofencing
                LatLng latLng = currentLatLng;
                String key = place.getFenceId();
                StringDecoder.decode( -212273490393893L );
                StringDecoder.decode( -212350799805221L );
                // The fence is a circle of 500 metres around the saved point that never expires
                // and reports both entering and leaving.
                Geofence geofence = new Geofence.Builder()
                        .setRequestId( key )
                        .setCircularRegion( latLng.latitude, latLng.longitude, 500.0f )
                        .setExpirationDuration( Geofence.NEVER_EXPIRE )
                        .setTransitionTypes( Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT )
                        .build();
                StringDecoder.decode( -212415224314661L );
                StringDecoder.decode( -212492533725989L );
                // INITIAL_TRIGGER_ENTER makes the fence report an enter at once if the device is
                // already inside, which is the usual case when saving the current spot.
                GeofencingRequest mGeofencingRequest = new GeofencingRequest.Builder()
                        .setInitialTrigger( GeofencingRequest.INITIAL_TRIGGER_ENTER )
                        .addGeofence( geofence )
                        .build();
                StringDecoder.decode( -212909145553701L );
                StringDecoder.decode( -212986454965029L );
                StringDecoder.decode( -213037994572581L );
                StringDecoder.decode( -213115303983909L );
                // Without the permission, the favourite stays in preferences but no geofence is
                // registered.
                if ( ContextCompat.checkSelfPermission( WhereAmIActivity2.this, StringDecoder.decode( -213192613395237L ) ) == PackageManager.PERMISSION_GRANTED ) {
                    StringDecoder.decode( -212587023006501L );
                    StringDecoder.decode( -212664332417829L );
                    Intent intent = new Intent( WhereAmIActivity2.this, GeofenceReceiver.class );
                    intent.setAction( StringDecoder.decode( -212784591502117L ) );
                    // Every favourite uses the same broadcast PendingIntent, with request code 0
                    // and FLAG_UPDATE_CURRENT. Geofence events are told apart by their request id,
                    // which is the fence id, not by the intent.
                    geofencingClient.addGeofences( mGeofencingRequest, PendingIntent.getBroadcast( WhereAmIActivity2.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT ) )
                            .addOnSuccessListener( new GeofenceSuccessListener( WhereAmIActivity2.this ) )
                            .addOnFailureListener( new GeofenceFailureListener( WhereAmIActivity2.this ) );
                }
            }
        } );
        
        refreshButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check network connectivity
                StringDecoder.decode( -213364412087077L );
                StringDecoder.decode( -213441721498405L );
                ConnectivityManager cMgr = (ConnectivityManager) getSystemService( StringDecoder.decode( -213634995026725L ) );
                NetworkInfo netInfo = cMgr.getActiveNetworkInfo();
                boolean connected = netInfo != null && netInfo.isConnected();
                if ( !connected ) {
                    showToast( getResources().getString( R.string.error_no_slow_internet2 ) );
                }
                // execute a refresh call
                if ( connected ) {
                    loadPlaces();
                    placesList.setOnItemClickListener( new PlaceItemClickListener( WhereAmIActivity2.this ) );
                } else {
                    showToast( getString( R.string.error_no_slow_internet2 ) );
                }
            }
        } );
        
        shareButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deciding the address and the message to be shared
                StringBuilder shareAddressBuilder = new StringBuilder();
                CommonUtils.appendStringAndLong2( shareAddressBuilder, currentAddress, -62842988231461L );
                String shareAddress = shareAddressBuilder.append( getResources().getString( R.string.message_landmark ) ).append( StringDecoder.decode( -62855873133349L ) ).append( nearestPlaceName ).toString();
                // The link uses the device coordinates from appConfig, not the coordinates of any
                // nearby place.
                String shareURI = StringDecoder.decode( -62864463067941L ) + app.appConfig.getLatitude() + StringDecoder.decode( -62997607054117L ) + app.appConfig.getLongitude();
                Intent sendIntent = new Intent( StringDecoder.decode( -63006196988709L ) );
                sendIntent.setType( StringDecoder.decode( -63122161105701L ) );
                sendIntent.putExtra( StringDecoder.decode( -63169405745957L ), getResources().getString( R.string.location_share_text ) );
                sendIntent.putExtra( StringDecoder.decode( -63293959797541L ), getResources().getString( R.string.current_address ) + StringDecoder.decode( -63405628947237L ) + shareAddress + StringDecoder.decode( -63414218881829L ) + shareURI + StringDecoder.decode( -63427103783717L ) + getResources().getString( R.string.location_share_text ) );
                // Opens a chooser so the user picks which app receives the text.
                startActivity( Intent.createChooser( sendIntent, StringDecoder.decode( -63439988685605L ) ) );
            }
        } );
        
        // Setup travel mode
        travelModeButton.setOnCheckedChangeListener( travelModeListener );
        
        
        // Get distances as sorted map
        placeCount = placeDistances.size();
        // Each distance string is parsed as a float key. A non-numeric distance throws
        // NumberFormatException and stops the load. Example: distances ["120.5", "40", "300"] with
        // names [A, B, C] sort by key to 40, 120.5, 300, giving sortedPlaceNames [B, A, C].
        namesByDistance = new LinkedHashMap<Float, String>();
        placeLocations = new HashMap<>();
        idsByDistance = new HashMap<Float, String>();
        for ( int i = 0; i < placeCount; i++ ) {
            namesByDistance.put( Float.parseFloat( placeDistances.get( i ) ), placeNames.get( i ) );
            placeLocations.put( placeNames.get( i ), new LatLng( Double.parseDouble( placeLatitudes.get( i ) ), Double.parseDouble( placeLongitudes.get( i ) ) ) );
            idsByDistance.put( Float.parseFloat( placeDistances.get( i ) ), placeIds.get( i ) );
        }
        TreeMap<Float, String> sortedMap = new TreeMap<Float, String>( namesByDistance );
        sortedPlaceNames = new ArrayList<String>();
        // These lists live across loads, so they are cleared rather than replaced before being
        // refilled.
        sortedDistances.clear();
        sortedPlaceIds.clear();
        for ( Float key : sortedMap.keySet() ) {
            System.out.println( StringDecoder.decode( -211672194972453L ) + sortedMap.get( key ) );
            sortedPlaceNames.add( sortedMap.get( key ) );
            sortedDistances.add( key );
            sortedPlaceIds.add( idsByDistance.get( key ) );
        }
        // Setting landmark at top
        if ( addressLines != null ) {
            if ( addressLines.length > 0 ) {
                // placeCount > 0 guarantees the TreeMap, and so sortedPlaceNames, has at least one
                // entry, so get(0) cannot go out of range.
                if ( placeCount > 0 ) {
                    if ( sortedPlaceNames.get( 0 ) != null ) {
                        nearestPlaceName = sortedPlaceNames.get( 0 );
                    } else {
                        nearestPlaceName = getResources().getString( R.string.error_landmark_not_known );
                    }
                }
                if ( nearestPlaceName == null ) {
                    nearestPlaceName = getResources().getString( R.string.error_landmark_not_known );
                }
                // The current place name goes before the address only when one is known; otherwise
                // the message starts at the address.
                if ( currentPlaceName != null ) {
                    StringBuilder addressBuilder = new StringBuilder();
                    addressBuilder.append( getString( R.string.message_travel_mode_current_Address ) );
                    CommonUtils.appendStringAndLong2( addressBuilder, currentPlaceName, -211710849678117L );
                    addressText = addressBuilder.append( currentAddress ).append( StringDecoder.decode( -211719439612709L ) ).append( getResources().getString( R.string.message_landmark ) ).append( StringDecoder.decode( -211732324514597L ) ).append( nearestPlaceName ).toString();
                } else {
                    addressText = getString( R.string.message_travel_mode_current_Address ) + currentAddress + StringDecoder.decode( -211740914449189L ) + getResources().getString( R.string.message_landmark ) + StringDecoder.decode( -211753799351077L ) + nearestPlaceName;
                }
                addressView.setText( addressText );
                StringBuilder toastBuilder = new StringBuilder();
                // The toast reads the accuracy text first and then the full address message.
                CommonUtils.appendStringAndLong2( toastBuilder, gpsAccuracyText, -211762389285669L );
                showToast( toastBuilder.append( addressText ).toString() );
            }
        } else {
            showToast( getResources().getString( R.string.error_no_results_whereami ) );
        }
        
        AppSettings settings = App.appInfo;
    }
    
    /**
     * A custom toast layout is used. The accessibility delegate copies the message into the
     * event's content description, so a screen reader speaks the text when the toast appears.
     */
    public void showToast(final String message) {
        View layout = getLayoutInflater().inflate( R.layout.toast_layout, (ViewGroup) findViewById( R.id.toast_layout_root ) );
        
        final View.AccessibilityDelegate toastAccessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent( host, event );
                event.setContentDescription( message );
            }
        };
        
        layout.setAccessibilityDelegate( toastAccessibilityDelegate );
        
        TextView tv = (TextView) layout.findViewById( R.id.text );
        tv.setText( message );
        tv.setAccessibilityDelegate( toastAccessibilityDelegate );
        CommonUtils.showToastWithView( new Toast( getApplicationContext() ), Toast.LENGTH_LONG, layout );
    }
    
    /**
     * The layout must be set before loadPlaces looks up views, and app must be assigned before
     * loadPlaces reads app.appConfig.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_where_am_i2 );
        //Geofence
        geofencingClient = LocationServices.getGeofencingClient( this );
        
        app = (App) getApplicationContext();
        // The static TrackerHolder is created only once for the process and reused by later
        // activities; this activity then registers with it.
        if ( App.deviceInfo == null ) {
            App.deviceInfo = new TrackerHolder( AppConfig.DEFAULT );
        }
        App.deviceInfo.register( this );
        analyticsTracker = app.getTracker();
        loadPlaces();
        placesList.setOnItemClickListener( new PlaceItemClickListener( this ) );
        
        ActivityHelper.recordLaunch( 501, this );
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Clears the static flag on MainActivity each time this screen leaves the foreground.
        MainActivity.openedExternalActivity = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Recreates the location helper if the App lost it, so later reads of appConfig find an
        // object.
        if ( app.appConfig == null ) {
            app.appConfig = new LocationHelper( this );
        }
        boolean checkActivityService = false;
        // Check whether the travel mode service is already running
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService( StringDecoder.decode( -211775274187557L ) );
        // Scans running services for the travel-mode service's class name and stops at the first
        // match.
        for ( ActivityManager.RunningServiceInfo service : manager.getRunningServices( Integer.MAX_VALUE ) ) {
            if ( WhereAmITravelModeService.class.getName().equals( service.service.getClassName() ) ) {
                checkActivityService = true;
                break;
            }
        }
        if ( checkActivityService ) {
            // The listener is removed before setChecked, so the programmatic change neither opens
            // the start dialog nor sends the stop broadcast. It is reattached afterwards.
            travelModeButton.setOnCheckedChangeListener( null );
            travelModeButton.setChecked( true );
            travelModeButton.setOnCheckedChangeListener( travelModeListener );
            // Travel mode is already on, so the user is offered the choice to stop it. Cancel only
            // closes the dialog.
            final Dialog dialog = new Dialog( this );
            dialog.setContentView( R.layout.dialog_stop_travel_mode_whereami );
            final TextView textView = (TextView) dialog.findViewById( R.id.text );
            textView.setText( getResources().getString( R.string.dialog_text_stop_trav_mode ) );
            Button dialogStopButton = (Button) dialog.findViewById( R.id.dialogButtonStart );
            dialogStopButton.setOnClickListener( new StopTravelClickListener( this, dialog ) );
            
            Button dialogCancelButton = (Button) dialog.findViewById( R.id.dialogButtonCancel );
            // if button is clicked, close the custom dialog
            dialogCancelButton.setOnClickListener( new DismissListener( dialog ) );
            dialog.show();
        } else {
            // Same detach, set, reattach order, this time forcing the toggle off without running
            // the listener.
            travelModeButton.setOnCheckedChangeListener( null );
            travelModeButton.setChecked( false );
            travelModeButton.setOnCheckedChangeListener( travelModeListener );
        }
    }
    
    
    /**
     * Listener that starts or stops travel mode
     */
    private class TravelModeToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            
            // Checking opens the start dialog. Unchecking sends the stop broadcast.
            if ( isChecked ) {
                // Setup the travel mode determine dialog
                final Dialog dialog = new Dialog( WhereAmIActivity2.this );
                dialog.setContentView( R.layout.dialog_start_travel_mode_whereami );
                dialog.setTitle( getResources().getString( R.string.dialog_title_start_trav_mode ) );
                // Not cancelable, so the dialog closes only through its start or cancel buttons.
                dialog.setCancelable( false );
                final TextView textViewSpo = (TextView) dialog.findViewById( R.id.text );
                textViewSpo.setText( getResources().getString( R.string.dialog_text_start_trav_mode ) );
                // Kept in a field, so the most recent start dialog's button stays reachable from
                // the activity.
                dialogStartButton = (Button) dialog.findViewById( R.id.dialogButtonStart );
                dialogStartButton.setOnClickListener( new StartTravelClickListener( WhereAmIActivity2.this, dialog ) );
                dialogStartButton.setContentDescription( getResources().getString( R.string.button_start_trav_mode ) + startTravelLabel );
                Button dialogCancelButton = (Button) dialog.findViewById( R.id.dialogButtonCancel );
                // if button is clicked, close the custom dialog
                dialogCancelButton.setOnClickListener( new CancelDialogClickListener( WhereAmIActivity2.this, dialog ) );
                Spinner spinner_time = (Spinner) dialog.findViewById( R.id.spinner_time );
                spinner_time.setOnItemSelectedListener( new TimeSpinnerListener( WhereAmIActivity2.this ) );
                ArrayList<String> arrOpt = new ArrayList<String>();
                ArrayAdapter<String> arrayAdapter;
                // The spinner items are the map keys, in insertion order.
                arrOpt.addAll( timeOptions.keySet() );
                arrayAdapter = new ArrayAdapter<String>( WhereAmIActivity2.this, android.R.layout.simple_spinner_item, arrOpt );
                arrayAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
                spinner_time.setAdapter( arrayAdapter );
                Spinner spinner_distance = (Spinner) dialog.findViewById( R.id.spinner_distance );
                spinner_distance.setOnItemSelectedListener( new DistanceSpinnerListener( WhereAmIActivity2.this ) );
                arrOpt = new ArrayList<String>();
                // Same setup for the distance spinner, using distanceOptions keys in insertion
                // order.
                arrOpt.addAll( distanceOptions.keySet() );
                arrayAdapter = new ArrayAdapter<String>( WhereAmIActivity2.this, android.R.layout.simple_spinner_item, arrOpt );
                arrayAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
                spinner_distance.setAdapter( arrayAdapter );
                dialog.show();
            } else {
                // Turn off travel mode
                Intent intent = new Intent( StringDecoder.decode( -405267845839653L ) );
                // Wraps the stop action in a broadcast PendingIntent with request code 0 and no
                // flags, then sends it at once.
                PendingIntent pendingIntent = PendingIntent.getBroadcast( getApplicationContext(), 0, intent, 0 );
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
