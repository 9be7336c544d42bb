package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The live colour reader, fed camera preview frames of solid pictures. What it reads is checked on
 * the result it hands to its screen: showing and speaking it stops at Color.parseColor, because the
 * swatch colour's format string is a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorReadingActivityTest {

    /** A solid picture as the camera's NV21 preview frame (BT.601, as camera sensors give it). */
    private static byte[] nv21(int w, int h, int r, int g, int b) {
        byte[] data = new byte[w * h * 3 / 2];
        byte y = (byte) Math.round(0.257 * r + 0.504 * g + 0.098 * b + 16);
        byte v = (byte) Math.round(0.439 * r - 0.368 * g - 0.071 * b + 128);
        byte u = (byte) Math.round(-0.148 * r - 0.291 * g + 0.439 * b + 128);
        for (int i = 0; i < w * h; i++) {
            data[i] = y;
        }
        for (int i = w * h; i < data.length; i += 2) {
            data[i] = v;
            data[i + 1] = u;
        }
        return data;
    }

    private static String read(ColorReadingActivity activity, int r, int g, int b) {
        Camera.Size size = activity.camera.getParameters().getPreviewSize();
        byte[] frame = nv21(size.width, size.height, r, g, b);
        // every eleventh frame is analysed
        for (int i = 0; i < 11; i++) {
            shadowOf(activity.camera).invokePreviewCallback(frame);
        }
        return activity.colorResult.colorName;
    }

    @Test
    public void readsRedBlueAndDarkFrames() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ColorReadingActivity activity = Robolectric.buildActivity(ColorReadingActivity.class).setup().get();
        // the preview surface comes up at the screen's size
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceChanged(holder, ImageFormat.NV21, 1080, 1920);
        }

        assertEquals(activity.getString(R.string.color_Red), read(activity, 255, 0, 0));
        assertEquals(activity.getString(R.string.color_Blue), read(activity, 0, 0, 255));
        assertEquals(activity.getString(R.string.color_Black), read(activity, 20, 20, 20));
    }
}
