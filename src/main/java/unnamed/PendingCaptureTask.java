package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.OfflineOcrCaptureActivity;

/**
 * While the live reading is not yet steady, tells the character count every 3 seconds, so the user
 * holds the camera still; cancelPendingTask stops it.
 */
public class PendingCaptureTask implements Runnable {
    public final OfflineOcrCaptureActivity activity;

    public PendingCaptureTask(OfflineOcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.speechController != null && activity.captureState == 1) {
            activity.speechController.speak(activity.charCountText, TextToSpeech.QUEUE_FLUSH, null);
        }
        activity.looperThread.getHandler().postDelayed(this, 3000);
    }
}
