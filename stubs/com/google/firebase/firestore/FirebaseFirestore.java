package com.google.firebase.firestore;

import android.util.Log;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Cloud Firestore: the documents of the default FirebaseApp are kept in
 * files/firestore.json of the app, keyed by their path (collection/document/...). Reads and
 * writes go through this store; tasks complete at once.
 */
public class FirebaseFirestore {
    private static FirebaseApp instanceApp;
    private static FirebaseFirestore instance;
    private final File file;
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    documents.put(e.getKey(), (Map<String, Object>) fromJson(e.getValue()));
                }
            } catch (IOException | RuntimeException e) {
                Log.e("FirebaseFirestore", "cannot read " + file, e);
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        final FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instanceApp = app;
            instance = new FirebaseFirestore(new File(app.getApplicationContext().getFilesDir(), "firestore.json"));
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        final Map<String, Object> data = documents.get(path);
        return data == null ? null : new TreeMap<>(data);
    }

    synchronized List<DocumentSnapshot> list(String collectionPath) {
        final List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            final String path = e.getKey();
            if (path.startsWith(collectionPath + "/") && path.indexOf('/', collectionPath.length() + 1) < 0) {
                result.add(new DocumentSnapshot(path, new TreeMap<>(e.getValue())));
            }
        }
        return result;
    }

    synchronized void write(String path, Map<String, Object> data) {
        final TreeMap<String, Object> stored = new TreeMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            stored.put(e.getKey(), e.getValue() instanceof FieldValue ? new Date() : e.getValue());
        }
        documents.put(path, stored);
        final JsonObject json = new JsonObject();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            json.add(e.getKey(), toJson(e.getValue()));
        }
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            new Gson().toJson(json, out);
        } catch (IOException e) {
            Log.e("FirebaseFirestore", "cannot write " + file, e);
        }
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof Map) {
            final JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            final JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        if (value instanceof Date) {
            final JsonObject time = new JsonObject();
            time.addProperty("__time", ((Date) value).getTime());
            return time;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return value == null ? null : new JsonPrimitive(String.valueOf(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonArray()) {
            final List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (json.isJsonObject()) {
            final JsonObject object = json.getAsJsonObject();
            if (object.size() == 1 && object.has("__time")) {
                return new Date(object.get("__time").getAsLong());
            }
            final Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        final JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            final double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
