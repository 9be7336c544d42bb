package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import in.alnovio.eyedpro.OcrCaptureActivity5;
import in.alnovio.eyedpro.R;

/** OcrCaptureActivity5's UI-thread handler: SHOW_RESULT (obj: the result text) shows it under the preview and speaks it. */
public class UiHandler extends Handler {
    public static final int SHOW_RESULT = 1;
    public final OcrCaptureActivity5 activity;

    public UiHandler(OcrCaptureActivity5 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SHOW_RESULT) {
            String text = (String) msg.obj;
            ((TextView) activity.findViewById(R.id.tv_result)).setText(text);
            if (LanguageNames.ready && activity.ocrService != null) {
                activity.ocrService.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
