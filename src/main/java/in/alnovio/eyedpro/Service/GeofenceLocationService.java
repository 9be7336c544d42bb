/*
 * Guides the user to one destination. onStartCommand takes the place name and coordinates from
 * intent extras, goes foreground, builds a fresh GoogleApiClient and registers a receiver that
 * cancels all notifications and stops the service. Once the client connects, onConnected requests
 * high-accuracy fused updates every 10 seconds. Each fix reaches onLocationChanged, which measures
 * the metres to the destination, speaks an announcement between 20 and 50 m and stops the service
 * under 20 m. onCreate picks the speech engine from the app language and listens to call state,
 * and onDestroy undoes those steps, deferring the speech engine shutdown.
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
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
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

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.DefaultTtsInitListener;
import unnamed.CommonUtils;
import unnamed.LocaleTtsInitListener;
import unnamed.PhoneStateHandler;
import unnamed.StringTable;

// Tracks the distance to a destination and announces it by speech and a foreground notification
public class GeofenceLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final int FLAG_NONE = 0;
    /**
     * Rebuilt on every onStartCommand; stopLocationUpdates removes updates from the previous
     * client and disconnects it before the field is replaced, and onDestroy does the same for the
     * last one.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Set to false once onStartCommand has moved the service to the foreground.
     */
    public Boolean firstFix = true;
    /**
     * Copied from App.appInfo in onCreate; it selects which TextToSpeech constructor and init
     * listener are used.
     */
    public String language;
    /**
     * Stays null when onCreate finds that the language matches neither pattern; onDestroy
     * schedules a shutdown only when it is non-null.
     */
    public TextToSpeech textToSpeech;
    private PhoneStateHandler phoneStateHandler;
    /**
     * Text of the first foreground notification; onLocationChanged later overwrites it with the
     * fix's latitude and longitude, though the notifications it posts show the announcement text
     * instead.
     */
    public String locationText = StringTable.get(-842379552455461L);
    public GeofenceLocationNotificationReceiver geofenceReceiver;
    /**
     * Interval and priority are set in onStartCommand before connect is called, so onConnected
     * passes a configured request.
     */
    public LocationRequest locationRequest = new LocationRequest();
    /**
     * Assigned by buildNotification on API 26 and later; the exit receiver registers this same
     * channel object again before cancelling notifications.
     */
    public NotificationChannel notificationChannel;
    /**
     * Set at the start of onStartCommand; buildNotification reaches the NotificationManager
     * through it, which is why the first buildNotification call comes after this assignment.
     */
    public Context context;
    /**
     * placeName, latitudeText and longitudeText keep their previous values when an intent lacks
     * the matching extra, including the null intent of a sticky restart.
     */
    public String placeName = StringTable.get(-842388142390053L);
    /**
     * latitudeText and longitudeText are parsed with Double.valueOf on every start command, so
     * they must hold numeric text by then.
     */
    public String latitudeText = StringTable.get(-842396732324645L);
    public String longitudeText = StringTable.get(-842405322259237L);

    /**
     * Gates speech only: under 20 m the notification update and stopSelf happen whether or not it
     * is true, while between 20 and 50 m nothing is spoken or shown without it.
     */
    public Boolean ttsEnabled = true;
    // Destination location
    public Location location = null;

    static {
        StringTable.get(-845897130670885L);
        StringTable.get(-846000209885989L);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the settings object if it does not exist yet, so the language lookup below has
        // something to read.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        if (App.appInfo.language != null) {
            language = App.appInfo.language;
        } else {
            // With no stored language, a default is saved through setLanguage and read back, so
            // App.appInfo and this service agree.
            App.appInfo.setLanguage(StringTable.get(-845596482960165L)); // DEFAULT language
            language = App.appInfo.language;
        }
        // matches tests the whole string as a regex; the first case passes a third argument, an
        // engine package name, to the TextToSpeech constructor, while the second uses the system
        // default engine.
        if (language.matches(StringTable.get(-845648022567717L))) {
            textToSpeech = new TextToSpeech(getApplicationContext(), new LocaleTtsInitListener(GeofenceLocationService.this), StringTable.get(-845746806815525L));
        } else if (language.matches(StringTable.get(-845845591063333L))) {
            textToSpeech = new TextToSpeech(getApplicationContext(), new DefaultTtsInitListener(GeofenceLocationService.this));
        }

        // Listens for call state for as long as the service lives; onDestroy detaches it with
        // LISTEN_NONE.
        phoneStateHandler = new PhoneStateHandler(this);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(StringTable.get(-845570713156389L));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateHandler, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister BroadcastReceiver for Geofence
        unregisterReceiver(geofenceReceiver);
        // Removes this service as a location listener from the last client built by onStartCommand
        // and disconnects it.
        stopLocationUpdates();
        if (textToSpeech != null) {
            // The arrival message is queued just before stopSelf, so the engine is shut down
            // only once it has finished speaking.
            TtsShutdown ttsShutdown = new TtsShutdown(textToSpeech);
            // The first silence check runs half a second later on the main looper, and TtsShutdown
            // keeps rescheduling itself until speech ends.
            ttsShutdown.handler.postDelayed(ttsShutdown, 500);
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(StringTable.get(-845570713156389L));
        if (telephonyManager != null && phoneStateHandler != null) {
            telephonyManager.listen(phoneStateHandler, android.telephony.PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Removing updates needs a connected client, so that step is skipped when the connection has
     * not completed, but disconnect still runs; before the first onStartCommand the method does
     * nothing.
     */
    private void stopLocationUpdates() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
    }

    public final Notification buildNotification(String locationText) {
        // The notification uses a custom layout showing the launcher icon, the given text and an
        // exit button.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_push);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.text, locationText);
        // Create Pending intents to recieve broadcast when exit button is tapped
        PendingIntent exitNavigation = PendingIntent.getBroadcast(GeofenceLocationService.this, 0,
                new Intent(StringTable.get(-845201345968933L)), PendingIntent.FLAG_IMMUTABLE);
        // Bind to the pending intent
        contentView.setOnClickPendingIntent(R.id.bt_exit, exitNavigation);

        Notification notification;
        // From API 26 a notification needs a channel; the channel is created again on every call,
        // which the platform accepts for an id that already exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(StringTable.get(-845338784922405L), StringTable.get(-845360259758885L), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, beginning with a 100 ms
            // delay before the first vibration.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringTable.get(-845471928908581L));
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this, StringTable.get(-845527763483429L))
                    .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                    .setContent(contentView);

            builder.setChannelId(StringTable.get(-845549238319909L));
            notification = builder.build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                    .setContent(contentView)
                    .build();
        }
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        this.context = this;
        // started with startForegroundService, it must be in the foreground before its first fix
        if (firstFix) {
            // The firstFix check limits this call to the first start command; later start commands
            // keep the existing foreground notification.
            startForeground(1339, buildNotification(locationText));
            firstFix = false;
        }
        // Drops the previous client's updates, so repeated start commands do not leave several
        // clients feeding onLocationChanged.
        stopLocationUpdates();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Both intervals are 10000 ms, so fixes arrive about every 10 seconds and not faster.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient.connect();
        // A START_STICKY restart delivers a null intent, in which case the previous or default
        // place and coordinates are reused.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            if (intent.hasExtra(StringTable.get(-842413912193829L))) {
                placeName = intent.getStringExtra(StringTable.get(-842456861866789L));
            }
            if (intent.hasExtra(StringTable.get(-842499811539749L))) {
                latitudeText = intent.getStringExtra(StringTable.get(-842538466245413L));
            }
            if (intent.hasExtra(StringTable.get(-842577120951077L))) {
                longitudeText = intent.getStringExtra(StringTable.get(-842620070624037L));
            }
        }
        // The check does not stop the parsing below, which runs in both branches.
        if (latitudeText.length() > 0 && longitudeText.length() > 0) {
            StringTable.get(-842663020296997L);
            StringTable.get(-842766099512101L);
        } else {
            StringTable.get(-842774689446693L);
            StringTable.get(-842877768661797L);
        }
        // Text that Double.valueOf rejects throws NumberFormatException out of onStartCommand.
        double new_latitude = Double.valueOf(latitudeText);
        double new_longitude = Double.valueOf(longitudeText);
        StringTable.get(-842963668007717L);
        String coordinates = new_latitude + StringTable.get(-843066747222821L) + new_longitude;
        // Only latitude and longitude are set; distanceTo in onLocationChanged uses nothing else.
        location = new Location(StringTable.get(-843105401928485L));
        location.setLatitude(new_latitude);
        location.setLongitude(new_longitude);
        //Broadcast receiver intent functions
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringTable.get(-843126876764965L));
        // The previous receiver is unregistered before being replaced, so after a second start
        // command only one is registered.
        if (geofenceReceiver != null) {
            unregisterReceiver(geofenceReceiver);
        }
        geofenceReceiver = new GeofenceLocationNotificationReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After the base receiver runs, every notification of the app is cancelled and the
                // service stops, which leads to onDestroy.
                super.onReceive(context, intent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(StringTable.get(-817653425732389L));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.cancelAll();
                stopSelf();
            }
        };

        // Each start command replaces the client and the receiver held in geofenceReceiver.
        // onDestroy releases the ones held last.
        registerReceiver(geofenceReceiver, intentFilter);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are skipped only when both permissions are denied; either one is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(this, StringTable.get(-843264315718437L)) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, StringTable.get(-843436114410277L)) != PackageManager.PERMISSION_GRANTED) {
            StringTable.get(-843616503036709L);
            StringTable.get(-843719582251813L);
            return;
        }
        // Fixes are delivered to onLocationChanged using the request configured in onStartCommand.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        StringTable.get(-843930035649317L);
        StringTable.get(-844033114864421L);
    }
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        StringTable.get(-844136194079525L);
        StringTable.get(-844239273294629L);
        // Records whether an announcement was produced, which decides if the foreground
        // notification is rebuilt.
        Boolean ttsSpoken = false;
        if (location != null) {
            locationText = CommonUtils.newBuilderFromPair(-844312287738661L, -844415366953765L).append(location.getLatitude())
                    .append(StringTable.get(-844501266299685L)).append(location.getLongitude()).toString();
            StringTable.get(-844527036103461L);
            // Announcements reuse the foreground id 1339, so they update the same notification.
            // The parameter shadows the field, so this.location is needed to reach the
            // destination; the distance is in metres.
            float distance = location.distanceTo(this.location); //returns meters
            // Accuracy is the fix's estimated error radius in metres and is included in the
            // message text.
            float accuracy = location.getAccuracy();
            StringTable.get(-844630115318565L);
            StringTable.get(-844733194533669L);
            String text = StringTable.get(-844806208977701L) + placeName + StringTable.get(-844874928454437L) + distance + StringTable.get(-844896403290917L) + accuracy;
            // Worked cases: 35 m takes this branch and speaks if enabled; 12 m takes the next
            // branch and stops the service; exactly 20 m, or 50 m and more, match neither, so
            // nothing is spoken or shown.
            if (distance < 50 && distance > 20) {
                text = StringTable.get(-844947942898469L) + placeName + StringTable.get(-845016662375205L) + distance + StringTable.get(-845038137211685L) + accuracy;
                if (ttsEnabled) {
                    ttsSpoken = true;
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
                }
            } else if (distance < 20) {
                ttsSpoken = true;
                text = StringTable.get(-845089676819237L) + placeName + StringTable.get(-845128331524901L) + distance + StringTable.get(-845136921459493L) + accuracy;
                if (ttsEnabled)
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
                // stopSelf leads to onDestroy, which removes the location updates, so this arrival
                // ends the tracking.
                this.stopSelf();
            }
            if (ttsSpoken) {
                // The foreground notification is replaced with the announcement text; between 20
                // and 50 m this happens only when speech was enabled.
                startForeground(1339, buildNotification(text));
            }
        }
    }
    /**
     * Shuts the speech engine down once it is silent, checking again every half second while it
     * still speaks.
     */
    public static class TtsShutdown implements Runnable {
        public final TextToSpeech tts;
        /**
         * Bound to the main looper, so every check runs on the main thread whichever thread
         * created the object.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public TtsShutdown(TextToSpeech tts) {
            this.tts = tts;
        }

        @Override
        public void run() {
            // While speech continues, the check is posted again 500 ms later; shutdown happens on
            // the first silent check.
            if (tts.isSpeaking()) {
                handler.postDelayed(this, 500);
            } else {
                tts.shutdown();
            }
        }
    }

    /**
     * Base class for the exit receiver created in onStartCommand, whose override calls this
     * onReceive before cancelling notifications and stopping the service.
     */
    public static class GeofenceLocationNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StringTable.get(-816850266848037L);
            StringTable.get(-816953346063141L);
        }
    }
}
