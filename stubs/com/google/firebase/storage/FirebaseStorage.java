package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage: a bucket is a local folder, named by the system property
 * eyedpro.storage (default: a folder under java.io.tmpdir); a reference's address maps to a file in it.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        final String root = System.getProperty("eyedpro.storage",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
        return new StorageReference(new File(root, url.replaceAll("^[a-z]+://", "").replace(':', '_')));
    }
}
