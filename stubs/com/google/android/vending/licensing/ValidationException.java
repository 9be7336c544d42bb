package com.google.android.vending.licensing;

/** Stand-in for LVL's ValidationException: a stored value failed to unobfuscate. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
