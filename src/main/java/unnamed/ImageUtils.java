package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;

/** Helpers of the gallery screen: its permissions and the rows (albums and pictures) it lists. */
public final class ImageUtils {
    public static final String KEY_ALBUM = "album";
    public static final String KEY_PATH = StringDecoder.decode(-62022649477925L);
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TIME = StringDecoder.decode(-61962519935781L);
    public static final String KEY_COUNT = "count";

    private ImageUtils() {
    }

    public static boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows a small copy of the picture file in the view. */
    public static void loadThumbnail(File file, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
    }

    public static HashMap<String, String> createImageItem(String album, String path, String timestamp, String time, String count) {
        HashMap<String, String> item = new HashMap<>();
        item.put(KEY_ALBUM, album);
        item.put(KEY_PATH, path);
        item.put(KEY_TIMESTAMP, timestamp);
        item.put(KEY_TIME, time);
        item.put(KEY_COUNT, count);
        return item;
    }
}
