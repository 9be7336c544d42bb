package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

/**
 * Stand-in for the OpenCV Android SDK's CameraBridgeViewBase (the SDK is not served): a view that,
 * while enabled, runs a camera and hands each frame to its listener. The frames come from
 * connectCamera of the subclass; nothing is drawn, as there is no display surface here.
 */
public abstract class CameraBridgeViewBase extends SurfaceView {
    private final Object mSyncObject = new Object();
    private boolean mEnabled;
    private boolean mStarted;
    protected CvCameraViewListener2 mListener;
    protected int mFrameWidth = 640;
    protected int mFrameHeight = 480;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void enableView() {
        synchronized (mSyncObject) {
            mEnabled = true;
            checkCurrentState();
        }
    }

    public void disableView() {
        synchronized (mSyncObject) {
            mEnabled = false;
            checkCurrentState();
        }
    }

    private void checkCurrentState() {
        if (mEnabled && !mStarted) {
            if (connectCamera(mFrameWidth, mFrameHeight)) {
                mStarted = true;
                if (mListener != null) {
                    mListener.onCameraViewStarted(mFrameWidth, mFrameHeight);
                }
            }
        } else if (!mEnabled && mStarted) {
            disconnectCamera();
            mStarted = false;
            if (mListener != null) {
                mListener.onCameraViewStopped();
            }
        }
    }

    /** Passes one frame to the listener. */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        if (mListener != null) {
            mListener.onCameraFrame(frame);
        }
    }

    protected abstract boolean connectCamera(int width, int height);

    protected abstract void disconnectCamera();
}
