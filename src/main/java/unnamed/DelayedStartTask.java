package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SelfieCameraActivityOld;

/** Runs a while after the screen resumes: says whether a face is in view. */
public class DelayedStartTask implements Runnable {
    public final SelfieCameraActivityOld activity;

    public DelayedStartTask(SelfieCameraActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int message = activity.faceDetectionEnabled && activity.facesDetected ? R.string.event_face_detected : R.string.event_no_face;
        activity.tts.speak(activity.getString(message), TextToSpeech.QUEUE_FLUSH, activity.ttsParams);
    }
}
