package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for Play services Vision's CameraSource (not served). There is no camera device here:
 * the camera's stand-in is the picture file named by the system property eyedpro.camera.picture,
 * read at each frame and capture. While started, a worker thread decodes it with OpenCV, scales it
 * to the preview size and hands it to the detector as an NV21 frame; takePicture returns the file's
 * bytes.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private Size previewSize = new Size(640, 480);
    private float fps = 30.0f;
    private Thread frameThread;
    private volatile boolean running;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewSize = new Size(width, height);
            return this;
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    public static File pictureFile() {
        String path = System.getProperty("eyedpro.camera.picture");
        return path == null ? null : new File(path);
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        return start();
    }

    public synchronized CameraSource start() throws IOException {
        if (frameThread != null) {
            return this;
        }
        if (!OpenCVLoader.initDebug()) {
            throw new IOException("no camera frames: OpenCV could not be loaded");
        }
        running = true;
        frameThread = new Thread(new FrameLoop(), "CameraSource frames");
        frameThread.start();
        return this;
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            running = false;
            t = frameThread;
            frameThread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /** The shutter and picture callbacks run on the main thread, as a camera's do. */
    public void takePicture(final ShutterCallback shutter, final PictureCallback jpeg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                File f = pictureFile();
                if (jpeg != null && f != null && f.isFile()) {
                    try {
                        jpeg.onPictureTaken(Files.readAllBytes(f.toPath()));
                    } catch (IOException e) {
                        // no picture: the callback is not called, as when a capture fails
                    }
                }
            }
        });
    }

    private class FrameLoop implements Runnable {
        @Override
        public void run() {
            int id = 0;
            long interval = (long) (1000 / Math.max(1.0f, fps));
            while (running) {
                long started = System.currentTimeMillis();
                File f = pictureFile();
                if (f != null && f.isFile()) {
                    Mat grey = Imgcodecs.imread(f.getPath(), Imgcodecs.IMREAD_GRAYSCALE);
                    if (!grey.empty()) {
                        int w = previewSize.getWidth(), h = previewSize.getHeight();
                        Mat scaled = new Mat();
                        Imgproc.resize(grey, scaled, new org.opencv.core.Size(w, h));
                        byte[] nv21 = new byte[w * h * 3 / 2];
                        byte[] y = new byte[w * h];
                        scaled.get(0, 0, y);
                        System.arraycopy(y, 0, nv21, 0, y.length);
                        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
                        Frame frame = new Frame.Builder()
                                .setImageData(ByteBuffer.wrap(nv21), w, h, ImageFormat.NV21)
                                .setId(id++)
                                .setTimestampMillis(started)
                                .build();
                        if (running) {
                            detector.receiveFrame(frame);
                        }
                    }
                }
                long rest = interval - (System.currentTimeMillis() - started);
                try {
                    Thread.sleep(Math.max(rest, 5));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
