package unnamed;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * OcrCaptureActivity2's shared speech engine, made for one language (by name, see OcrLanguages).
 * Once ready it sends 7882 to the handler; when the device has no engine, textToSpeech becomes null.
 */
public class TextToSpeechHelper implements TextToSpeech.OnInitListener {
    public static TextToSpeechHelper instance;
    /** The language name the engine was made for. */
    public static String language;
    public static Handler handler;

    public TextToSpeech textToSpeech;

    public TextToSpeechHelper(Context context, String language) {
        TextToSpeechHelper.language = language;
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            textToSpeech = null;
            return;
        }
        setLocale(language == null ? null : OcrLanguages.languageMap.get(language));
        if (handler != null) {
            handler.sendEmptyMessage(7882);
        }
    }

    /** Speaks in the given language code from now on; null keeps the current one. */
    public void setLocale(String code) {
        if (code != null && textToSpeech != null) {
            textToSpeech.setLanguage(new Locale(code));
        }
    }
}
