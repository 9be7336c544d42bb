package com.google.android.vending.licensing;

/** Stand-in for LVL's Obfuscator: hides the values a policy stores in preferences. */
public interface Obfuscator {
    String obfuscate(String original, String key);

    String unobfuscate(String obfuscated, String key) throws ValidationException;
}
