package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CameraPreviewFragment;
import unnamed.LanguageNames;
import unnamed.TranslationHelper;

/** The real-time OCR screen hands a recognised photo's text to the output screen, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeOCRMainActivity2Test {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        new TranslationHelper(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LanguageNames.instance = null;
        LanguageNames.ready = false;
        CameraPreviewFragment.lastFrame = null;
    }

    @Test
    public void recognisedPhotoOpensTheOutput() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "CALL 555 1234");
        RealtimeOCRMainActivity2 activity =
                Robolectric.buildActivity(RealtimeOCRMainActivity2.class, new Intent()).setup().get();
        OcrPictures.ready(LanguageNames.instance.tts);
        OcrPictures.await(() -> CameraPreviewFragment.lastFrame != null);
        // the text endpoint's answer, as ImageTranslateTask hands it over (message 466)
        activity.workerThread.getHandler().obtainMessage(466, "HELLO WORLD\nCALL 555 1234\n").sendToTarget();
        final Intent[] started = new Intent[1];
        OcrPictures.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        OcrOutputActivity4 output = Robolectric.buildActivity(OcrOutputActivity4.class, started[0]).setup().get();
        OcrPictures.ready(output.ttsManager.textToSpeech);
        assertEquals("HELLO WORLD\nCALL 555 1234\n", ((TextView) output.findViewById(R.id.ocr_output_text)).getText().toString());
        assertEquals("HELLO WORLD\nCALL 555 1234\n", shadowOf(output.ttsManager.textToSpeech).getLastSpokenText());
    }

    @Test
    public void resultArrivingWhilePausedStillOpensTheOutput() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD");
        ActivityController<RealtimeOCRMainActivity2> screen =
                Robolectric.buildActivity(RealtimeOCRMainActivity2.class, new Intent()).setup();
        RealtimeOCRMainActivity2 activity = screen.get();
        OcrPictures.ready(LanguageNames.instance.tts);
        screen.pause();
        activity.workerThread.getHandler().obtainMessage(466, "HELLO WORLD\n").sendToTarget();
        OcrPictures.await(() -> shadowOf(activity).getNextStartedActivity() != null);
    }
}
