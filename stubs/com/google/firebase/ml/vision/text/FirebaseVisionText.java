package com.google.firebase.ml.vision.text;

/** Stand-in for Firebase ML Vision's recognised text (not served): the whole text, lines separated by newlines. */
public class FirebaseVisionText {
    private final String text;

    public FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
