package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.OcrOutputActivity4;

/** Keeps the output screen's play and stop buttons in step with the speech. */
public class OcrUtteranceListener extends UtteranceProgressListener {
    public final OcrOutputActivity4 activity;

    public OcrUtteranceListener(OcrOutputActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        done();
    }

    @Override
    public void onError(String utteranceId) {
        done();
    }

    public void done() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.speaking = false;
                activity.refreshControls();
            }
        });
    }
}
