package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in: the database itself, one JSON tree kept in a
 * file under the app's files folder. Inner nodes are sorted maps, leaves are String, Long, Double
 * or Boolean. Every write is saved at once and raises the value listeners whose data it changed,
 * on the main thread, as the real client does.
 */
final class LocalTree {
    static final Gson GSON = new Gson();
    private final File file;
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    LocalTree(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                root = fromJson(new JsonParser().parse(in));
            } catch (IOException | RuntimeException e) {
                Log.e("FirebaseDatabase", "cannot read " + file, e);
            }
        }
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Writes the value (already a tree) at the path, saves the file and raises the listeners. */
    synchronized void set(List<String> path, Object value) {
        root = put(root, path, 0, value);
        save();
        raise();
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            GSON.toJson(toJson(root), out);
        } catch (IOException e) {
            Log.e("FirebaseDatabase", "cannot write " + file, e);
        }
    }

    synchronized void register(Query query, ValueEventListener listener) {
        final Registration registration = new Registration(query, listener);
        registrations.add(registration);
        deliver(registration, true);
    }

    synchronized void unregister(ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    private void raise() {
        for (Registration registration : new ArrayList<>(registrations)) {
            deliver(registration, false);
        }
    }

    /** Posts the query's current data to its listener when it is new or has changed. */
    private void deliver(Registration registration, boolean first) {
        final Object value = registration.query.evaluate();
        if (!first && Objects.equals(value, registration.last)) {
            return;
        }
        registration.last = value;
        final DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), copy(value));
        main.post(() -> {
            synchronized (LocalTree.this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    /** Turns a value handed to setValue (POJO, map, list, array, number ...) into a tree. */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            final Number n = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                final double d = n.doubleValue();
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return n.longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            final TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                final Object child = toTree(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            final List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<Object>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            final TreeMap<String, Object> map = new TreeMap<>();
            for (int i = 0; i < items.size(); i++) {
                final Object child = toTree(items.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return fromJson(GSON.toJsonTree(value));
    }

    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            final JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return toTree(p.getAsDouble());
            }
            return p.getAsString();
        }
        final TreeMap<String, Object> map = new TreeMap<>();
        if (json.isJsonArray()) {
            final JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                final Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                final Object child = fromJson(e.getValue());
                if (child != null) {
                    map.put(e.getKey(), child);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A tree as JSON; a node whose keys are 0..n-1 becomes an array, as the real client reads it. */
    static JsonElement toJson(Object tree) {
        if (tree == null) {
            return JsonNull.INSTANCE;
        }
        if (tree instanceof Map) {
            final Map<?, ?> map = (Map<?, ?>) tree;
            if (isArray(map)) {
                final JsonArray array = new JsonArray();
                for (int i = 0; i < map.size(); i++) {
                    array.add(toJson(map.get(String.valueOf(i))));
                }
                return array;
            }
            final JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                object.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return object;
        }
        if (tree instanceof Boolean) {
            return new JsonPrimitive((Boolean) tree);
        }
        if (tree instanceof Number) {
            return new JsonPrimitive((Number) tree);
        }
        return new JsonPrimitive(String.valueOf(tree));
    }

    static boolean isArray(Map<?, ?> map) {
        for (int i = 0; i < map.size(); i++) {
            if (!map.containsKey(String.valueOf(i))) {
                return false;
            }
        }
        return !map.isEmpty();
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        final TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) tree).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }
}
