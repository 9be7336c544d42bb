package com.github.javiersantos.piracychecker.enums;

import java.util.Arrays;
import java.util.List;

/** Stand-in for PiracyChecker's InstallerID: the installer packages of each store. */
public enum InstallerID {
    GOOGLE_PLAY("com.android.vending", "com.google.android.feedback"),
    AMAZON_APP_STORE("com.amazon.venezia"),
    GALAXY_APPS("com.sec.android.app.samsungapps");

    private final List<String> packages;

    InstallerID(String... packages) {
        this.packages = Arrays.asList(packages);
    }

    public List<String> toIDs() {
        return packages;
    }
}
