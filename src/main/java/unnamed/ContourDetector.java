package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Finds colour blobs in a frame by HSV range thresholding and keeps the result in contours at the
 * input's scale.
 */
public class ContourDetector {
public xu1 lowerBound = new xu1(0.0D);
public xu1 upperBound = new xu1(0.0D);
public xu1 tolerance = new xu1(25.0D, 50.0D, 50.0D, 0.0D);
public List < uu1 > contours = new ArrayList < > ();
public Mat downsampled = new Mat();
public Mat hsv = new Mat();
public Mat mask = new Mat();
public Mat morphed = new Mat();
public Mat hierarchy = new Mat();
public Mat hueStrip = new Mat();

public void detectContours(Mat rgbaImage) {
    // Downscale twice, then convert to HSV and threshold by the colour bounds
    Imgproc.pyrDown_2(rgbaImage.a, downsampled.a);
    long downsampledObj = downsampled.a;
    Imgproc.pyrDown_2(downsampledObj, downsampledObj);
    Imgproc.c(downsampled, hsv, 67);
    double[] lower = lowerBound.a;
    double[] upper = upperBound.a;
    Core.inRange_0(hsv.a, lower[0], lower[1], lower[2], lower[3], upper[0], upper[1], upper[2], upper[3], mask.a);
    Imgproc.e(mask, morphed, new Mat());
    List<uu1> found = new ArrayList<>();
    Imgproc.g(morphed, found, hierarchy, 0, 2);
    double maxArea = 0.0D;
    for (uu1 contour: found) {
        double area = Imgproc.contourArea_1(contour.a);
        if (area > maxArea)
            maxArea = area;
    }
    contours.clear();
    // Keep the larger contours, scaled back to the input size
    for (uu1 contour: found) {
        // Contours no larger than 10% of the largest are dropped; for example, with a largest area
        // of 5000 only areas above 500 stay. With nothing found, contours ends empty.
        if (Imgproc.contourArea_1(contour.a) > 0.1D * maxArea) {
            // Two pyrDown halvings leave a quarter-size image, so points are scaled by 4 to match
            // the input.
            xu1 scale = new xu1(4.0D, 4.0D);
            // Scaled in place, so each kept contour is the same object found by the search.
            Core.multiply_5(contour.a, scale.a[0], scale.a[1], scale.a[2], scale.a[3], contour.a);
            contours.add(contour);
        }
    }
}

public void setTargetColor(xu1 hsvColor) {
    // Hue is clamped to 0..255; for example, hue 10 with tolerance 25 gives 0..35. Saturation and
    // value are not clamped.
    double minHue = hsvColor.a[0] >= tolerance.a[0] ? hsvColor.a[0] - tolerance.a[0] : 0.0D;
    double maxHue = hsvColor.a[0] + tolerance.a[0] <= 255.0D ? hsvColor.a[0] + tolerance.a[0] : 255.0D;
    lowerBound.a[0] = minHue;
    upperBound.a[0] = maxHue;
    lowerBound.a[1] = hsvColor.a[1] - tolerance.a[1];
    upperBound.a[1] = hsvColor.a[1] + tolerance.a[1];
    lowerBound.a[2] = hsvColor.a[2] - tolerance.a[2];
    upperBound.a[2] = hsvColor.a[2] + tolerance.a[2];
    lowerBound.a[3] = 0.0D;
    upperBound.a[3] = 255.0D;
    // One-row strip of the hue range, converted back for display
    Mat mat = new Mat(1, (int)(maxHue - minHue), tu1.b);
    int i = 0;
    while (i < maxHue - minHue) {
        mat.d(0, i, new byte[] { (byte)(int)(i + minHue), -1, -1 });
        i++;
    }
    // Converts the strip into the 4-channel hueStrip.
    Imgproc.cvtColor_0(mat.a, hueStrip.a, 71, 4);
}
}
