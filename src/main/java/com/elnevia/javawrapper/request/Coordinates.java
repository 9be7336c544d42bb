package com.elnevia.javawrapper.request;

/** A position in degrees. */
public class Coordinates {
    public final double lat;
    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
