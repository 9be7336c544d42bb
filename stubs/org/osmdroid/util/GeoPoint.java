package org.osmdroid.util;

/**
 * Stand-in for osmdroid's GeoPoint (a latitude/longitude pair in degrees), the one osmdroid class
 * the code uses. The real osmdroid-android (AAR) is served and can replace it once the build takes it.
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
