package in.alnovio.eyedpro.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class GeofenceAlertTest {

    @Test
    public void enteringAndLeavingAFavouriteReachTheReceiverUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        manager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        move(manager, 12.9900, 77.5946); // 2 km north of the place

        // the favourite's fence as PlaceActivity registers it: 500 m, enter and exit, one PendingIntent to GeofenceReceiver
        Geofence fence = new Geofence.Builder().setRequestId("fence-1").setCircularRegion(12.9716, 77.5946, 500)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        PendingIntent target = PendingIntent.getBroadcast(app, 0, new Intent(app, GeofenceReceiver.class)
                .setAction(StringDecoder.decode(-813762185362213L)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.getGeofencingClient(app).addGeofences(new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(fence).build(), target);

        move(manager, 12.9730, 77.5946); // 150 m away: inside
        move(manager, 12.9735, 77.5946); // still inside: nothing new
        move(manager, 12.9800, 77.5946); // 930 m away: outside
        assertEquals(List.of(Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT), transitions(app));
        // the receiver handed the work on to the transition service
        assertNotNull(GeofenceTrasitionService.appContext);

        // removing the favourite's fence stops the alerts
        LocationServices.getGeofencingClient(app).removeGeofences(Collections.singletonList("fence-1"));
        move(manager, 12.9716, 77.5946);
        assertEquals(2, transitions(app).size());
    }

    @Test
    public void afterARebootTheStoredFavouriteAlertsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, StringDecoder.decode(-837436045097765L));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        manager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        move(manager, 12.9730, 77.5946); // at the place
        // one favourite in the service's stores (their names and the record's separator are hidden ids): id, name, lat, lon, -, radius
        app.getSharedPreferences(StringDecoder.decode(-836839044643621L), Context.MODE_PRIVATE).edit().putString("fence-1", "").commit();
        app.getSharedPreferences(StringDecoder.decode(-836783210068773L), Context.MODE_PRIVATE).edit().putString("fence-1",
                String.join(StringDecoder.decode(-836894879218469L), "fence-1", "Home", "12.9716", "77.5946", "", "500")).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(GeofenceRebootService.class.getName(), job.getService().getClassName());

        // the system runs the job: the fence is registered again and, the device being inside, alerts at once
        Robolectric.setupService(GeofenceRebootService.class).onHandleWork(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Geofence.GEOFENCE_TRANSITION_ENTER), transitions(app));
    }

    private static void move(LocationManager manager, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> transitions(Application app) {
        List<Integer> out = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (new ComponentName(app, GeofenceReceiver.class).equals(sent.getComponent())) {
                GeofencingEvent event = GeofencingEvent.fromIntent(sent);
                assertEquals("fence-1", event.getTriggeringGeofences().get(0).getRequestId());
                out.add(event.getGeofenceTransition());
            }
        }
        return out;
    }
}
