package com.google.firebase.database;

/** Part of the Firebase Realtime Database stand-in: receives the data at a location. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
