package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/** The output screen's speech engine, usable once its init listener has marked it initialized. */
public class OcrTtsManager {
    public TextToSpeech textToSpeech;
    public boolean initialized = false;

    public boolean isInitialized() {
        return initialized && textToSpeech != null;
    }

    public void speak(String text, int queueMode, HashMap<String, String> params) {
        if (isInitialized()) {
            textToSpeech.speak(text, queueMode, params);
        }
    }
}
