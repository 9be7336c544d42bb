package com.google.android.gms.location;

/** Stand-in for Play services' LocationSettingsStates: which location providers are usable. */
public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    @Override
    public String toString() {
        return "LocationSettingsStates[gps=" + gpsUsable + ", network=" + networkLocationUsable + "]";
    }
}
