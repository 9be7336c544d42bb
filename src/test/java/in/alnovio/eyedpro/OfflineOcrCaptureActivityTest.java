package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CameraPreviewFragment;
import unnamed.LanguageNames;
import unnamed.OcrController;
import unnamed.TranslationHelper;

/** The offline live OCR screen: a tap reads the camera's text on the device and speaks it at once. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOcrCaptureActivityTest {
    OfflineOcrCaptureActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        new TranslationHelper(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LanguageNames.instance = null;
        LanguageNames.ready = false;
        OcrController.clear();
        CameraPreviewFragment.lastImageBytes = null;
    }

    /**
     * Opens the screen as the main screen's offline OCR entry does, and taps the camera preview
     * 1.7 s into the preview (the camera stand-in's 10 frames a second), just before the first
     * frame that the live reading samples.
     */
    void openAndTap() throws Exception {
        openAndTap(false);
    }

    /** As above; when turned, the screen is recreated (as on a configuration change) before the tap. */
    void openAndTap(boolean turned) throws Exception {
        ActivityController<OfflineOcrCaptureActivity> screen = Robolectric.buildActivity(OfflineOcrCaptureActivity.class, new Intent()).setup();
        if (turned) {
            screen.recreate();
        }
        activity = screen.get();
        OcrPictures.ready(LanguageNames.instance.tts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        View preview = activity.findViewById(R.id.camera_texture);
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    List<String> spoken() {
        return new ArrayList<>(shadowOf(LanguageNames.instance.tts).getSpokenTextList());
    }

    @Test
    public void tapSpeaksThePrintedTextOnce() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "CALL 555 1234");
        openAndTap();
        OcrPictures.await(() -> spoken().stream().anyMatch(s -> s.contains("HELLO WORLD")));
        // more frames go by: the text is not read again
        OcrPictures.await(() -> OcrPictures.after(3000));
        List<String> read = new ArrayList<>();
        for (String s : spoken()) {
            if (s.contains("HELLO WORLD")) {
                read.add(s);
            }
        }
        assertEquals(spoken().toString(), 1, read.size());
        assertTrue(read.get(0), read.get(0).contains("CALL 555 1234"));
    }

    @Test
    public void tapAfterTurningSpeaksThePrintedText() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD");
        openAndTap(true);
        OcrPictures.await(() -> spoken().stream().anyMatch(s -> s.contains("HELLO WORLD")));
    }

    @Test
    public void blankPageSpeaksNothing() throws Exception {
        OcrPictures.cameraSees();
        openAndTap();
        OcrPictures.await(() -> "".equals(OcrController.detectedText) || "".equals(shadowOf(LanguageNames.instance.tts).getLastSpokenText()));
        OcrPictures.await(() -> OcrPictures.after(1000));
        assertEquals("", shadowOf(LanguageNames.instance.tts).getLastSpokenText());
    }
}
