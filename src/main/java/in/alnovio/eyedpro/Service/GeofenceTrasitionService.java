/*
 * Handles geofence broadcasts queued by GeofenceReceiver. An event with an error ends the work; an
 * enter or exit event takes the request id of the last triggering fence, reads its record from a
 * preferences file and splits it into fields. From the record it posts a notification titled with
 * the place name and transition that opens MainActivity, then starts GeofenceLocationService with
 * three record fields as extras. Dwell transitions and ids without a stored record produce
 * nothing.
 */
package in.alnovio.eyedpro.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.favouritePlaces;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringTable;

// Handles geofence transitions: notifies the user and starts GeofenceLocationService
public class GeofenceTrasitionService extends JobIntentService {
    /**
     * Set by GeofenceReceiver to the receiving context and overwritten here with the application
     * context before the location service is started.
     */
    public static Context appContext = null;
    public static final String TAG = GeofenceTrasitionService.class.getSimpleName();

    @Override
    public void onHandleWork(Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Each error code only leads to a string lookup before returning, so no notification is
        // shown and no service starts.
        if (geofencingEvent.hasError()) {
            switch (geofencingEvent.getErrorCode()) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    StringTable.get(-858069067987749L);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    StringTable.get(-858167852235557L);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    StringTable.get(-858249456614181L);
                    break;
                default:
                    StringTable.get(-858356830796581L);
                    break;
            }
            return;
        }

        int geoFenceTransition = geofencingEvent.getGeofenceTransition();
        // Other transitions, such as dwell, fall through and end the work.
        if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            List<String> mListForGeofenceIDs = new ArrayList<>();


            for (Geofence geofence : triggeringGeofences) {
                mListForGeofenceIDs.add(geofence.getRequestId());
            }
            String transitionType = null;
            if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                transitionType = StringTable.get(-857622391388965L);
            } else if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                transitionType = StringTable.get(-857665341061925L);
            }
            // Overwritten on each loop pass, so when fences A and B trigger together only B's
            // record is used; with no triggering fences the initial value is looked up.
            String triggeringId = StringTable.get(-857029685902117L);
            for (int i = 0; i < triggeringGeofences.size(); i++) {
                triggeringId = triggeringGeofences.get(i).getRequestId();
                StringTable.get(-857046865771301L);
                StringTable.get(-857115585248037L);
                triggeringGeofences.get(i).getRequestId();
            }
            ////use triggering id to get data from local storage
            Context thisContext = this.getApplicationContext();
            SharedPreferences sharedPrefsStore = thisContext.getSharedPreferences(StringTable.get(-857192894659365L), Context.MODE_PRIVATE);
            // Null when no record is stored under the id, and then nothing is shown or started.
            String geofence = sharedPrefsStore.getString(triggeringId, null);
            if (geofence != null) {

                // split takes a regex and yields at most 6 fields; field 4 is the displayed name
                // and fields 1 to 3 go to the location service, while field 5 keeps any remaining
                // text.
                String[] values = geofence.split(StringTable.get(-857248729234213L), 6);// split needs regex
                String name = values[4];

                // notification title
                String status = name + StringTable.get(-857257319168805L) + transitionType;

                NotificationCompat.Builder mBuilder = null;
                StringTable.get(-857703995767589L);


                Context context = getApplicationContext();
                // The back stack holds the declared parents of favouritePlaces with MainActivity
                // on top, which carries the title in an extra.
                Class<?> resultActivity = favouritePlaces.class;
                ArrayList<String> fenceNames = favouritePlaces.fenceNames;
                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra(StringTable.get(-262047866387237L), status);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(resultActivity);
                stackBuilder.addNextIntent(resultIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT means each event rewrites the extras of
                // the one shared PendingIntent.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationManager notificationManager = (NotificationManager) getSystemService(StringTable.get(-857785600146213L));
                // No channel is created here; on API 26 and later the notification appears only if
                // a channel with this id already exists.
                String channelID = StringTable.get(-857841434721061L);
                mBuilder = new NotificationCompat.Builder(this, channelID);
                mBuilder
                        .setSmallIcon(R.mipmap.ic_launcher_foreground)
                        .setColor(Color.RED)
                        .setContentTitle(status)
                        .setContentText(StringTable.get(-857940218968869L))
                        .setContentIntent(resultPendingIntent)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                        .setAutoCancel(true);
                // The fixed id 0 makes each event replace the previous geofence notification.
                notificationManager.notify(0, mBuilder.build());


                appContext = getApplicationContext();
                Intent geofenceServiceIntent = new Intent(appContext, GeofenceLocationService.class);
                // The three fields travel as string extras; GeofenceLocationService parses its
                // latitude and longitude extras with Double.valueOf.
                geofenceServiceIntent.putExtra(StringTable.get(-857265909103397L), values[1]);
                geofenceServiceIntent.putExtra(StringTable.get(-857308858776357L), values[2]);
                geofenceServiceIntent.putExtra(StringTable.get(-857347513482021L), values[3]);

                StringTable.get(-857390463154981L);
                // From API 26 the service is started as a foreground service.
                // GeofenceLocationService calls startForeground first thing in onStartCommand.
                if (Build.VERSION.SDK_INT >= 26)
                    appContext.startForegroundService(geofenceServiceIntent);
                else
                    appContext.startService(geofenceServiceIntent);

                StringTable.get(-857545081977637L);
                StringTable.get(-857613801454373L);
            }
        }
    }
}
