package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' SettingsApi (LocationServices.SettingsApi): the settings satisfy the
 * requests when location is on and a GPS or network provider is enabled, as LocationManager says;
 * else RESOLUTION_REQUIRED, resolved by the system's location settings screen.
 */
public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        Context context = client.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean on = manager.isLocationEnabled();
        boolean gps = on && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = on && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status;
        if (gps || network) {
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution);
        }
        return new PendingResult<>(new LocationSettingsResult(status, new LocationSettingsStates(gps, network)));
    }
}
