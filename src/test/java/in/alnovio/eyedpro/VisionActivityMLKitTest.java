package in.alnovio.eyedpro;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.CameraPicture;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.StringTable;

/**
 * The ML Kit camera screen: a tap on the preview takes the photo, which Firebase ML's cloud
 * recognisers (their stand-ins) turn into its labels (mode 1) or its text (mode 2), shown over the
 * preview, in a toast and announced.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionActivityMLKitTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the main screen does at start
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        VisionPictures.screenReaderOn(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(CameraPicture.PROPERTY);
    }

    /** Opens the screen in the given mode, as a caller would, and taps its camera preview. */
    VisionActivityMLKit openAndTap(int mode) throws Exception {
        Intent intent = new Intent(app, VisionActivityMLKit.class).putExtra(StringTable.get(-591355893873445L), mode);
        VisionActivityMLKit activity = Robolectric.buildActivity(VisionActivityMLKit.class, intent).setup().get();
        View preview = activity.cameraFragment.textureView;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return activity;
    }

    static String shown(VisionActivityMLKit activity) {
        return activity.cameraFragment.textView.getText().toString();
    }

    @Test
    public void photoOfTwoColourCardsIsLabelledAndPhotoOfTextIsRead() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        VisionActivityMLKit labels = openAndTap(1);
        OcrPictures.await(() -> shown(labels).contains("Blue"));
        assertTrue(shown(labels), shown(labels).contains("1. Red") && shown(labels).contains("2. Blue"));
        assertTrue(VisionPictures.toasts().toString(), VisionPictures.toasts().contains(shown(labels)));
        assertTrue(VisionPictures.announced(app).toString(), VisionPictures.announced(app).toString().contains("2. Blue"));

        OcrPictures.cameraSees("OPEN DAILY", "NINE TO FIVE");
        VisionActivityMLKit text = openAndTap(2);
        OcrPictures.await(() -> shown(text).contains("FIVE"));
        assertTrue(shown(text), shown(text).contains("OPEN DAILY") && shown(text).contains("NINE TO FIVE"));
    }
}
