package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ColorReadingBlobActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noCamera() {
        System.clearProperty("eyedpro.camera.picture");
    }

    /** A solid picture of one colour, as the camera would see it. */
    private File solid(String name, int r, int g, int b) throws Exception {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(new Color(r, g, b));
        gr.fillRect(0, 0, 640, 480);
        File f = tmp.newFile(name + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Points the camera at the picture, waits for a frame of it, then lets the 2 s reading tap come. */
    private String readColour(ColorReadingBlobActivity activity, File picture) throws Exception {
        System.setProperty("eyedpro.camera.picture", picture.getPath());
        Mat before = activity.frame;
        long end = System.currentTimeMillis() + 10000;
        while ((activity.frame == null || activity.frame == before) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(activity.tts).getLastSpokenText();
    }

    @Test
    public void speaksRedBlueAndDarkFromTheCamera() throws Exception {
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(app), app);
        System.setProperty("eyedpro.camera.picture", solid("red", 255, 0, 0).getPath());
        ColorReadingBlobActivity activity = Robolectric.buildActivity(ColorReadingBlobActivity.class).setup().get();

        // first use: the one-time info, closed with its button
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);

        // the names are hidden strings: each is the label of the table's entry for that colour
        assertEquals(StringDecoder.decode(-5900311821093L), readColour(activity, solid("red2", 255, 0, 0)));
        assertEquals(StringDecoder.decode(-5792937638693L), readColour(activity, solid("blue", 0, 0, 255)));
        assertEquals(StringDecoder.decode(-5943261494053L), readColour(activity, solid("dark", 20, 20, 20)));
        assertEquals(true, App.appInfo.colorBlobInfoShown);
    }
}
