package com.github.javiersantos.piracychecker.enums;

/** Stand-in for PiracyChecker's PiracyCheckerError; q is the error's text. */
public enum PiracyCheckerError {
    NOT_LICENSED("This user is not using a licensed application from Google Play."),
    INVALID_INSTALLER_ID("This app has been installed from a non-allowed source."),
    NOT_MARKET_MANAGED("This application is not being managed by Google Play."),
    INVALID_PUBLIC_KEY("The public key is invalid.");

    public final String q;

    PiracyCheckerError(String text) {
        this.q = text;
    }

    @Override
    public String toString() {
        return q;
    }
}
