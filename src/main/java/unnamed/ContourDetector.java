/*
 * Finds areas of a chosen colour in an RGBA frame. setTargetColor turns an HSV colour into lower
 * and upper bounds using the per-channel tolerance, and renders the hue range into hueStrip.
 * detectContours thresholds a quarter-width, quarter-height HSV copy of each frame against those
 * bounds. It leaves the larger outer contours, rescaled to frame coordinates, in contours. The Mat
 * fields are reused as buffers on every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class ContourDetector {
public Scalar lowerBound = new Scalar(0.0D);
public Scalar upperBound = new Scalar(0.0D);
/**
 * Half-widths per channel: hue ±25, saturation and value ±50; alpha is unused because its bounds
 * are fixed to 0–255.
 */
public Scalar tolerance = new Scalar(25.0D, 50.0D, 50.0D, 0.0D);
public List < MatOfPoint > contours = new ArrayList < > ();
public Mat downsampled = new Mat();
public Mat hsv = new Mat();
public Mat mask = new Mat();
public Mat morphed = new Mat();
public Mat hierarchy = new Mat();
public Mat hueStrip = new Mat();

public void detectContours(Mat rgbaImage) {
    // Downscale twice, then convert to HSV and threshold by the colour bounds
    Imgproc.pyrDown(rgbaImage, downsampled);
    Imgproc.pyrDown(downsampled, downsampled);
    Imgproc.cvtColor(downsampled, hsv, Imgproc.COLOR_RGB2HSV_FULL);
    Core.inRange(hsv, lowerBound, upperBound, mask);
    Imgproc.dilate(mask, morphed, new Mat());
    List<MatOfPoint> found = new ArrayList<>();
    Imgproc.findContours(morphed, found, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
    double maxArea = 0.0D;
    for (MatOfPoint contour: found) {
        double area = Imgproc.contourArea(contour);
        if (area > maxArea)
            maxArea = area;
    }
    contours.clear();
    // Keep the larger contours, scaled back to the input size
    for (MatOfPoint contour: found) {
        // Example: with maxArea 1000, only contours larger than 100 are kept, and their points are
        // multiplied by 4 to undo the two pyrDown halvings.
        if (Imgproc.contourArea(contour) > 0.1D * maxArea) {
            Scalar scale = new Scalar(4.0D, 4.0D);
            Core.multiply(contour, scale, contour);
            contours.add(contour);
        }
    }
}

public void setTargetColor(Scalar hsvColor) {
    // Hue is clamped to 0–255 but saturation and value are not; e.g. hue 10 gives 0–35, hue 240
    // gives 215–255.
    double minHue = hsvColor.val[0] >= tolerance.val[0] ? hsvColor.val[0] - tolerance.val[0] : 0.0D;
    double maxHue = hsvColor.val[0] + tolerance.val[0] <= 255.0D ? hsvColor.val[0] + tolerance.val[0] : 255.0D;
    lowerBound.val[0] = minHue;
    upperBound.val[0] = maxHue;
    lowerBound.val[1] = hsvColor.val[1] - tolerance.val[1];
    upperBound.val[1] = hsvColor.val[1] + tolerance.val[1];
    lowerBound.val[2] = hsvColor.val[2] - tolerance.val[2];
    upperBound.val[2] = hsvColor.val[2] + tolerance.val[2];
    lowerBound.val[3] = 0.0D;
    upperBound.val[3] = 255.0D;
    // One-row strip of the hue range, converted back for display
    Mat mat = new Mat(1, (int)(maxHue - minHue), CvType.CV_8UC3);
    int i = 0;
    while (i < maxHue - minHue) {
        mat.put(0, i, new byte[] { (byte)(int)(i + minHue), -1, -1 });
        i++;
    }
    // The final argument asks for four output channels.
    Imgproc.cvtColor(mat, hueStrip, Imgproc.COLOR_HSV2RGB_FULL, 4);
}
}
