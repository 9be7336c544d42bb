package com.google.firebase.auth;

/** Part of the Firebase Authentication stand-in: the result of a sign-in. */
public interface AuthResult {
    FirebaseUser getUser();
}
