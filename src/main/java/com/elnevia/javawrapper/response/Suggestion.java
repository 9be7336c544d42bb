package com.elnevia.javawrapper.response;

/**
 * Read-only result holder with no setters; fields never assigned here read as null, or 0 for
 * distance and rank.
 */
public class Suggestion {
    private String country;
    private int distanceToFocusKm;
    private String language;
    private String nearestPlace;
    private int rank;
    private String words;

    public String getCountry() {
        return country;
    }

    public int getDistanceToFocusKm() {
        return distanceToFocusKm;
    }

    public String getLanguage() {
        return language;
    }

    public String getNearestPlace() {
        return nearestPlace;
    }

    public int getRank() {
        return rank;
    }

    public String getWords() {
        return words;
    }
}
