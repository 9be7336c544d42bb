package com.google.android.libraries.places.api.model;

/** Stand-in for the Places SDK's PlusCode: the place's global Open Location Code, computed from its position. */
public final class PlusCode {
    private static final String ALPHABET = "23456789CFGHJMPQRVWX";
    private static final double[] RESOLUTIONS = {20.0, 1.0, 0.05, 0.0025, 0.000125};

    private final String globalCode;

    private PlusCode(String globalCode) {
        this.globalCode = globalCode;
    }

    /** Encodes a position as a 10-digit Open Location Code, e.g. "7JCMXHGV+9V". */
    public static PlusCode of(double latitude, double longitude) {
        double lat = Math.max(-90.0, Math.min(90.0, latitude));
        if (lat == 90.0) {
            lat -= RESOLUTIONS[4] / 2;
        }
        double lng = ((longitude + 180.0) % 360.0 + 360.0) % 360.0;
        lat += 90.0;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < RESOLUTIONS.length; i++) {
            int dLat = (int) Math.floor(lat / RESOLUTIONS[i] + 1e-9);
            int dLng = (int) Math.floor(lng / RESOLUTIONS[i] + 1e-9);
            dLat = Math.min(dLat, 19);
            dLng = Math.min(dLng, 19);
            lat -= dLat * RESOLUTIONS[i];
            lng -= dLng * RESOLUTIONS[i];
            code.append(ALPHABET.charAt(dLat)).append(ALPHABET.charAt(dLng));
            if (i == 3) {
                code.append('+');
            }
        }
        return new PlusCode(code.toString());
    }

    public String getGlobalCode() {
        return globalCode;
    }
}
