package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' GeofencingClient. Registered circles are kept for the process; the
 * fixes that android.location.LocationManager gives (from every provider) are checked against each
 * circle, and on entering or leaving one the registered PendingIntent is sent with the transition,
 * the triggering request ids and the fix, as GeofencingEvent.fromIntent reads them.
 */
public class GeofencingClient {
    private static final String TAG = "GeofencingClient";
    private static final Map<String, Entry> FENCES = new LinkedHashMap<>();
    private static Context appContext;
    private static Watcher watcher;

    private final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The registered fence with this request id, or null. */
    public static synchronized Geofence registered(String requestId) {
        Entry entry = FENCES.get(requestId);
        return entry == null ? null : entry.fence;
    }

    /** The request ids registered now. */
    public static synchronized List<String> registeredIds() {
        return new ArrayList<>(FENCES.keySet());
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        synchronized (GeofencingClient.class) {
            if (appContext != context) {
                // a new application (a new run): fences of an earlier one are gone
                stopWatching();
                FENCES.clear();
                appContext = context;
            }
            if (FENCES.size() + request.getGeofences().size() > 100) {
                return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES)));
            }
            Location last = lastKnown();
            for (Geofence geofence : request.getGeofences()) {
                Entry entry = new Entry((Geofence.Circle) geofence, pendingIntent);
                FENCES.put(geofence.getRequestId(), entry);
                if (last != null) {
                    entry.inside = entry.contains(last);
                    if (entry.inside && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                        entry.pendingInitialEnter = true;
                    }
                } else {
                    entry.initialEnter = (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
                }
            }
            startWatching();
            if (last != null) {
                sendInitialTriggers(last);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (GeofencingClient.class) {
            for (String id : requestIds) {
                FENCES.remove(id);
            }
            if (FENCES.isEmpty()) {
                stopWatching();
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (GeofencingClient.class) {
            Iterator<Entry> it = FENCES.values().iterator();
            while (it.hasNext()) {
                if (it.next().pendingIntent.equals(pendingIntent)) {
                    it.remove();
                }
            }
            if (FENCES.isEmpty()) {
                stopWatching();
            }
        }
        return Tasks.forResult(null);
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last location from " + provider, e);
            }
        }
        return best;
    }

    private void startWatching() {
        if (watcher != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        watcher = new Watcher(manager);
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, watcher, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider, e);
            }
        }
    }

    private static void stopWatching() {
        if (watcher != null) {
            watcher.manager.removeUpdates(watcher);
            watcher = null;
        }
    }

    private static void sendInitialTriggers(Location fix) {
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
        for (Entry entry : FENCES.values()) {
            if (entry.pendingInitialEnter) {
                entry.pendingInitialEnter = false;
                add(entered, entry);
            }
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER, fix);
    }

    /** Checks one fix against every circle and sends the transitions it makes. */
    static synchronized void onFix(Location fix) {
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, ArrayList<String>> exited = new LinkedHashMap<>();
        Iterator<Entry> it = FENCES.values().iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.fence.expired()) {
                it.remove();
                continue;
            }
            boolean inside = entry.contains(fix);
            if (entry.inside == null) {
                entry.inside = inside;
                if (inside && entry.initialEnter) {
                    add(entered, entry);
                }
            } else if (inside != entry.inside) {
                entry.inside = inside;
                if (inside && (entry.fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    add(entered, entry);
                } else if (!inside && (entry.fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    add(exited, entry);
                }
            }
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER, fix);
        send(exited, Geofence.GEOFENCE_TRANSITION_EXIT, fix);
    }

    private static void add(Map<PendingIntent, ArrayList<String>> byIntent, Entry entry) {
        ArrayList<String> ids = byIntent.get(entry.pendingIntent);
        if (ids == null) {
            ids = new ArrayList<>();
            byIntent.put(entry.pendingIntent, ids);
        }
        ids.add(entry.fence.requestId);
    }

    private static void send(Map<PendingIntent, ArrayList<String>> byIntent, int transition, Location fix) {
        for (Map.Entry<PendingIntent, ArrayList<String>> target : byIntent.entrySet()) {
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, target.getValue());
            fillIn.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, fix);
            try {
                target.getKey().send(appContext, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "geofence PendingIntent cancelled", e);
            }
        }
    }

    private static final class Entry {
        final Geofence.Circle fence;
        final PendingIntent pendingIntent;
        Boolean inside;
        boolean initialEnter;
        boolean pendingInitialEnter;

        Entry(Geofence.Circle fence, PendingIntent pendingIntent) {
            this.fence = fence;
            this.pendingIntent = pendingIntent;
        }

        boolean contains(Location fix) {
            float[] result = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.latitude, fence.longitude, result);
            return result[0] <= fence.radius;
        }
    }

    private static final class Watcher implements LocationListener {
        final LocationManager manager;

        Watcher(LocationManager manager) {
            this.manager = manager;
        }

        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
