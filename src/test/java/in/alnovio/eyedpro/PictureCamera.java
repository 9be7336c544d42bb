package in.alnovio.eyedpro;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import standin.CameraPicture;

/**
 * The camera device for the Camera1 screens under Robolectric: a still (takePicture) is the picture
 * file named by eyedpro.camera.picture (standin.CameraPicture), where Robolectric's camera gives an
 * empty one.
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    /** The device's back camera, mounted at 90 degrees. */
    public static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
    }

    @RealObject
    Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(CameraPicture.capture(), camera);
        }
    }
}
