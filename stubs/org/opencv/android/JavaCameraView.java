package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;

/**
 * Stand-in for the OpenCV Android SDK's JavaCameraView (the SDK is not served). There is no camera
 * device here: the camera's stand-in is the picture file named by the system property
 * eyedpro.camera.picture, read at each frame. A worker thread decodes it with the served OpenCV,
 * scales it to the frame size and delivers it about every 100 ms while the view is enabled.
 */
public class JavaCameraView extends CameraBridgeViewBase {
    private Thread mThread;
    private volatile boolean mStopThread;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera(final int width, final int height) {
        if (!OpenCVLoader.initDebug()) {
            return false;
        }
        mStopThread = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mStopThread) {
                    String path = System.getProperty("eyedpro.camera.picture");
                    if (path != null && new File(path).isFile()) {
                        Mat bgr = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR);
                        if (!bgr.empty()) {
                            Mat scaled = new Mat();
                            Imgproc.resize(bgr, scaled, new Size(width, height));
                            JavaCameraFrame frame = new JavaCameraFrame(scaled);
                            deliverAndDrawFrame(frame);
                            frame.release();
                            bgr.release();
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "JavaCameraView frames");
        mThread.start();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        mStopThread = true;
        if (mThread != null && mThread != Thread.currentThread()) {
            try {
                mThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mThread = null;
    }

    /** One frame: the picture in colour (BGR) with its RGBA and grey forms made on demand. */
    public class JavaCameraFrame implements CvCameraViewFrame {
        private final Mat mBgr;
        private final Mat mRgba = new Mat();
        private final Mat mGray = new Mat();

        public JavaCameraFrame(Mat bgr) {
            mBgr = bgr;
        }

        @Override
        public Mat rgba() {
            Imgproc.cvtColor(mBgr, mRgba, Imgproc.COLOR_BGR2RGBA);
            return mRgba;
        }

        @Override
        public Mat gray() {
            Imgproc.cvtColor(mBgr, mGray, Imgproc.COLOR_BGR2GRAY);
            return mGray;
        }

        public void release() {
            mBgr.release();
        }
    }
}
