package com.elnevia.javawrapper.response;

/** Reply of convert-to-3wa: the three-word address of a position (filled from the JSON reply). */
public class ConvertTo3WA {
    private String country;
    private String nearestPlace;
    private String words;
    private String language;

    public String getWords() {
        return words;
    }
}
