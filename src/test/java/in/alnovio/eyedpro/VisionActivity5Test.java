package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.AnnotateServer;
import unnamed.ImageTranslateTask;
import unnamed.RateManager;
import unnamed.StringDecoder;
import unnamed.TranslationHelper;

/** The describe-a-picture camera screen, opened from the main grid's see-object entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionActivity5Test {
    Application app;
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        App.appInfo = null;
        // as the main screen does at start
        new TranslationHelper(app);
        RateManager.instance = null;
        ImageTranslateTask.busy = false;
        OcrPictures.signed(app);
        server = new AnnotateServer();
        server.start(-577272696109861L); // ImageTranslateTask's hidden endpoint
    }

    @After
    public void tearDown() throws Exception {
        VisionPictures.stopAnnotateServer(server);
    }

    /** The see-object entry of the main grid, after the user allows camera and storage. */
    Intent openFromGrid() {
        MainActivity main = MainActivityTest.tapEntry(R.string.main_item_see_object);
        assertEquals(132, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(StringDecoder.decode(-181697618213669L), StringDecoder.decode(-181809287363365L),
                StringDecoder.decode(-163091819887397L), StringDecoder.decode(-163315158186789L));
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(132, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shotIsProcessedUntilTheRequestEnds() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        Intent intent = openFromGrid();
        assertEquals(VisionActivity5.class.getName(), intent.getComponent().getClassName());
        VisionActivity5 activity = Robolectric.buildActivity(VisionActivity5.class, intent).setup().get();
        // a tap on the preview is the shutter
        View preview = activity.cameraFragment.textureView;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // the request ends (here before sending: its signing-digest algorithm name is hidden), and the wait with it
        OcrPictures.await(() -> activity.progressDialog != null && shadowOf(activity.progressDialog).hasBeenDismissed());
        assertEquals(activity.getString(R.string.event_processing_image_wait),
                shadowOf(activity.progressDialog).getMessage().toString());
        assertFalse(ImageTranslateTask.busy);
    }

    /** After a recreation (e.g. a restore), the restored camera fragment still reports a tap to the worker. */
    @Test
    public void recreatedScreenKeepsItsCamera() throws Exception {
        Intent intent = new Intent(app, VisionActivity5.class)
                .putExtra(StringDecoder.decode(-726823457356581L), ImageTranslateTask.MODE_TRANSLATE);
        ActivityController<VisionActivity5> controller = Robolectric.buildActivity(VisionActivity5.class, intent).setup();
        VisionActivity5 activity = controller.recreate().get();
        assertNotNull(activity.cameraFragment);
        assertSame(activity.workerThread.handler, activity.cameraFragment.messageHandler);
    }
}
