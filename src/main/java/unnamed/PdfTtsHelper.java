package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

/** The web PDF output's speech engine: ready once its language is set after start-up. */
public class PdfTtsHelper {
    public TextToSpeech textToSpeech;
    public boolean ready;

    public boolean isReady() {
        return textToSpeech != null && ready;
    }

    public void setLanguage(Locale locale) {
        textToSpeech.setLanguage(locale);
        ready = true;
    }

    public void speak(String text, int queueMode, HashMap<String, String> params) {
        textToSpeech.speak(text, queueMode, params);
    }
}
