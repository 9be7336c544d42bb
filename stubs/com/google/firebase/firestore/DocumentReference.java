package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

/** Part of the Cloud Firestore stand-in: one document. */
public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public CollectionReference collection(String id) {
        return new CollectionReference(store, path + "/" + id);
    }

    public Task<Void> set(Map<String, Object> data) {
        store.write(path, data);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(path, store.read(path)));
    }
}
