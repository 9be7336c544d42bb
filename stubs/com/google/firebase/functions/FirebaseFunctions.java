package com.google.firebase.functions;

/**
 * Stand-in for Firebase Cloud Functions' client. A callable function is an HTTPS POST of
 * {"data": ...} to ORIGIN/NAME answered by {"result": ...}. No functions host exists here unless a
 * run sets one with useEmulator (the Functions emulator's address); without one, every call fails
 * with UNAVAILABLE, as a device without a connection to the host would.
 */
public class FirebaseFunctions {
    private static FirebaseFunctions instance;
    String origin;

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    /** Sends calls to http://host:port/ (the local emulator) instead of the project's host. */
    public void useEmulator(String host, int port) {
        origin = "http://" + host + ":" + port + "/";
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }
}
