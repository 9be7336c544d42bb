package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in: a location with an optional ordering and an
 * equalTo filter, answered from the local tree.
 */
public class Query {
    final LocalTree tree;
    final List<String> path;
    final String orderBy;
    final boolean filtered;
    final Object equalTo;

    Query(LocalTree tree, List<String> path, String orderBy, boolean filtered, Object equalTo) {
        this.tree = tree;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(tree, path, child, filtered, equalTo);
    }

    public Query orderByKey() {
        return new Query(tree, path, "$key", filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(tree, path, orderBy, true, value);
    }

    public Query equalTo(boolean value) {
        return new Query(tree, path, orderBy, true, value);
    }

    public Query equalTo(double value) {
        return new Query(tree, path, orderBy, true, LocalTree.toTree(value));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    /** Reads the data once, on the main thread after the current work (writes made just after count). */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        tree.main.post(() -> listener.onDataChange(new DataSnapshot(getRef(), evaluate())));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.register(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.unregister(listener);
    }

    /** The data this query selects now: the node, or the children that pass the filter. */
    @SuppressWarnings("unchecked")
    Object evaluate() {
        final Object node = tree.get(path);
        if (!filtered) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        final TreeMap<String, Object> result = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            Object value = e.getKey();
            if (!"$key".equals(orderBy)) {
                value = e.getValue() instanceof Map && orderBy != null ? ((Map<String, Object>) e.getValue()).get(orderBy) : null;
            }
            if (Objects.equals(value, equalTo)) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result.isEmpty() ? null : result;
    }

    static List<String> append(List<String> path, String child) {
        final List<String> result = new ArrayList<>(path);
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }
}
