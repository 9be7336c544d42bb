package com.google.android.gms.location;

/** Stand-in for Play services' LocationCallback: receives each batch of fixes. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
