package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for LVL's ServerManagedPolicy: remembers the licence server's last answer (obfuscated,
 * in its own preferences, as the library does) and allows access only after a LICENSED answer.
 */
public class ServerManagedPolicy implements Policy {
    private static final String PREFS_FILE = "com.google.android.vending.licensing.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";
    private final SharedPreferences prefs;
    private final Obfuscator obfuscator;
    private int lastResponse;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        this.prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        int stored = RETRY;
        try {
            String value = obfuscator.unobfuscate(prefs.getString(PREF_LAST_RESPONSE, null), PREF_LAST_RESPONSE);
            if (value != null) {
                stored = Integer.parseInt(value);
            }
        } catch (ValidationException | NumberFormatException e) {
            stored = RETRY;
        }
        lastResponse = stored;
    }

    @Override
    public void processServerResponse(int response, ResponseData rawData) {
        lastResponse = response;
        prefs.edit().putString(PREF_LAST_RESPONSE, obfuscator.obfuscate(Integer.toString(response), PREF_LAST_RESPONSE)).apply();
    }

    @Override
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}
