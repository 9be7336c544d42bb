/*
 * Handler on the given looper that reacts only to message 123. If the activity's speech engine is
 * ready, it sets a parameter, queues the activity label to be spoken, attaches an utterance
 * listener, marks the activity ready and starts reading. If not, it creates a new TextToSpeech
 * with an init listener and attaches the utterance listener to that new engine.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.OcrOutputActivity4;
import in.alnovio.eyedpro.R;

public class TtsHandler extends Handler {
    public final OcrOutputActivity4 activity;

    public TtsHandler(OcrOutputActivity4 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        StringDecoder.decode(-784217105333029L);
        StringDecoder.decode(-784298709711653L);
        // Messages with any other what value are ignored.
        if (msg.what == 123) {
            StringDecoder.decode(-784367429188389L);
            StringDecoder.decode(-784449033567013L);

            boolean engineReady = activity.ttsManager.isInitialized();
            if (engineReady) {
                activity.ttsParams.put( StringDecoder.decode(-517297772788517L),  StringDecoder.decode(-517349312396069L));
                // The label follows any utterance already pending.
                activity.ttsManager.speak(activity.getResources().getString(R.string.label_activity_ocroutput), TextToSpeech.QUEUE_ADD, null);
            } else {
                // The new engine is assigned before the listener line below, so the listener
                // attaches to this instance.
                activity.ttsManager.textToSpeech=new TextToSpeech(activity.getApplicationContext(), new OcrTtsInitListener(activity));
            }
            activity.ttsManager.textToSpeech.setOnUtteranceProgressListener( new OcrUtteranceListener(activity) );
            // When the engine was not ready, the handler stops after creating it and attaching the
            // listener.
            if (engineReady) {
                activity.ttsReady = true;
                activity.refreshControls();
                activity.startReading();
            }
        }
    }
}
