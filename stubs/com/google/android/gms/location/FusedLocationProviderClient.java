package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for Play services' fused location provider, on android.location.LocationManager (which
 * Robolectric lets a run or test set): the last fix is the newest last-known location of any
 * provider, and updates are the fixes that LocationManager's providers deliver.
 */
public class FusedLocationProviderClient {
    /** Registered receivers (LocationCallback or LocationListener) and their LocationManager listener. */
    private static final Map<Object, android.location.LocationListener> REGISTERED = new IdentityHashMap<>();

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            register(context, callback, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }, request, looper);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(context, callback);
        return Tasks.forResult(null);
    }

    static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }

    static void register(Context context, Object key, android.location.LocationListener listener,
                         LocationRequest request, Looper looper) {
        unregister(context, key);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long minTime = request == null ? 0L : request.getFastestInterval();
        for (String provider : manager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, minTime, 0f, listener,
                        looper != null ? looper : Looper.getMainLooper());
            }
        }
        synchronized (REGISTERED) {
            REGISTERED.put(key, listener);
        }
    }

    static void unregister(Context context, Object key) {
        android.location.LocationListener listener;
        synchronized (REGISTERED) {
            listener = REGISTERED.remove(key);
        }
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }
}
