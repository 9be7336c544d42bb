package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.AnnotateServer;
import standin.CameraPicture;
import unnamed.CloudVisionTask2;
import unnamed.ImageSaveTask;
import unnamed.LanguageNames;
import unnamed.OcrTask;
import unnamed.StringDecoder;
import unnamed.TextToSpeechHelper;

/**
 * The other versions of the first OCR screen, which nothing starts: each opens, and its own
 * recognition path (past the hidden network check all of them stop at) reads the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class OcrCaptureVersionsTest {
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        OcrCaptureActivityTest.setUpDevice();
        LanguageNames.instance = null;
        LanguageNames.ready = false;
        TextToSpeechHelper.instance = null;
        server = new AnnotateServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** v2: the picked picture's text is spoken by the screen's own speech engine. */
    @Test
    public void secondVersionSpeaksPickedPicture() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "-272145334500133", "-272420212407077");
        // the speech language the screen's language dialog saves
        App.appInfo.setTtsLanguage("English");
        ActivityController<OcrCaptureActivity2> screen = Robolectric.buildActivity(OcrCaptureActivity2.class, new Intent()).setup();
        OcrCaptureActivity2 activity = screen.get();
        TextToSpeech tts = activity.ttsEngine.textToSpeech;
        OcrPictures.ready(tts);
        OcrCaptureActivityTest.surfaceReady(activity.surfaceView);
        OcrCaptureActivityTest.pickPicture(activity);
        assertNotNull(OcrCaptureActivity2.capturedBitmap);

        new OcrTask(activity).execute();
        OcrPictures.await(() -> shadowOf(tts).getLastSpokenText() != null);
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("HELLO WORLD"));
        assertTrue(activity.readyToCapture);
        // it leaves the app's event bus again
        screen.pause();
    }

    /** v4: the captured picture's text opens the live output screen. */
    @Test
    public void fourthVersionOpensOutputScreen() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "-128727786552101", "-128744966421285");
        OcrCaptureActivity4 activity = Robolectric.buildActivity(OcrCaptureActivity4.class, new Intent()).setup().get();
        OcrCaptureActivityTest.surfaceReady(activity.surfaceView);
        assertTrue(activity.previewing);

        // the still as the screen's picture callback scales it
        byte[] photo = CameraPicture.capture();
        Bitmap picture = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        OcrCaptureActivity4.capturedImage = Bitmap.createScaledBitmap(picture, 1200, 1200 * picture.getHeight() / picture.getWidth(), false);
        new CloudVisionTask2(activity).execute();
        Intent[] started = new Intent[1];
        OcrPictures.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OcrOutputActivity4.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra(OcrOutputActivity4.KEY_TEXT).startsWith("HELLO WORLD"));
    }

    /** v4: a capture that fails (here at the shutter sound's hidden service name) leaves capture possible. */
    @Test
    public void fourthVersionCanCaptureAgainAfterAFailedCapture() {
        OcrCaptureActivity4 activity = Robolectric.buildActivity(OcrCaptureActivity4.class, new Intent()).setup().get();
        OcrCaptureActivityTest.surfaceReady(activity.surfaceView);
        // its focus mode is a hidden string the camera lacks, so the tap takes the picture at once
        activity.surfaceView.performClick();
        assertEquals(activity.getString(R.string.error_camera_open_failed), Screen.toast());
        assertTrue(activity.canTakePicture);
    }

    /** v4: a picture picked in the gallery (a file address) is read and scaled as a captured one is. */
    @Test
    public void fourthVersionReadsPickedPicture() throws Exception {
        File picture = OcrPictures.cameraSees("HELLO WORLD");
        OcrCaptureActivity4 activity = Robolectric.buildActivity(OcrCaptureActivity4.class, new Intent()).setup().get();
        OcrCaptureActivity4.capturedImage = null;
        OcrCaptureActivityTest.pickPicture(activity, Uri.fromFile(picture));
        // then it stops at the hidden connectivity service name
        assertEquals(1200, OcrCaptureActivity4.capturedImage.getWidth());
    }

    /** v5 (camera2) in text mode, with the OCR language its language dialog saves. */
    static OcrCaptureActivity5 openFifthVersion() {
        App.appInfo.saveSelectedKey("English");
        App.appInfo.setOcrLanguageName("English");
        App.appInfo.saveLanguageCode("en");
        Intent intent = new Intent().putExtra(StringDecoder.decode(-486348238453541L), false);
        return Robolectric.buildActivity(OcrCaptureActivity5.class, intent).setup().get();
    }

    /** v5 (camera2, in text mode): a still goes to Cloud Vision and the result is shown under the preview. */
    @Test
    public void fifthVersionShowsResultOfStill() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD");
        OcrCaptureActivity5 activity = openFifthVersion();
        // the camera's still (its ImageReader's bytes, as ImageSaver hands them on)
        new ImageSaveTask(activity, CameraPicture.capture()).execute();
        TextView result = activity.findViewById(R.id.tv_result);
        OcrPictures.await(() -> result.getText().length() > 0);
        assertEquals(1, server.requestCount);
        // its feature type is a hidden string the stand-in cannot tell, so it answers with nothing found
        assertEquals(activity.getString(R.string.event_nothing_in_image), result.getText().toString());
    }

    /** v5: a picture picked in the gallery goes to Cloud Vision as a still does. */
    @Test
    public void fifthVersionShowsResultOfPickedPicture() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD");
        OcrCaptureActivity5 activity = openFifthVersion();
        OcrCaptureActivityTest.pickPicture(activity);
        TextView result = activity.findViewById(R.id.tv_result);
        OcrPictures.await(() -> result.getText().length() > 0);
        assertEquals(1, server.requestCount);
    }

    /** The two screens that only show a layout open. */
    @Test
    public void emptyScreensOpen() {
        assertNotNull(Robolectric.buildActivity(ImageTextReaderActivity.class).setup().get().getWindow());
        assertNotNull(Robolectric.buildActivity(TesseractTwoActivity.class).setup().get().getWindow());
    }
}
