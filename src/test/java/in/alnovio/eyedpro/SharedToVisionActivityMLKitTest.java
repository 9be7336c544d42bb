package in.alnovio.eyedpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppContextProvider;
import unnamed.AppSettings;

/**
 * The ML Kit share target: a shared picture's labels and its text come back from Firebase ML's
 * cloud recognisers (their stand-ins) into the object and text views. Opened with a shared image,
 * it asks for its permission and then stops reading the share: the shared image's extra key is a
 * hidden string, so it finds no image and says so. The two recognitions then start as
 * handleSharedImage starts them, on the shared picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class SharedToVisionActivityMLKitTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
    }

    /** A picture of a red card beside a white sign that reads EXIT. */
    static File signPicture() throws Exception {
        BufferedImage image = new BufferedImage(900, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(220, 30, 30));
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.WHITE);
        g.fillRect(300, 0, 600, 400);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 96));
        g.drawString("EXIT", 460, 240);
        g.dispose();
        File file = File.createTempFile("shared-picture", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void sharedPictureIsLabelledAndRead() throws Exception {
        Uri picture = Uri.fromFile(signPicture());
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture)
                .setClass(app, SharedToVisionActivityMLKit.class);
        SharedToVisionActivityMLKit activity = Robolectric.buildActivity(SharedToVisionActivityMLKit.class, share).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.error_image_picker)));

        activity.postImageTask(1, picture, 7921, -7921);
        activity.postImageTask(3, picture, 7923, -7923);
        OcrPictures.await(() -> activity.objectTextView.getText().toString().contains("Red")
                && activity.textView.getText().toString().contains("EXIT"));
        String labels = activity.objectTextView.getText().toString();
        assertTrue(labels, labels.contains("White") && labels.contains("Red"));
        assertTrue(labels, String.valueOf(activity.objectTextView.getContentDescription()).equals(labels));
    }
}
