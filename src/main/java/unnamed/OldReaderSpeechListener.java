/*
 * Text-to-speech progress listener for the older reader activity. Each utterance that finishes
 * while isReading is on adds one to completedUtterances and posts continueReading. An interrupted
 * stop clears isReading and posts onReadingStopped. Callbacks come off the main thread, so the
 * activity methods run through runOnUiThread. Start and error only read the tag and call
 * StringDecoder.decode, discarding the result.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfReaderActivityOld2;

public class OldReaderSpeechListener extends UtteranceProgressListener {
    public final PdfReaderActivityOld2 activity;

    public OldReaderSpeechListener(PdfReaderActivityOld2 readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onStart(String utteranceId) {
        String tag = activity.tag;
        StringDecoder.decode(-123148624034597L);
    }

    @Override
    public void onDone(String utteranceId) {
        String tag = activity.tag;
        StringDecoder.decode(-123367667366693L);
        if (activity.isReading) {
            // Counted before the post, so continueReading already sees this utterance included.
            activity.completedUtterances++;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PdfReaderActivityOld2 target = activity;
                    target.continueReading();
                }
            });
        }
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        if (interrupted) {
            String tag = activity.tag;
            StringDecoder.decode(-123779984227109L);
            // Cleared before posting, so an onDone arriving afterwards neither counts nor
            // continues.
            activity.isReading = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PdfReaderActivityOld2 target = activity;
                    target.onReadingStopped();
                }
            });
        }
    }

    @Override
    public void onError(String utteranceId) {
        String tag = activity.tag;
        StringDecoder.decode(-123595300633381L);
    }
}
