package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.OcrOutputActivity4;

/** Marks the output screen's engine ready, then announces the screen and reads the text. */
public class OcrTtsInitListener implements TextToSpeech.OnInitListener {
    public final OcrOutputActivity4 activity;

    public OcrTtsInitListener(OcrOutputActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            activity.ttsManager.initialized = true;
            activity.ttsReady = true;
            activity.onTtsReady();
        }
    }
}
