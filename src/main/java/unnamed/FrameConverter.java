package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Turns a camera frame (the encoded picture that CameraPreviewFragment.lastImage holds) into a bitmap of the preview size. */
public class FrameConverter {
    public Bitmap convert(byte[] frame, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
