package com.google.firebase.database;

/** Part of the Firebase Realtime Database stand-in: the client's unchecked exception. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
