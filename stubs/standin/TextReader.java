package standin;

import com.sun.jna.Library;
import com.sun.jna.Native;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The one shared text-recognition piece behind the stand-ins for the app's OCR services (the
 * annotate web endpoint's stand-in server, the on-device TextRecognizer stand-ins). It reads the
 * text of a picture for real with tess4j over Debian's tesseract-ocr and its English data
 * (tessdata under /usr/share/tesseract-ocr/VERSION/tessdata, or the folder named by the system
 * property eyedpro.tessdata).
 */
public final class TextReader {
    private static Tesseract tesseract;

    private TextReader() {
    }

    /** The text of an encoded picture (JPEG, PNG ...), lines separated by newlines; "" when none or unreadable. */
    public static String read(byte[] encoded) {
        final BufferedImage image = decode(encoded);
        return image == null ? "" : read(image);
    }

    public static String read(BufferedImage image) {
        final StringBuilder text = new StringBuilder();
        for (Word line : lines(image)) {
            text.append(line.getText()).append('\n');
        }
        return text.toString();
    }

    /** The recognised lines of an encoded picture, each with its text and bounding box. */
    public static List<Word> lines(byte[] encoded) {
        final BufferedImage image = decode(encoded);
        return image == null ? new ArrayList<Word>() : lines(image);
    }

    /**
     * The recognised lines, read in the picture's upright orientation: like the services it stands
     * in for, it also tries the picture turned by 90, 180 and 270 degrees when the lines read poorly,
     * and keeps the turn whose lines read with the best confidence (boxes are in that turn's frame).
     */
    public static synchronized List<Word> lines(BufferedImage image) {
        List<Word> best = linesAsIs(image);
        double bestScore = score(best);
        for (int turn = 90; turn < 360 && bestScore < 85; turn += 90) {
            final List<Word> lines = linesAsIs(turn(image, turn));
            final double score = score(lines);
            if (score > bestScore) {
                best = lines;
                bestScore = score;
            }
        }
        return best;
    }

    static List<Word> linesAsIs(BufferedImage image) {
        final List<Word> lines = new ArrayList<>();
        for (Word word : engine().getWords(image, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE)) {
            if (!word.getText().trim().isEmpty()) {
                lines.add(new Word(word.getText().trim(), word.getConfidence(), word.getBoundingBox()));
            }
        }
        return lines;
    }

    /** Mean confidence over the characters read; 0 for none. */
    static double score(List<Word> lines) {
        double sum = 0;
        int count = 0;
        for (Word line : lines) {
            sum += line.getConfidence() * line.getText().length();
            count += line.getText().length();
        }
        return count == 0 ? 0 : sum / count;
    }

    static BufferedImage turn(BufferedImage image, int degrees) {
        final int w = image.getWidth();
        final int h = image.getHeight();
        final boolean swap = degrees % 180 != 0;
        final BufferedImage turned = new BufferedImage(swap ? h : w, swap ? w : h, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = turned.createGraphics();
        g.translate(turned.getWidth() / 2.0, turned.getHeight() / 2.0);
        g.rotate(Math.toRadians(degrees));
        g.translate(-w / 2.0, -h / 2.0);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return turned;
    }

    public static BufferedImage decode(byte[] encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(encoded));
        } catch (IOException e) {
            return null;
        }
    }

    /** The C library and OpenMP calls that keep tesseract on the calling thread. */
    public interface Threads extends Library {
        int setenv(String name, String value, int overwrite);

        void omp_set_num_threads(int count);
    }

    private static Tesseract engine() {
        if (tesseract == null) {
            // tesseract's OpenMP threads crawl on a busy machine (minutes a page): one thread is
            // set before the library loads, and again for the calling thread
            try {
                Native.load("c", Threads.class).setenv("OMP_THREAD_LIMIT", "1", 1);
            } catch (Throwable e) {
                // not a C library that has setenv
            }
            tesseract = new Tesseract();
            tesseract.setDatapath(dataPath());
            tesseract.setLanguage("eng");
            tesseract.setVariable("user_defined_dpi", "300");
        }
        try {
            Native.load("gomp", Threads.class).omp_set_num_threads(1);
        } catch (Throwable e) {
            // tesseract without OpenMP
        }
        return tesseract;
    }

    private static String dataPath() {
        final String set = System.getProperty("eyedpro.tessdata");
        if (set != null) {
            return set;
        }
        final File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (new File(version, "tessdata/eng.traineddata").isFile()) {
                    return new File(version, "tessdata").getPath();
                }
            }
        }
        return "/usr/share/tesseract-ocr/5/tessdata";
    }
}
