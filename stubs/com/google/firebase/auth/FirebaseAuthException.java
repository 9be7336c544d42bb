package com.google.firebase.auth;

/** Part of the Firebase Authentication stand-in: a refused sign-in, with its error code. */
public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
