package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

import standin.AnnotateServer;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.CloudVisionTask;
import unnamed.StringDecoder;
import unnamed.TrackerHolder;

/**
 * The first OCR screen (v1): a picked picture of printed text is read by Cloud Vision (its local
 * stand-in) into OcrOutputActivity, which shows, speaks and saves it. The screen's own network
 * check names its system service through a hidden string, so it stops there; the test then starts
 * the recognition as the screen does when it is online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class OcrCaptureActivityTest {
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        setUpDevice();
        server = new AnnotateServer();
        server.start();
    }

    /** The app's settings and event bus (as the main screen makes them at start), a back camera and a gallery. */
    static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(app), app);
        App.deviceInfo = new TrackerHolder(AppConfig.instance);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PictureCamera.addBackCamera();
        Robolectric.setupContentProvider(PickedPictures.class, PickedPictures.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The screen's camera preview starts once its surface is made, as on a device. */
    static void surfaceReady(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 1080, 1920);
        }
    }

    /** Picks the camera picture in the gallery that the screen's gallery button opens. */
    static void pickPicture(Activity activity) {
        pickPicture(activity, PickedPictures.PICTURE);
    }

    static void pickPicture(Activity activity, Uri picture) {
        activity.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void pickedPictureIsReadIntoOutputScreen() throws Exception {
        // extractText keeps text holding its hidden markers, which in this build read as their ids
        OcrPictures.cameraSees("HELLO WORLD", "-779552770849573", "-779569950718757");
        // as MarketActivity opens it on permission result 133
        OcrCaptureActivity activity = Robolectric.buildActivity(OcrCaptureActivity.class, new Intent()).setup().get();
        surfaceReady(activity.surfaceView);
        assertTrue(activity.previewing);

        pickPicture(activity);
        // loaded and scaled to 1200 px, then stopped at the hidden connectivity service name
        assertEquals(1200, OcrCaptureActivity.currentBitmap.getWidth());
        assertEquals(0, server.requestCount);

        new CloudVisionTask(activity).execute();
        Intent[] started = new Intent[1];
        OcrPictures.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OcrOutputActivity.class.getName(), started[0].getComponent().getClassName());

        OcrOutputActivity output = Robolectric.buildActivity(OcrOutputActivity.class, started[0]).setup().get();
        OcrPictures.ready(output.textToSpeech);
        String shown = ((TextView) output.findViewById(R.id.ocr_output_text)).getText().toString();
        assertTrue(shown, shown.startsWith("HELLO WORLD"));
        assertTrue(shadowOf(output.textToSpeech).getLastSpokenText().startsWith("HELLO WORLD"));
        // saved where the saved-texts list looks
        File[] saved = output.getFilesDir().listFiles((dir, name) -> name.contains(StringDecoder.decode(-216473968409381L)));
        assertEquals(1, saved.length);
    }

    @Test
    public void failedCaptureEndsTheWaitAndAllowsAnotherCapture() throws Exception {
        OcrPictures.cameraSees("HELLO WORLD", "-779552770849573", "-779569950718757");
        OcrCaptureActivity activity = Robolectric.buildActivity(OcrCaptureActivity.class, new Intent()).setup().get();
        surfaceReady(activity.surfaceView);

        // a tap focuses and the focused camera takes the picture, whose handling stops at the
        // hidden MediaStore selection, so the capture fails
        activity.surfaceView.performClick();
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.error_camera_open_failed), Screen.toast());
        assertTrue(activity.canCapture);
    }
}
