package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.ChildKey;
import java.util.ArrayList;
import java.util.List;

/** Part of the Firebase Realtime Database stand-in: the keys from the root to a location. */
public class Path {
    private final List<String> keys;

    public Path(List<String> keys) {
        this.keys = new ArrayList<>(keys);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public ChildKey getBack() {
        return isEmpty() ? null : ChildKey.fromString(keys.get(keys.size() - 1));
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
