package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a picture (encoded bytes, or a bitmap as JPEG) to a file. */
public class SaveFileTask implements Runnable {
    public final byte[] bytes;
    public final Bitmap bitmap;
    public final File file;

    public SaveFileTask(byte[] bytes, File file) {
        this.bytes = bytes;
        this.bitmap = null;
        this.file = file;
    }

    public SaveFileTask(Bitmap bitmap, File file) {
        this.bytes = null;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void run() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bytes != null) {
                out.write(bytes);
            } else if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            Log.e("SaveFileTask", String.valueOf(e.getMessage()), e);
        }
    }
}
