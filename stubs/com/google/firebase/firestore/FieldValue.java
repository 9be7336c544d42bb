package com.google.firebase.firestore;

/** Part of the Cloud Firestore stand-in: a value the store fills in when writing (the server time). */
public class FieldValue {
    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
