package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfPlusOutputActivity2;

/** When a paragraph of the web PDF output has been spoken, goes on with the next one (on the UI thread). */
public class OutputUtteranceListener extends UtteranceProgressListener implements Runnable {
    public final PdfPlusOutputActivity2 activity;

    public OutputUtteranceListener(PdfPlusOutputActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(String utteranceId) {
    }

    @Override
    public void run() {
        if (activity.reading) {
            activity.playDirection = PdfPlusOutputActivity2.PLAY_DIRECTION.NEXT;
            activity.startReading();
        }
    }
}
