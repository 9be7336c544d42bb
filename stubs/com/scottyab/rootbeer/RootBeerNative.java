package com.scottyab.rootbeer;

import java.io.File;

/**
 * Stand-in for RootBeer's native root check. a tells whether the native library ("toolChecker")
 * loaded, as in the library; it is not shipped here, so a stays false unless one is on the library
 * path. checkForRoot counts the given su paths that exist, in Java, like the native code does.
 */
public class RootBeerNative {
    public static boolean a;
    private boolean logDebugMessages;

    static {
        try {
            System.loadLibrary("toolChecker");
            a = true;
        } catch (UnsatisfiedLinkError e) {
            a = false;
        }
    }

    public int checkForRoot(Object[] paths) {
        int found = 0;
        for (Object path : paths) {
            if (new File(String.valueOf(path)).exists()) {
                if (logDebugMessages) {
                    System.out.println("RootBeerNative: found " + path);
                }
                found++;
            }
        }
        return found;
    }

    public int setLogDebugMessages(boolean debug) {
        logDebugMessages = debug;
        return 1;
    }
}
