package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Play services' LocationListener (the GoogleApiClient form of location updates). */
public interface LocationListener {
    void onLocationChanged(Location location);
}
