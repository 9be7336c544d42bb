package com.google.firebase.database.snapshot;

/** Part of the Firebase Realtime Database stand-in: one key of a path. */
public class ChildKey {
    private final String key;

    private ChildKey(String key) {
        this.key = key;
    }

    public static ChildKey fromString(String key) {
        return new ChildKey(key);
    }

    public String asString() {
        return key;
    }
}
