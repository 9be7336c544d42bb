package com.github.javiersantos.piracychecker.enums;

/** Stand-in for PiracyChecker's PirateApp: a known piracy app found on the device. */
public class PirateApp {
    public final String name;
    public final String packageName;

    public PirateApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
