package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the camera device where the host (Robolectric) gives no photo or frame: a capture or
 * a preview frame is the picture file named by the system property eyedpro.camera.picture, read
 * at capture time. Every camera stand-in of the app uses this one setting.
 */
public final class CameraPicture {
    public static final String PROPERTY = "eyedpro.camera.picture";

    private CameraPicture() {
    }

    /** The picture's encoded bytes (as a camera's JPEG capture), or null when no picture is set. */
    public static byte[] capture() {
        final String path = System.getProperty(PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture as a preview frame, or null when no picture is set. */
    public static Bitmap frame() {
        final byte[] bytes = capture();
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
