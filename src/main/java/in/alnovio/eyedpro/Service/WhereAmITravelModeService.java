/*
 * Runs a foreground service that follows the device's location through the fused location
 * provider, reverse-geocodes each fix and starts nearby-place searches, speaking through
 * TextToSpeech. onCreate prepares the speech engine, notification channel, call-state listener and
 * geocoder. Each onStartCommand reads its extras, posts the foreground notification, registers the
 * stop receiver, rebuilds the location client and schedules a LocationAnnouncer after 3 seconds.
 * Fixes arrive in onLocationChanged, which stores currentLocation for handleMessage's searches.
 * The static travelState is set to 2 on start and to 10 by the stop action; onDestroy broadcasts a
 * restart intent only while it is still 2.
 */
package in.alnovio.eyedpro.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.retrofit.data.remote.OsmApiService;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

import unnamed.SearchRequest;
import unnamed.LocationAnnouncer;
import unnamed.CallStateHandler;
import unnamed.TtsEngineInitListener;
import unnamed.TtsDefaultInitListener;
import unnamed.MapOverlayTask;
import unnamed.PlaceResult;
import unnamed.StringTable;
import unnamed.PlaceLookupCallback;
import unnamed.Constants;
import unnamed.CommonUtils;
import unnamed.RetrofitClient;

/**
 * The one instance is the location client's connection callback and failure listener, the fused
 * location listener, and a Handler callback, so all of these calls arrive on this object.
 */
public class WhereAmITravelModeService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Handler.Callback {
    static {
        StringTable.get(-828107376130853L);
        StringTable.get(-828193275476773L);
    }

    /**
     * Static, so the notification text survives across start commands; it stays null until a start
     * intent carries the matching extra.
     */
    public static String pendingMessage = null;
    /**
     * Default of 180000 ms (3 minutes); onStartCommand maps this value to updateIntervalMs.
     */
    public static int intervalMillis = 180000;
    /**
     * Overwritten from a start extra with Float.parseFloat, which throws on text that is not a
     * number.
     */
    public static float distanceThreshold = 300.0F;
    /**
     * Id passed to startForeground, so each start replaces the same notification.
     */
    public static int notificationId = 1338;
    /**
     * 2 while running, 10 once the stop action is received; onDestroy checks for 2 to decide
     * whether to broadcast a restart.
     */
    public static int travelState = 2;
    public LocationRequest locationRequest;
    public GoogleApiClient apiClient;
    public NotificationManager notificationManager;
    public LocationManager locationManager;
    public String eventLabel;
    public String accuracyText;
    public TextToSpeech tts;
    public String languageCode;
    /**
     * Interval for location requests; starts at 1000 ms and keeps its last value when
     * intervalMillis matches none of the four switch cases.
     */
    public int updateIntervalMs;
    public Handler delayHandler;
    public Runnable checkRunnable;
    public Geocoder geocoder;
    public List<Address> addresses;
    public Location currentLocation;
    public String[] titles;
    public String[] subtitles;
    public int attempts;
    public PlaceResult[] placeResults;
    public WhereAmITravelModeService.TravelModeNotificationReceiver stopReceiver;
    public CharSequence channelName;
    public boolean announceEnabled;
    /**
     * Set when geocoding fails with UnknownHostException and cleared after a successful lookup.
     */
    public boolean hostUnreachable;
    public Boolean travelModeOn;
    /**
     * Reset to 0 whenever handleMessage receives message code 0.
     */
    public int searchPhase;
    public NotificationChannel channel;
    /**
     * Indexed by the message code in handleMessage; with a single entry only code 0 leads to a
     * search.
     */
    public String[] searchTerms;
    private CallStateHandler callStateHandler;

    public WhereAmITravelModeService() {
        this.locationManager = null;
        this.updateIntervalMs = 1000;
        this.titles = new String[4];
        this.subtitles = new String[4];
        this.placeResults = new PlaceResult[4];
        this.attempts = 0;
        this.channelName = StringTable.get(-818516714158885L);
        this.announceEnabled = true;
        this.hostUnreachable = false;
        this.eventLabel = StringTable.get(-818602613504805L);
        this.travelModeOn = false;
        this.searchPhase = 0;
        this.searchTerms = new String[]{StringTable.get(-818624088341285L)};
        Handler handler = new Handler(this);
    }

