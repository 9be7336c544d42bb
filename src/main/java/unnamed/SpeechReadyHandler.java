package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.OcrCaptureActivity2;
import in.alnovio.eyedpro.R;

/** OcrCaptureActivity2's handler: 7882, its speech engine is ready, so the camera is ready to read. */
public class SpeechReadyHandler extends Handler {
    public final OcrCaptureActivity2 activity;

    public SpeechReadyHandler(OcrCaptureActivity2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7882) {
            activity.showToast(activity.getString(R.string.message_camera_active_text));
        }
    }
}
