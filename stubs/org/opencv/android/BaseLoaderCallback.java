package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OpenCV Android SDK's BaseLoaderCallback (the SDK is not served): on a failed
 * load it logs the status and closes the activity, which cannot work without OpenCV.
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCVLoader", "OpenCV could not be loaded, status " + status);
            if (mAppContext instanceof Activity) {
                ((Activity) mAppContext).finish();
            }
        }
    }
}
