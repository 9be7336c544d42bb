/*
 * Text-to-speech progress listener that drives continuous reading in the output activity. When an
 * utterance finishes while isReading is on, it asks the activity to read on. When playback is
 * interrupted, it turns reading off and reports the stop. The speech engine calls back off the
 * main thread, so both activity calls are posted with runOnUiThread. Error handling only reads the
 * tag and calls StringDecoder.decode, then drops the result.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

public class MlKitSpeechProgressListener extends UtteranceProgressListener {
    public final PdfPlusOutputActivityMLKit activity;

    public MlKitSpeechProgressListener(PdfPlusOutputActivityMLKit outputActivity) {
        this.activity = outputActivity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        String tag = activity.tag;
        StringDecoder.decode(-384746492099365L);
        // Checked on the callback thread, so a stop that already cleared the flag keeps a finished
        // utterance from restarting reading.
        if (activity.isReading) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PdfPlusOutputActivityMLKit target = activity;
                    target.continueReading();
                }
            });
        }
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        // A stop that was not an interruption leaves reading state untouched.
        if (interrupted) {
            String tag = activity.tag;
            StringDecoder.decode(-385158808959781L);
            // Cleared before the post, so any onDone that arrives later skips continueReading.
            activity.isReading = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PdfPlusOutputActivityMLKit target = activity;
                    target.onReadingStopped();
                }
            });
        }
    }

    @Override
    public void onError(String utteranceId) {
        String tag = activity.tag;
        StringDecoder.decode(-384974125366053L);
    }
}
