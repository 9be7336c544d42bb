package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.awt.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AnnotateServer;
import standin.CameraPicture;
import unnamed.ImageRequestTask;
import unnamed.StringDecoder;

/**
 * The version with translation and sharing, its results left untranslated (the user's setting):
 * a photo is described by Cloud Vision (the local annotate stand-in) on its thumbnail and in a
 * toast, and the share button shares that description. The capture itself stops on hidden
 * strings (the shutter cue's audio service name; the media-store column names and the content
 * address test that bring the saved photo back; the connectivity service name), so the request
 * starts, as runImageTask starts it, from the photo the capture leaves in currentBitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionActivity4Test {
    Application app;
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("httpClientEnabled", false).commit();
        // the screen reads that setting into App.appInfo when it builds it; none is left from an earlier test
        App.appInfo = null;
        server = VisionPictures.startAnnotateServer(true);
    }

    @After
    public void tearDown() throws Exception {
        VisionPictures.stopAnnotateServer(server);
    }

    @Test
    public void photoIsDescribedAndShared() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        Intent start = new Intent(app, VisionActivity4.class).putExtra(StringDecoder.decode(-942005613853477L), true);
        VisionActivity4 activity = Robolectric.buildActivity(VisionActivity4.class, start).setup().get();
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.message_camera_active_image)));

        byte[] photo = CameraPicture.capture();
        VisionActivity4.currentBitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        activity.imageUri = android.net.Uri.fromFile(new java.io.File(System.getProperty(CameraPicture.PROPERTY)));
        new ImageRequestTask(activity, activity.firstImageView).execute();

        OcrPictures.await(() -> activity.resultText != null);
        String described = activity.resultText;
        assertTrue(described, described.startsWith(activity.getString(R.string.message_image_content))
                && described.contains("Red") && described.contains("Blue"));
        assertEquals(described, activity.firstImageView.getContentDescription().toString());
        assertTrue(VisionPictures.toasts().contains(described));

        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = String.valueOf(shared.getExtras().get(StringDecoder.decode(-710442452089637L)));
        assertTrue(text, text.startsWith(activity.getString(R.string.event_shared_eyed)) && text.endsWith(described));
    }
}
