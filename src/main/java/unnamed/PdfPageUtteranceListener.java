package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;

/** Tells the Plus PDF output, on its UI thread, when a page has been spoken to its end. */
public class PdfPageUtteranceListener extends UtteranceProgressListener {
    public final PdfPlusOutputActivity3 activity;

    public PdfPageUtteranceListener(PdfPlusOutputActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(final String utteranceId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onPageSpoken(utteranceId);
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
    }
}