    /**
     * Builds the foreground notification from the custom_push layout, showing the launcher icon,
     * the given text and an exit button.
     */
    public final Notification buildNotification(String text) {
        RemoteViews collapsedView = new RemoteViews(this.getPackageName(), R.layout.custom_push);
        collapsedView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        collapsedView.setTextViewText(R.id.text, text);
        // The exit button sends a broadcast with a fixed action, using request code 0 and no
        // PendingIntent flags.
        collapsedView.setOnClickPendingIntent(R.id.bt_exit, PendingIntent.getBroadcast(this, 0, new Intent(StringTable.get(-827338576984869L)), 0));
        Notification notification = null;
        // API 26 and later need a channel id in the builder; older versions use NotificationCompat
        // with setContent instead of setCustomContentView.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = (new Notification.Builder(this, StringTable.get(-827420181363493L))).setSmallIcon(R.drawable.common_google_signin_btn_icon_dark).setCustomContentView(collapsedView);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = (new NotificationCompat.Builder(this)).setSmallIcon(R.drawable.common_google_signin_btn_icon_dark).setContent(collapsedView);
            notification = builder.build();
        }

        // Tapping the notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Needs a fix in currentLocation, so it only works after the first onLocationChanged. The
        // search box spans one degree either side of the current point; at latitude 12.0 and
        // longitude 77.0 it reads 78.0, 11.0, 76.0, 13.0 in the order longitude+1, latitude-1,
        // longitude-1, latitude+1.
        int msgCode = msg.what;
        String coords = "" + (this.currentLocation.getLongitude() + 1.0) + StringTable.get(-827467426003749L) + (this.currentLocation.getLatitude() - 1.0) + StringTable.get(-827476015938341L) + (this.currentLocation.getLongitude() - 1.0) + StringTable.get(-827484605872933L) + (this.currentLocation.getLatitude() + 1.0);
        int apiMode = Constants.apiMode;
        OsmApiService api = RetrofitClient.getClient(StringTable.get(-611138513238821L)).create(OsmApiService.class);
        // Code 0 restarts the phase counter; any code at or past the end of searchTerms returns
        // without a request.
        if (msgCode == 0) {
            this.searchPhase = 0;
        } else if (msgCode >= this.searchTerms.length) {
            return false;
        }

