package com.google.firebase.ml.vision.document;

/** Stand-in for Firebase ML Vision's recognised document text (not served): the whole text. */
public class FirebaseVisionDocumentText {
    private final String text;

    public FirebaseVisionDocumentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
