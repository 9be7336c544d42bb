package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a copy of the captured picture to a file (debuggable builds keep one for checking). */
public class ImageFileWriter implements Runnable {
    public final byte[] bytes;
    public final File file;

    public ImageFileWriter(byte[] bytes, File file) {
        this.bytes = bytes;
        this.file = file;
    }

    @Override
    public void run() {
        if (bytes == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e("ImageFileWriter", String.valueOf(e.getMessage()), e);
        }
    }
}