        String searchTerm = this.searchTerms[msgCode];
        // The request runs asynchronously; PlaceLookupCallback receives the service, the term and
        // the code. handleMessage itself always returns false.
        api.getAllPlaces(StringTable.get(-827493195807525L), StringTable.get(-827514670644005L), 5, 1, coords).enqueue(new PlaceLookupCallback(this, searchTerm, msgCode));
        return false;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either of the two location permissions is enough to request updates.
        if (ContextCompat.checkSelfPermission(this, StringTable.get(-818658448079653L)) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, StringTable.get(-818830246771493L)) == PackageManager.PERMISSION_GRANTED) {
            // Without either permission the client stays connected but no updates are requested.
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        StringTable.get(-819191024024357L);
        StringTable.get(-819276923370277L);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        StringTable.get(-819010635397925L);
        StringTable.get(-819096534743845L);
    }

    @Override
    public void onCreate() {
        StringTable.get(-822609817991973L);
        StringTable.get(-822695717337893L);
        // When no language is stored, a setting is saved first and the language is read again, so
        // languageCode comes from App.appInfo in both cases.
        String lang = App.appInfo.language;
        if (lang != null) {
            this.languageCode = lang;
        } else {
            App.appInfo.saveSetting(StringTable.get(-822760141847333L));
            this.languageCode = App.appInfo.language;
        }

        // The first pattern selects a named speech engine, the second the default engine; if
        // neither matches, tts is left unset.
        if (this.languageCode.matches(StringTable.get(-822811681454885L))) {
            this.tts = new TextToSpeech(this.getApplicationContext(), new TtsEngineInitListener(this), StringTable.get(-822910465702693L));
        } else if (this.languageCode.matches(StringTable.get(-823009249950501L))) {
            this.tts = new TextToSpeech(this.getApplicationContext(), new TtsDefaultInitListener(this));
        }

        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 26) {
                // This channel is only registered with the notification manager inside the stop
                // receiver.
                this.channel = new NotificationChannel(StringTable.get(-823979912559397L), this.channelName, NotificationManager.IMPORTANCE_HIGH);
                this.channel.enableLights(true);
                // The channel sound plays on the accessibility stream.
                this.channel.setSound(Uri.parse(StringTable.get(-824001387395877L) + this.getPackageName() + StringTable.get(-824087286741797L) + 2131755033), (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY).build());
                this.channel.setLightColor(Color.RED);
            }
        }

        StringTable.get(-823743689358117L);
        StringTable.get(-823829588704037L);
        // The location manager is fetched only once per instance.
        if (this.locationManager == null) {
            this.locationManager = (LocationManager)this.getApplicationContext().getSystemService(StringTable.get(-823941257853733L));
        }

        CallStateHandler callState = new CallStateHandler(this);
        // Kept in a field so onDestroy can unregister the same listener object.
        this.callStateHandler = callState;
        TelephonyManager callManager = (TelephonyManager)this.getSystemService(StringTable.get(-822734372043557L));
        if (callManager != null) {
            // callState is told about incoming and active calls.
            callManager.listen(callState, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Uses the device's default locale; GeocodeTask reads this geocoder.
        this.geocoder = new Geocoder(this.getApplicationContext(), Locale.getDefault());
    }

    @Override
    public void onDestroy() {
        StringTable.get(-823060789558053L);
        StringTable.get(-823146688903973L);
        super.onDestroy();
        this.delayHandler.removeCallbacks(this.checkRunnable);
        this.stopLocationUpdates();
        this.unregisterReceiver(this.stopReceiver);
        TelephonyManager callManager = (TelephonyManager)this.getSystemService(StringTable.get(-822734372043557L));
        if (callManager != null && this.callStateHandler != null) {
            // callStateHandler stops getting call events.
            callManager.listen(this.callStateHandler, PhoneStateListener.LISTEN_NONE);
        }
        // Only a stop through the notification action sets travelState to 10, so any other
        // destruction logs an error and sends the restart broadcast.
        if (travelState == 2) {
            Log.wtf(StringTable.get(-823279832890149L), StringTable.get(-823365732236069L));
            Intent restartService = new Intent(StringTable.get(-823657790012197L));
            this.sendBroadcast(restartService);
        }

    }

    /** Removes the location updates of the current client, when it is connected, and disconnects it. */
    private void stopLocationUpdates() {
        // Updates can only be removed from a connected client; the disconnect runs either way.
        if (this.apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
        }
        this.apiClient.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        CommonUtils.newStringBuilder(-819358527748901L).append(StringTable.get(-819444427094821L)).append(location).append(StringTable.get(-819508851604261L)).append(location.getAccuracy()).toString();
        // Saves the fix for handleMessage and the search below.
        this.currentLocation = location;
        // Accuracy is rounded up to whole units, so an accuracy of 12.3 is shown as 13.
        this.accuracyText = this.getResources().getString(R.string.GPS_ACCURACY_IS) + StringTable.get(-819560391211813L) + (int)Math.ceil(location.getAccuracy()) + StringTable.get(-819568981146405L);

        // The geocode runs on a background thread; failures inside it are caught in
        // doInBackground, so this catch only covers starting the task.
        try {
            (new WhereAmITravelModeService.GeocodeTask()).execute(new Location[]{location});
        } catch (Exception e) {
            if (e instanceof UnknownHostException) {
                this.hostUnreachable = true;
            }

            e.printStackTrace();
        }

        // addresses is written by the background task, so here it still holds the result of an
        // earlier fix, or null before the first success.
        CommonUtils.newStringBuilder(-819603340884773L).append(StringTable.get(-819689240230693L)).append(this.addresses).toString();
        StringTable.get(-819856743955237L);
        StringTable.get(-819942643301157L);
        location.getLatitude();
        StringTable.get(-820024247679781L);
        location.getLongitude();
        StringTable.get(-820037132581669L);
        StringTable.get(-820123031927589L);

        int permissionState = ContextCompat.checkSelfPermission(this, StringTable.get(-820277650750245L));
        // Without this permission the method returns before any place search starts.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        GeoPoint searchLocation = new GeoPoint(this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
        SearchRequest searchRequest = new SearchRequest(StringTable.get(-827441656199973L));
        // The MapOverlayTask is built with the service, the request and the current point, and the
        // object is not kept.
        new MapOverlayTask(this, searchRequest, searchLocation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StringTable.get(-820449449442085L);
        StringTable.get(-820535348788005L);
        travelState = 2;
        String settings = App.appInfo.lastSetting;
        // When the extra is absent, the message from an earlier start is kept because the field is
        // static.
        if (intent.getExtras().containsKey(StringTable.get(-820599773297445L))) {
            pendingMessage = intent.getStringExtra(StringTable.get(-820664197806885L));
        }

        this.notificationManager = (NotificationManager)this.getSystemService(StringTable.get(-820728622316325L));

        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(StringTable.get(-820784456891173L), StringTable.get(-820805931727653L), NotificationManager.IMPORTANCE_HIGH);
            this.notificationManager.createNotificationChannel(channel);
            notification = this.buildNotification(pendingMessage);
            this.startForeground(notificationId, notification);
        } else {
            notification = this.buildNotification(pendingMessage);
            this.startForeground(notificationId, notification);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringTable.get(-820840291466021L));
        // Unregistering the earlier receiver keeps one registration per service even after
        // repeated starts.
        if (this.stopReceiver != null) {
            this.unregisterReceiver(this.stopReceiver);
        }
        // Replaces the plain TravelModeNotificationReceiver with one that speaks a goodbye (flushing
        // the queue), clears all notifications and stops the service.
        this.stopReceiver = new TravelModeNotificationReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println(StringTable.get(-846021684722469L));
                // Set before stopSelf so that onDestroy skips the restart broadcast.
                WhereAmITravelModeService.travelState = 10;
                WhereAmITravelModeService.this.tts.speak(StringTable.get(-846253612956453L), TextToSpeech.QUEUE_FLUSH, null);
                NotificationManager nm = (NotificationManager)WhereAmITravelModeService.this.getSystemService(StringTable.get(-846348102236965L));
                if (Build.VERSION.SDK_INT >= 26) {
                    // Registers the channel built in onCreate before clearing every notification
                    // of the app.
                    nm.createNotificationChannel(WhereAmITravelModeService.this.channel);
                }

                nm.cancelAll();
                WhereAmITravelModeService.this.travelModeOn = false;
                CommonUtils.newStringBuilder(-846403936811813L).append(StringTable.get(-846489836157733L)).append(WhereAmITravelModeService.this.travelModeOn).toString();
                WhereAmITravelModeService.this.stopSelf();
            }
        };
        this.registerReceiver(this.stopReceiver, filter);
        super.onStartCommand(intent, flags, startId);
        // Neither parse is caught, so a non-numeric extra fails the start command.
        if (intent.getExtras().containsKey(StringTable.get(-820921895844645L))) {
            distanceThreshold = Float.parseFloat(intent.getStringExtra(StringTable.get(-820990615321381L)));
        }

        if (intent.getExtras().containsKey(StringTable.get(-821059334798117L))) {
            intervalMillis = Integer.parseInt(intent.getStringExtra(StringTable.get(-821128054274853L)));
        }

        if (intent.getExtras().containsKey(StringTable.get(-821196773751589L))) {
            // travelModeOn is true only when the extra equals the fixed string, ignoring case.
            this.travelModeOn = intent.getStringExtra(StringTable.get(-821218248588069L)).equalsIgnoreCase(StringTable.get(-821239723424549L));
        } else {
            this.travelModeOn = false;
        }

        CommonUtils.newStringBuilder(-821261198261029L).append(StringTable.get(-821347097606949L)).append(this.travelModeOn).toString();
        // Location update interval derived from the announcement interval
        switch (intervalMillis) {
            // For the default 180000 ms the request interval becomes 30000 ms, six fixes per
            // announcement period; 60000 maps to 10000, 600000 to 120000 and 1800000 to 600000.
            case 60000:
                this.updateIntervalMs = 10000;
                break;
            case 180000:
                this.updateIntervalMs = 30000;
                break;
            case 600000:
                this.updateIntervalMs = 120000;
                break;
            case 1800000:
                this.updateIntervalMs = 600000;
                break;
            default:
                break;
        }

        try {
            StringTable.get(-821604795644709L);
            StringTable.get(-821690694990629L);
            StringTable.get(-821828133944101L);
            // The start message is queued behind anything already speaking.
            this.tts.speak(this.getString(R.string.event_trav_mode_start), TextToSpeech.QUEUE_ADD, null);

            // An earlier client has its updates removed and is disconnected before it is replaced.
            if (this.apiClient != null) {
                this.stopLocationUpdates();
            }
            // connect() returns at once; the updates are requested later in onConnected.
            this.apiClient = (new GoogleApiClient.Builder(this)).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            this.locationRequest = new LocationRequest();
            this.locationRequest.setInterval(this.updateIntervalMs);
            // Fixes can also arrive every 5 seconds no matter what the interval is.
            this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            this.locationRequest.setFastestInterval(5000L);
            this.apiClient.connect();
        } catch (SecurityException e) {
            StringTable.get(-821871083617061L);
            StringTable.get(-821956982962981L);
        } catch (IllegalArgumentException e) {
            StringTable.get(-822128781654821L);
            StringTable.get(-822214681000741L);
            e.getMessage();
        }

        StringTable.get(-822360709888805L);
        StringTable.get(-822446609234725L);
        // Removing the earlier runnable keeps one scheduled chain when the service is started
        // again.
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacks(this.checkRunnable);
        }
        this.delayHandler = new Handler();
        this.checkRunnable = new LocationAnnouncer(this);
        // The first run comes 3 seconds after the start, on the thread that made the handler.
        this.delayHandler.postDelayed(this.checkRunnable, 3000L);
        // The system does not restart the service after a kill, so onStartCommand is not called
        // again with a null intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Raw AsyncTask that takes one Location and returns a Boolean telling whether reverse
     * geocoding succeeded.
     */
    public class GeocodeTask extends AsyncTask {
        public String lookupLabel;

        public GeocodeTask() {
            this.lookupLabel = StringTable.get(-846618685176613L);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Location[] locations = (Location[])params;
            Boolean addressResult;
            try {
                // The lookup reads a copy of the fix, so the Location passed to the listener is
                // left untouched.
                Location location = new Location(locations[0]);
                WhereAmITravelModeService service = WhereAmITravelModeService.this;
                // Asks for at most 5 addresses and stores them in the service's addresses field
                // from the background thread.
                service.addresses = service.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
                WhereAmITravelModeService.this.hostUnreachable = false;
                StringTable.get(-846674519751461L);
                WhereAmITravelModeService.this.addresses.toString();
                addressResult = true;
            } catch (Exception e) {
                // Any failure gives false; only UnknownHostException also sets hostUnreachable.
                if (e instanceof UnknownHostException) {
                    WhereAmITravelModeService.this.hostUnreachable = true;
                }

                e.printStackTrace();
                addressResult = false;
            }

            return addressResult;
        }

        @Override
        public void onPostExecute(Object addressResult) {
            if ((Boolean)addressResult) {
                StringTable.get(-846829138574117L);
            } else {
                StringTable.get(-846957987592997L);
            }

        }
    }

    /**
     * Base receiver that only prints a line; onStartCommand registers an anonymous subclass that
     * replaces onReceive with the stop logic.
     */
    public static class TravelModeNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(StringTable.get(-817709260307237L));
        }
    }
}
