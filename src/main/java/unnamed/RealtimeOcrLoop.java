package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.RealtimeOCRMainActivity2;

/**
 * While the real-time reading is not yet steady, tells the character count every 3 seconds, so
 * the user holds the camera still; cancelPendingRetry stops it.
 */
public class RealtimeOcrLoop implements Runnable {
    public final RealtimeOCRMainActivity2 activity;

    public RealtimeOcrLoop(RealtimeOCRMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.source != null && activity.state == 1) {
            activity.source.announce(activity.char_count, TextToSpeech.QUEUE_FLUSH, null);
        }
        activity.workerThread.getHandler().postDelayed(this, 3000);
    }
}
