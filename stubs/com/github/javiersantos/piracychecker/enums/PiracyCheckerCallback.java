package com.github.javiersantos.piracychecker.enums;

/**
 * Stand-in for PiracyChecker's callback, under the library's minified member names:
 * a() = allow, b(error, pirateApp) = doNotAllow, c(error) = onError.
 */
public abstract class PiracyCheckerCallback {
    public abstract void a();

    public abstract void b(PiracyCheckerError error, PirateApp app);

    public void c(PiracyCheckerError error) {
    }
}
