package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services Vision's FaceDetector (not served): finds faces for real with OpenCV's
 * frontal-face Haar cascade (the cascade file ships in the served OpenCV jar). A face keeps its id
 * from one frame to the next while its centre stays inside its last box; other faces get new ids.
 * Not operational when OpenCV or the cascade cannot be loaded.
 */
public class FaceDetector extends Detector<Face> {
    public static final int NO_CLASSIFICATIONS = 0;
    public static final int ALL_CLASSIFICATIONS = 1;
    public static final int NO_LANDMARKS = 0;
    public static final int ALL_LANDMARKS = 1;
    public static final int FAST_MODE = 0;
    public static final int ACCURATE_MODE = 1;

    private static final String CASCADE = "haarcascade_frontalface_default.xml";

    private CascadeClassifier cascade;
    private float minFaceSize = 0.1f;
    private List<Face> lastFaces = new ArrayList<>();
    private int nextId;

    private FaceDetector() {
        try {
            if (OpenCVLoader.initDebug()) {
                File file = Loader.cacheResource(opencv_java.class,
                        "/org/bytedeco/opencv/" + Loader.getPlatform() + "/share/opencv4/haarcascades/" + CASCADE);
                CascadeClassifier c = new CascadeClassifier(file.getPath());
                if (!c.empty()) {
                    cascade = c;
                }
            }
        } catch (Throwable t) {
            cascade = null;
        }
    }

    @Override
    public boolean isOperational() {
        return cascade != null;
    }

    @Override
    public synchronized SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> result = new SparseArray<>();
        ByteBuffer data = frame.getGrayscaleImageData();
        int w = frame.getMetadata().getWidth(), h = frame.getMetadata().getHeight();
        if (cascade == null || data == null || w == 0 || h == 0) {
            return result;
        }
        byte[] grey = new byte[w * h];
        ByteBuffer copy = data.duplicate();
        copy.rewind();
        copy.get(grey);
        Mat image = new Mat(h, w, CvType.CV_8UC1);
        image.put(0, 0, grey);
        Imgproc.equalizeHist(image, image);
        MatOfRect found = new MatOfRect();
        int min = (int) (Math.min(w, h) * minFaceSize);
        cascade.detectMultiScale(image, found, 1.1, 3, 0, new Size(min, min), new Size());
        List<Face> faces = new ArrayList<>();
        for (Rect r : found.toArray()) {
            int id = -1;
            float cx = r.x + r.width / 2f, cy = r.y + r.height / 2f;
            for (Face last : lastFaces) {
                PointF p = last.getPosition();
                if (cx >= p.x && cx <= p.x + last.getWidth() && cy >= p.y && cy <= p.y + last.getHeight()
                        && result.indexOfKey(last.getId()) < 0) {
                    id = last.getId();
                    break;
                }
            }
            if (id < 0) {
                id = nextId++;
            }
            Face face = new Face(id, new PointF(r.x, r.y), r.width, r.height);
            faces.add(face);
            result.put(id, face);
        }
        lastFaces = faces;
        return result;
    }

    public static class Builder {
        private final FaceDetector detector = new FaceDetector();

        public Builder(Context context) {
        }

        public Builder setClassificationType(int type) {
            return this;
        }

        public Builder setLandmarkType(int type) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setTrackingEnabled(boolean enabled) {
            return this;
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            return this;
        }

        public Builder setMinFaceSize(float proportionalMinFaceSize) {
            detector.minFaceSize = proportionalMinFaceSize;
            return this;
        }

        public FaceDetector build() {
            return detector;
        }
    }
}
