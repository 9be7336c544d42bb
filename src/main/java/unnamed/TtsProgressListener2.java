/*
 * Drives sentence-by-sentence speech for PdfReaderOutputActivity. Each finished utterance advances
 * utteranceIndex and asks the activity to speak the next one, but only while isSpeaking is true.
 * An interrupted stop clears isSpeaking and reports the stop, which ends the chain.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfReaderOutputActivity;

public class TtsProgressListener2 extends UtteranceProgressListener {
    public final PdfReaderOutputActivity activity;

    public TtsProgressListener2(PdfReaderOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
        StringDecoder.decode(-401131792333605L);
        StringDecoder.decode(-401234871548709L);
    }

    @Override
    public void onDone(String utteranceId) {
        StringDecoder.decode(-401453914880805L);
        StringDecoder.decode(-401556994095909L);
        // A false isSpeaking, for example after an interrupted stop, stops the chain.
        if (activity.isSpeaking) {
            // The index is incremented on the callback thread before speakNext is posted, so
            // speakNext sees the new value.
            activity.utteranceIndex++;
            // speakNext is posted to the UI thread because progress callbacks do not arrive on it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.speakNext();
                }
            });
        }
    }

    @Override
    public void onError(String utteranceId) {
        StringDecoder.decode(-401784627362597L);
        StringDecoder.decode(-401887706577701L);
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        // A stop that was not interrupted changes nothing.
        if (interrupted){
            StringDecoder.decode(-402072390171429L);
            StringDecoder.decode(-402175469386533L);
            activity.isSpeaking=false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onSpeakingStopped();
                }
            });
        }
    }

}
