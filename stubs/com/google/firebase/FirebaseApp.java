package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp: the default app of this process, made by
 * FirebaseInitProvider at start (as the real library's provider does). Robolectric starts a new
 * application for each test, so a later initializeApp replaces the default app.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext() == null ? context : context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
