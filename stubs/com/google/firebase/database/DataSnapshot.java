package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part of the Firebase Realtime Database stand-in: a copy of the data at a location. */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : Query.append(new ArrayList<String>(), path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        final List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /** The data as String, Long, Double, Boolean, Map or List (a node keyed 0..n-1). */
    public Object getValue() {
        return plain(value);
    }

    /** The data mapped onto the class's fields, as the real client maps it. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : LocalTree.GSON.fromJson(LocalTree.toJson(value), valueType);
    }

    static Object plain(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        final Map<?, ?> map = (Map<?, ?>) tree;
        if (LocalTree.isArray(map)) {
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(plain(map.get(String.valueOf(i))));
            }
            return list;
        }
        final Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            result.put(String.valueOf(e.getKey()), plain(e.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
