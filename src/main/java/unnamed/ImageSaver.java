/*
 * Camera ImageReader listener for the capture screen. For each new image it copies the first
 * plane's bytes, passes them to an ImageSaveTask for the activity, and also writes the same array
 * to a time-stamped file in a folder under external storage.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.Environment;

import in.alnovio.eyedpro.OcrCaptureActivity5;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;

public class ImageSaver implements ImageReader.OnImageAvailableListener {

    public final OcrCaptureActivity5 activity;

    public ImageSaver(OcrCaptureActivity5 activity) {
        this.activity = activity;
    }

    /************************************************************************************************************/
    // Store bitmap/ file in external storage
    /************************************************************************************************************/
    public void saveImage(byte[] bytes) {
        // The folder sits directly under the external storage root and is created below if
        // missing.
        File pictureFile = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(-489359010528037L));


        if (!pictureFile.exists()) {
            if (!pictureFile.mkdirs()) {
                StringDecoder.decode(-489380485364517L);
                StringDecoder.decode(-489401960200997L);
                // If the folder cannot be made, the file is set to null, so the FileOutputStream
                // constructor below throws, the catch prints it and nothing is written.
                pictureFile = null;
            }
        }

        if (pictureFile != null) {
            // The name is the folder path, a separator, fixed pieces around the timestamp, and the
            // timestamp from the current date in the given pattern.
            String timeStamp = CommonUtils.formatCurrentDate(new SimpleDateFormat(StringDecoder.decode(-489517924317989L)));
            String path = CommonUtils.appendTwoStringsAndLongs(new StringBuilder().append(pictureFile.getPath()), File.separator, -489586643794725L, timeStamp, -489608118631205L);
            pictureFile = new File(path);
            StringDecoder.decode(-489629593467685L);
            StringDecoder.decode(-489715492813605L);
        }


        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pictureFile);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally even after a failed write, and errors from closing
            // are ignored.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = null;
        try {
            // acquireLatestImage returns the newest image or null; on null the next line throws
            // and the empty catch swallows it.
            image = reader.acquireLatestImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // Only plane 0 is copied, into an array sized by its buffer's capacity.
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);

            new ImageSaveTask(activity, bytes).execute();

            saveImage(bytes);
        } catch (Exception ignored) {
        } finally {
            if (image != null) {
                // Closing in finally returns the image to the reader, which holds a limited number
                // of images at once.
                image.close();
            }
        }
    }
}
