package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * On-device text recognition of the offline OCR screen (Play services Vision's TextRecognizer). Run
 * on a worker thread with imageBytes and rotation set; it leaves the text in detectedText and sends
 * 7873 with its character count, or 7874 when the recognizer is not available. processing is set
 * by the screen when it queues a run and cleared when the run ends.
 */
public class OcrController implements Runnable {
    public static OcrController instance;
    /** Number of text blocks found by the last run; reset to 0 when the screen pauses. */
    public static int state = 0;
    public static Bitmap lastFrame;
    public static boolean processing = false;
    public static String detectedText;
    public static String languageCode = "en";

    public final TextRecognizer recognizer;
    public Handler handler;
    public byte[] imageBytes;
    public int rotation;

    public OcrController(Context context, Handler handler) {
        this.recognizer = new TextRecognizer.Builder(context).build();
        this.handler = handler;
    }

    public static synchronized OcrController create(Context context, Handler handler) {
        if (instance == null) {
            instance = new OcrController(context, handler);
        }
        instance.handler = handler;
        return instance;
    }

    public static void clear() {
        detectedText = null;
        state = 0;
    }

    @Override
    public void run() {
        try {
            if (!recognizer.isOperational()) {
                handler.sendEmptyMessage(7874);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap == null) {
                return;
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            lastFrame = bitmap;
            SparseArray<TextBlock> blocks = recognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < blocks.size(); i++) {
                text.append(blocks.valueAt(i).getValue()).append('\n');
            }
            if (blocks.size() > 0) {
                languageCode = blocks.valueAt(0).getLanguage();
            }
            state = blocks.size();
            detectedText = text.toString();
            handler.obtainMessage(7873, detectedText.length()).sendToTarget();
        } finally {
            processing = false;
        }
    }
}
