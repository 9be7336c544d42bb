package com.google.firebase.database;

/** Part of the Firebase Realtime Database stand-in: the value a transaction reads and replaces. */
public class MutableData {
    private final String key;
    Object value;

    MutableData(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return DataSnapshot.plain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : LocalTree.GSON.fromJson(LocalTree.toJson(value), valueType);
    }

    public void setValue(Object value) {
        this.value = LocalTree.toTree(value);
    }
}
