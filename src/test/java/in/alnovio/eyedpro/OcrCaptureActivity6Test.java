package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AnnotateServer;
import unnamed.CameraPreviewFragment;
import unnamed.ImageTranslateTask;
import unnamed.LanguageNames;
import unnamed.RealtimeRecognizer;
import unnamed.TranslationHelper;

/** The main OCR screen: a photo of printed text is read by the annotate endpoint's stand-in and shown and spoken. */
@RunWith(RobolectricTestRunner.class)
public class OcrCaptureActivity6Test {
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        new TranslationHelper(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OcrPictures.signed(app);
        LanguageNames.instance = null;
        LanguageNames.ready = false;
        ImageTranslateTask.busy = false;
        server = new AnnotateServer();
        server.start(-577272696109861L);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the screen as the main screen's OCR entry does, once speech is ready. */
    ActivityController<OcrCaptureActivity6> open() throws Exception {
        ActivityController<OcrCaptureActivity6> screen =
                Robolectric.buildActivity(OcrCaptureActivity6.class, new Intent()).setup();
        OcrPictures.ready(LanguageNames.instance.tts);
        OcrPictures.await(() -> CameraPreviewFragment.lastImage != null);
        return screen;
    }

    /** The text endpoint's answer, as ImageTranslateTask hands it to the screen (message 466). */
    static void answer(OcrCaptureActivity6 activity, String text) {
        activity.processingThread.getHandler().obtainMessage(466, text).sendToTarget();
    }

    @Test
    public void recognisedTextIsShownAndSpoken() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "CALL 555 1234");
        OcrCaptureActivity6 activity = open().get();
        answer(activity, "HELLO WORLD\nCALL 555 1234\n");
        final Intent[] started = new Intent[1];
        OcrPictures.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        OcrOutputActivity4 result = Robolectric.buildActivity(OcrOutputActivity4.class, started[0]).setup().get();
        OcrPictures.ready(result.ttsManager.textToSpeech);
        assertEquals("HELLO WORLD\nCALL 555 1234\n", ((TextView) result.findViewById(R.id.ocr_output_text)).getText().toString());
        assertEquals("HELLO WORLD\nCALL 555 1234\n", shadowOf(result.ttsManager.textToSpeech).getLastSpokenText());
        assertTrue(result.findViewById(R.id.ocr_call_button).isShown());
    }

    @Test
    public void resultControlsWaitForTheSpeechEngineAndThenStopTheReading() throws Exception {
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), OcrOutputActivity4.class)
                .putExtra(OcrOutputActivity4.KEY_TEXT, "HELLO WORLD");
        OcrOutputActivity4 result = Robolectric.buildActivity(OcrOutputActivity4.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.playButton.isEnabled());
        OcrPictures.ready(result.ttsManager.textToSpeech);
        assertTrue(result.stopButton.isEnabled());
    }

    @Test
    public void answerWithoutTextSaysNothingInImage() throws Exception {
        OcrPictures.cameraSees();
        OcrCaptureActivity6 activity = open().get();
        ImageTranslateTask task = new ImageTranslateTask(activity, activity.processingThread.getHandler(), (android.graphics.Bitmap) null,
                ImageTranslateTask.MODE_SHARE, "en", ImageTranslateTask.MODE_DETECT_TEXT, 0, true);
        answer(activity, ImageTranslateTask.parseResponse(task, "{}"));
        TextToSpeech tts = activity.ocrEngine.tts;
        OcrPictures.await(() -> activity.getString(R.string.event_nothing_in_image).equals(shadowOf(tts).getLastSpokenText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answerWithNullTextSaysNothingInImage() throws Exception {
        OcrPictures.cameraSees();
        OcrCaptureActivity6 activity = open().get();
        answer(activity, null);
        TextToSpeech tts = activity.ocrEngine.tts;
        OcrPictures.await(() -> activity.getString(R.string.event_nothing_in_image).equals(shadowOf(tts).getLastSpokenText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void swipeOpensTheResultsOnce() throws Exception {
        OcrPictures.cameraSees();
        OcrCaptureActivity6 activity = open().get();
        activity.processingThread.getHandler().sendEmptyMessage(131);
        OcrPictures.await(() -> shadowOf(activity).getNextStartedActivity() != null);
        // the speech engine's next ready message
        activity.processingThread.getHandler().sendEmptyMessage(101);
        OcrPictures.await(() -> OcrPictures.after(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Real-time mode after one capture press: every 20th preview frame is read on the device. */
    @Test
    public void realTimeModeReadsPreviewFrames() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD");
        OcrCaptureActivity6 activity = open().get();
        RealtimeRecognizer.recognizedText = null;
        // as the first press in real-time mode leaves it (here the press stops at the hidden connectivity service name)
        activity.captureCount = 1;
        OcrPictures.await(() -> RealtimeRecognizer.recognizedText != null);
        assertTrue(RealtimeRecognizer.recognizedText, RealtimeRecognizer.recognizedText.startsWith("HELLO WORLD"));
    }

    @Test
    public void cameraThatOpensAfterLeavingTheScreenIsClosed() throws Exception {
        OcrPictures.cameraSees();
        ActivityController<OcrCaptureActivity6> screen = open();
        screen.pause();
        // a camera whose open completes only now, after the pause
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraDevice[] opened = new CameraDevice[1];
        manager.openCamera("0", screen.get().cameraFragment.new DeviceCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                opened[0] = camera;
                super.onOpened(camera);
            }
        }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().cameraFragment.cameraDevice);
        assertThrows(IllegalStateException.class, () -> opened[0].createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void startHintNamesTheSpeechLanguage() throws Exception {
        OcrPictures.cameraSees();
        OcrCaptureActivity6 activity = open().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.ocrEngine.tts).getLastSpokenText(), shadowOf(activity.ocrEngine.tts).getLastSpokenText().endsWith("English"));
    }
}
