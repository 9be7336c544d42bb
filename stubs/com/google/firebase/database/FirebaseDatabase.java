package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the Firebase Realtime Database client: the database of the default FirebaseApp is
 * a local JSON tree kept in files/firebase-database.json of the app (see LocalTree), which reads,
 * writes, queries, transactions and listeners go through.
 */
public class FirebaseDatabase {
    private static FirebaseApp instanceApp;
    private static FirebaseDatabase instance;
    final LocalTree tree;

    private FirebaseDatabase(LocalTree tree) {
        this.tree = tree;
    }

    public static synchronized FirebaseDatabase getInstance() {
        final FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instanceApp = app;
            instance = new FirebaseDatabase(new LocalTree(
                    new File(app.getApplicationContext().getFilesDir(), "firebase-database.json")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
