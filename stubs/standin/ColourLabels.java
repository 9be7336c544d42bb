package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Label detection for the local annotate stand-in server (no served package recognises objects):
 * the labels are computed from the picture itself, as the names of its main colours. Each pixel
 * counts for the nearest colour of a small palette; a colour covering at least a tenth of the
 * picture is a label, largest first. A picture of one even colour (a blank page) has nothing in it.
 */
public class ColourLabels implements AnnotateServer.LabelSource {
    static final String[] NAMES = {"Red", "Orange", "Yellow", "Green", "Cyan", "Blue", "Purple", "Pink",
            "Brown", "Black", "Gray", "White"};
    static final int[][] RGB = {{220, 30, 30}, {255, 140, 0}, {250, 230, 40}, {40, 170, 60}, {0, 210, 220},
            {30, 60, 220}, {130, 40, 160}, {250, 160, 190}, {130, 80, 40}, {15, 15, 15}, {128, 128, 128},
            {245, 245, 245}};

    @Override
    public List<String> labels(byte[] picture) {
        List<String> labels = new ArrayList<>();
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return labels;
        }
        if (image == null) {
            return labels;
        }
        int[] counts = new int[NAMES.length];
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                counts[nearest(image.getRGB(x, y))]++;
                total++;
            }
        }
        while (true) {
            int best = 0;
            for (int i = 1; i < counts.length; i++) {
                if (counts[i] > counts[best]) {
                    best = i;
                }
            }
            if (counts[best] * 100 >= 97 * total && labels.isEmpty()) {
                return labels;
            }
            if (counts[best] * 10 < total) {
                return labels;
            }
            labels.add(NAMES[best]);
            counts[best] = 0;
        }
    }

    static int nearest(int argb) {
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < RGB.length; i++) {
            long d = (long) (r - RGB[i][0]) * (r - RGB[i][0]) + (long) (g - RGB[i][1]) * (g - RGB[i][1])
                    + (long) (b - RGB[i][2]) * (b - RGB[i][2]);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
