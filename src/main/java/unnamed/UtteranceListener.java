package unnamed;

import android.app.Activity;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

/** Utterance progress of the colour readers' speech: logs an utterance that failed. */
public class UtteranceListener extends UtteranceProgressListener {
    public final Activity activity;

    public UtteranceListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
        Log.e(activity.getClass().getSimpleName(), "utterance failed: " + utteranceId);
    }
}
