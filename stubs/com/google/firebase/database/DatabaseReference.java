package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.Path;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/** Part of the Firebase Realtime Database stand-in: a location in the local tree that can be written. */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(LocalTree tree, List<String> path) {
        super(tree, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, append(path, pathString));
    }

    /** A new child whose key sorts after every key pushed before (time, a counter, then random). */
    public DatabaseReference push() {
        final StringBuilder key = new StringBuilder();
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            for (int i = 0; i < 8; i++) {
                key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
                now /= 64;
            }
            int counter = pushCounter;
            final StringBuilder count = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                count.insert(0, PUSH_CHARS.charAt(counter % 64));
                counter /= 64;
            }
            key.append(count);
        }
        for (int i = 0; i < 8; i++) {
            key.append(PUSH_CHARS.charAt(RANDOM.nextInt(64)));
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Path getPath() {
        return new Path(path);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(tree, path.subList(0, path.size() - 1));
    }

    public Task<Void> setValue(Object value) {
        tree.set(path, LocalTree.toTree(value));
        return done();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Writes each entry; a key may be a path below this location. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            tree.set(append(path, e.getKey()), LocalTree.toTree(e.getValue()));
        }
        return done();
    }

    /** Runs the handler on the current value and writes its result, then reports on the main thread. */
    public void runTransaction(final Transaction.Handler handler) {
        tree.main.post(() -> {
            final MutableData data = new MutableData(getKey(), tree.get(path));
            final Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                tree.set(path, LocalTree.toTree(data.value));
            }
            handler.onComplete(null, result.success, new DataSnapshot(this, tree.get(path)));
        });
    }

    private Task<Void> done() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    @Override
    public String toString() {
        return "local:/" + String.join("/", path);
    }
}
