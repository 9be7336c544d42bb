package com.google.android.gms.location;

import android.os.SystemClock;

/** Stand-in for Play services' Geofence: a circle with a request id and the transitions to report. */
public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius = -1f;
        private int transitionTypes;
        private long expiration = Long.MIN_VALUE;

        public Builder setRequestId(String id) {
            requestId = id;
            return this;
        }

        public Builder setCircularRegion(double lat, double lng, float radiusMeters) {
            latitude = lat;
            longitude = lng;
            radius = radiusMeters;
            return this;
        }

        public Builder setTransitionTypes(int types) {
            transitionTypes = types;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expiration = durationMillis;
            return this;
        }

        /** Checks what the library checks: an id, a circle, the transitions and an expiration. */
        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (radius <= 0f) throw new IllegalArgumentException("Geofence region not set.");
            if (transitionTypes == 0) throw new IllegalArgumentException("Transitions types not set.");
            if (expiration == Long.MIN_VALUE) throw new IllegalArgumentException("Expiration not set.");
            long expiresAt = expiration < 0 ? -1L : SystemClock.elapsedRealtime() + expiration;
            return new Circle(requestId, latitude, longitude, radius, transitionTypes, expiresAt);
        }
    }

    /** The built fence. */
    final class Circle implements Geofence {
        public final String requestId;
        public final double latitude;
        public final double longitude;
        public final float radius;
        public final int transitionTypes;
        public final long expiresAt;

        Circle(String requestId, double latitude, double longitude, float radius, int transitionTypes, long expiresAt) {
            this.requestId = requestId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.transitionTypes = transitionTypes;
            this.expiresAt = expiresAt;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        public boolean expired() {
            return expiresAt >= 0 && SystemClock.elapsedRealtime() > expiresAt;
        }

        @Override
        public String toString() {
            return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + " types=" + transitionTypes + "]";
        }
    }
}
