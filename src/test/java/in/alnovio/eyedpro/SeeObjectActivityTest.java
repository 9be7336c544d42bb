package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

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
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.ImageUploadTask;
import unnamed.StringDecoder;

/**
 * The see-an-object version: a photo's labels come back from Cloud Vision (the local annotate
 * stand-in) as a numbered list on its thumbnail and in a toast, and the share button shares them.
 * The capture stops on hidden strings (the content and file address tests that bring the saved
 * photo back, then the connectivity service name), so the upload starts, as processImage starts
 * it, from the photo the capture leaves in currentBitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeObjectActivityTest {
    Application app;
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        server = VisionPictures.startAnnotateServer(true);
    }

    @After
    public void tearDown() throws Exception {
        VisionPictures.stopAnnotateServer(server);
    }

    @Test
    public void photoIsLabelledAndShared() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        SeeObjectActivity activity = Robolectric.buildActivity(SeeObjectActivity.class, new Intent(app, SeeObjectActivity.class)).setup().get();

        byte[] photo = CameraPicture.capture();
        SeeObjectActivity.currentBitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        activity.imageUri = android.net.Uri.fromFile(new java.io.File(System.getProperty(CameraPicture.PROPERTY)));
        new ImageUploadTask(activity, activity.firstImageView).execute();

        OcrPictures.await(() -> activity.shareText != null);
        String labels = activity.shareText;
        assertTrue(labels, labels.startsWith(activity.getString(R.string.message_image_content))
                && labels.contains("1") && labels.contains("Red") && labels.contains("2") && labels.contains("Blue"));
        assertEquals(labels, activity.firstImageView.getContentDescription().toString());
        assertTrue(VisionPictures.toasts().contains(labels));

        activity.shareButton.performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = String.valueOf(shared.getExtras().get(StringDecoder.decode(-896977176722213L)));
        assertTrue(text, text.startsWith(activity.getString(R.string.event_shared_eyed2)) && text.endsWith(labels));
    }
}
