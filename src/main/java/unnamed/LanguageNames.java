package unnamed;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The OCR languages (codes and their names) and the one speech engine the OCR screens share. The
 * engine is made by the first getInstance; once it is ready it sends 101 to the handler given last.
 */
public class LanguageNames implements TextToSpeech.OnInitListener {

    /** OCR language codes, and their names in the same order. */
    public static final String[] LANGUAGES = {"en", "hi", "bn", "ne", "vi", "zh", "ru", "no", "ta", "ar"};
    public static final String[] entries = new String[LANGUAGES.length];
    public static final ArrayList<String> languageCodes = new ArrayList<>(Arrays.asList(LANGUAGES));
    public static final ArrayList<String> languageNames = new ArrayList<>();
    /** Language name by code. */
    public static final LinkedHashMap<String, String> names = new LinkedHashMap<>();

    static {
        for (int i = 0; i < LANGUAGES.length; i++) {
            entries[i] = new Locale(LANGUAGES[i]).getDisplayLanguage(Locale.ENGLISH);
            languageNames.add(entries[i]);
            names.put(LANGUAGES[i], entries[i]);
        }
    }

    public static LanguageNames instance;
    public static boolean ready = false;
    /** The code of the language spoken now. */
    public static String language;
    /** The speech engine's name. */
    public static String engineLabel;

    public TextToSpeech tts;
    public Handler handler;
    public Locale locale;
    /** The text spoken last. */
    public String currentText;

    public static synchronized LanguageNames getInstance(Context context, Handler handler, String code) {
        if (instance == null) {
            instance = new LanguageNames();
            instance.handler = handler;
            language = code;
            instance.tts = new TextToSpeech(context.getApplicationContext(), instance);
        } else {
            instance.handler = handler;
            if (ready) {
                instance.setLanguage(code);
            } else {
                language = code;
            }
        }
        return instance;
    }

    public static ArrayList<String> getLanguageNames() {
        return languageNames;
    }

    public static ArrayList<String> getNames() {
        return languageNames;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        ready = true;
        engineLabel = tts.getDefaultEngine();
        setLanguage(language);
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    public Locale getLocale(String code) {
        return code == null ? Locale.getDefault() : new Locale(code);
    }

    public void setLanguage(String code) {
        language = code;
        locale = getLocale(code);
        tts.setLanguage(locale);
    }

    public void speak(String text, int queueMode, HashMap<String, String> params) {
        currentText = text;
        tts.speak(text, queueMode, params);
    }

    public void announce(String text, int queueMode, HashMap<String, String> params) {
        speak(text, queueMode, params);
    }

    public void stop() {
        tts.stop();
    }
}
