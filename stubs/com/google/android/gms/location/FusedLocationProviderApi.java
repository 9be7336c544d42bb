package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi), the
 * GoogleApiClient form of the fused provider; it works through the same LocationManager bridge as
 * FusedLocationProviderClient. As in the library, the client must be connected.
 */
public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        checkConnected(client);
        return FusedLocationProviderClient.lastLocation(client.getContext());
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                       final LocationListener listener) {
        checkConnected(client);
        FusedLocationProviderClient.register(client.getContext(), listener, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, request, Looper.myLooper());
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        FusedLocationProviderClient.unregister(client.getContext(), listener);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
