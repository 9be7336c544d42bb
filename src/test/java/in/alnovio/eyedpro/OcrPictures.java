package in.alnovio.eyedpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.CameraPicture;

/** Pictures with printed text (large black letters on white, which tesseract reads reliably) for the OCR tests, and waiting on the OCR threads. */
final class OcrPictures {
    private OcrPictures() {
    }

    /** A picture of the given lines (none: a blank page), set as what the camera sees. */
    static File cameraSees(String... lines) throws IOException {
        BufferedImage image = new BufferedImage(900, 120 + 110 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 120 + 110 * i);
        }
        g.dispose();
        File file = File.createTempFile("ocr-picture", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CameraPicture.PROPERTY, file.getPath());
        return file;
    }

    /** The installed app has a signing certificate, as on a device (its SHA-1 goes with the OCR requests). */
    static void signed(android.content.Context app) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3, 4})};
    }

    /** The speech engine (TextToSpeech) tells it is ready, as the device's engine does. */
    static void ready(android.speech.tts.TextToSpeech tts) {
        shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
    }

    private static long since;

    /** For await: true once the given time has gone by since the first call in a row. */
    static boolean after(long millis) {
        if (since == 0) {
            since = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - since >= millis) {
            since = 0;
            return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the OCR threads run on their own), at most 30 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
