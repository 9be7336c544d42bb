package com.google.firebase.firestore;

import java.util.List;

/** Part of the Cloud Firestore stand-in: the documents of a collection as read. */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
