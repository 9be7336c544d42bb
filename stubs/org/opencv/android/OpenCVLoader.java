package org.opencv.android;

import android.content.Context;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

/**
 * Stand-in for the OpenCV Android SDK's loader (the SDK is not served): loads the native library of
 * the served OpenCV Java package (org.bytedeco opencv-platform, natives for Arm and x86) instead of
 * an APK's.
 */
public class OpenCVLoader {
    private static Boolean loaded;

    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                Loader.load(opencv_java.class);
                loaded = true;
            } catch (Throwable t) {
                loaded = false;
            }
        }
        return loaded;
    }

    /** There is no OpenCV Manager: reports at once whether the library could be loaded. */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        callback.onManagerConnected(initDebug() ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return true;
    }
}
