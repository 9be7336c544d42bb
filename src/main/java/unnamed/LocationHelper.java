package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import in.alnovio.eyedpro.App;

/**
 * Keeps the device position for the app (App.appConfig / App.locationHelper): a GoogleApiClient
 * with fused location updates. Every fix is stored under all the names the screens read, and is
 * posted to the handler as 7863.
 */
public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final int MSG_LOCATION_MODE = 7862;
    public static final int MSG_NEW_FIX = 7863;

    public Context context;
    public Handler handler;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest.Builder settingsRequestBuilder;
    public int locationMode;
    public boolean requestingUpdates;
    public boolean apiConnected;

    // One position, read under these names (and App's currentLocation) by the different screens
    public Location lastLocation, fix, currentLocation, location, primaryLocation, secondaryLocation,
            cachedLocation, lastKnownLocation;
    /** Null until a fix. */
    public Location locationData;

    public LocationHelper(Context context) {
        this(context, null);
    }

    public LocationHelper(Context context, Handler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        googleApiClient = new GoogleApiClient.Builder(this.context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        apiConnected = true;
        if (lastLocation == null) {
            fetchLocation(context);
            if (lastLocation != null) {
                sendMessage(MSG_NEW_FIX, 0);
            }
        }
        requestingUpdates = false;
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        apiConnected = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        apiConnected = false;
        Log.w(App.TAG, "location client failed: " + result.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        store(newLocation);
        sendMessage(MSG_NEW_FIX, 0);
    }

    public final void store(Location newLocation) {
        lastLocation = fix = currentLocation = location = primaryLocation = secondaryLocation =
                cachedLocation = lastKnownLocation = locationData = App.instance.currentLocation = newLocation;
    }

    /** The last known position through the fused provider (stored as the fix); null when none. */
    public Location fetchLocation(Context ctx) {
        if (!apiConnected) {
            return null;
        }
        try {
            Location last = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (last != null) {
                store(last);
            }
            return last;
        } catch (SecurityException e) {
            return null;
        }
    }

    public void startLocationUpdates() {
        if (locationRequest == null) {
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000L)
                    .setFastestInterval(5000L);
            settingsRequestBuilder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest).setAlwaysShow(true);
        }
        // Before the client connects only the wish is kept; onConnected starts the updates.
        requestingUpdates = true;
        if (apiConnected) {
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            } catch (SecurityException e) {
                requestingUpdates = false;
            }
        }
    }

    public void stopLocationUpdates() {
        if (apiConnected && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        requestingUpdates = false;
    }

    public void startUpdates() {
        startLocationUpdates();
    }

    public void stopUpdates() {
        stopLocationUpdates();
    }

    /** Resumes updates that were stopped (screens call it from onResume). */
    public void refresh() {
        if (!requestingUpdates) {
            startLocationUpdates();
        }
    }

    public void update() {
        refresh();
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Connected and holding a fix. */
    public boolean isReady() {
        return apiConnected && lastLocation != null;
    }

    public void sendMessage(int what, int arg) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = arg;
            handler.sendMessage(message);
        }
    }

    public double getLatitude() {
        return lastLocation.getLatitude();
    }

    public double getLongitude() {
        return lastLocation.getLongitude();
    }

    public double getPrimaryLatitude() {
        return primaryLocation.getLatitude();
    }

    public double getPrimaryLongitude() {
        return primaryLocation.getLongitude();
    }

    public double getSecondaryLatitude() {
        return secondaryLocation.getLatitude();
    }

    public double getSecondaryLongitude() {
        return secondaryLocation.getLongitude();
    }

    public double getCachedLatitude() {
        return cachedLocation.getLatitude();
    }

    public double getCachedLongitude() {
        return cachedLocation.getLongitude();
    }

    public double getCurrentLatitude() {
        return currentLocation.getLatitude();
    }

    public double getCurrentLongitude() {
        return currentLocation.getLongitude();
    }

    public double getLastKnownLatitude() {
        return lastKnownLocation.getLatitude();
    }

    public double getLastKnownLongitude() {
        return lastKnownLocation.getLongitude();
    }
}
