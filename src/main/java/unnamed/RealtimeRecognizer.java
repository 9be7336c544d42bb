package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * On-device text recognition of the real-time OCR screen (Play services Vision's TextRecognizer).
 * Run on a worker thread with frame and rotation (degrees) set; it leaves the text in
 * recognizedText and sends 7873 with its character count, or 7874 when the recognizer is not
 * available.
 */
public class RealtimeRecognizer implements Runnable {
    public static RealtimeRecognizer instance;
    public static String recognizedText;
    public static boolean running = false;
    /** Frames recognised since the last reset. */
    public static int counter = 0;

    public final TextRecognizer recognizer;
    public Handler handler;
    public Bitmap frame;
    public int rotation;

    public RealtimeRecognizer(Context context, Handler handler) {
        this.recognizer = new TextRecognizer.Builder(context).build();
        this.handler = handler;
    }

    public static synchronized RealtimeRecognizer getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new RealtimeRecognizer(context, handler);
        }
        instance.handler = handler;
        return instance;
    }

    public static void reset() {
        recognizedText = null;
        counter = 0;
    }

    @Override
    public void run() {
        running = true;
        try {
            if (!recognizer.isOperational()) {
                handler.sendEmptyMessage(7874);
                return;
            }
            counter++;
            SparseArray<TextBlock> blocks = recognizer.detect(
                    new Frame.Builder().setBitmap(frame).setRotation(rotation / 90).build());
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < blocks.size(); i++) {
                text.append(blocks.valueAt(i).getValue()).append('\n');
            }
            recognizedText = text.toString();
            handler.obtainMessage(7873, recognizedText.length()).sendToTarget();
        } finally {
            running = false;
        }
    }
}
