package in.alnovio.eyedpro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringDecoder;

/**
 * The camera2 version: it opens in the chosen mode and a tap on the preview starts a capture with
 * the processing spinner. The capture goes no further here: the camera service's name is a hidden
 * string (getSystemService answers null), so no camera opens and the tap's spinner is closed
 * again; the picture's request (ImageSaver2) would stop as well, at the connectivity service's
 * hidden name.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionActivity5_OldTest {

    @Test
    public void opensInTextModeAndATapStartsACapture() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, VisionActivity5_Old.class).putExtra(StringDecoder.decode(-551721935665957L), false);
        VisionActivity5_Old activity = Robolectric.buildActivity(VisionActivity5_Old.class, start).setup().get();
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.message_camera_active_text)));

        // the preview's surface comes up
        activity.surfaceTextureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1440);
        activity.textureView.performClick();
        assertFalse(activity.progressDialog.isShowing());
        assertNull(activity.cameraDevice);
    }
}
