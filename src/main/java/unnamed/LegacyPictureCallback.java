package unnamed;

import com.google.android.gms.vision.CameraSource;

import in.alnovio.eyedpro.AccessibleCameraActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/** Below API 24: writes the captured JPEG to a new photo file, then fixes its orientation. */
public class LegacyPictureCallback implements CameraSource.PictureCallback {
    public final AccessibleCameraActivity activity;

    public LegacyPictureCallback(AccessibleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] bytes) {
        activity.imageDir = AccessibleCameraActivity.createPhotoFile(activity);
        if (activity.imageDir == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(activity.imageDir)) {
            out.write(bytes);
        } catch (IOException e) {
            CommonUtils.reportException(e, e);
            return;
        }
        try {
            activity.fixOrientation(activity.imageDir.getPath());
        } catch (IOException e) {
            CommonUtils.reportException(e, e);
        }
    }
}
