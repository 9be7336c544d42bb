package in.alnovio.eyedpro;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.StringDecoder;

/**
 * Output of the first OCR screen (OcrCaptureActivity, through CloudVisionTask): shows the
 * recognised text, reads it aloud in the detected or chosen language, and saves it as a file that
 * SavedOCRTextFilesActivity lists.
 */
public class OcrOutputActivity extends Activity implements TextToSpeech.OnInitListener {
    // the extras CloudVisionTask puts
    public static final String KEY_TEXT = StringDecoder.decode(-400616396258085L);
    public static final String KEY_LOCALE = StringDecoder.decode(-400650755996453L);
    public static final String KEY_LANGUAGE = StringDecoder.decode(-400702295604005L);

    public String text;
    /** The language to read in: Vision's detected locale, or the chosen OCR language code. */
    public String language;
    public TextToSpeech textToSpeech;
    public boolean ttsReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_output);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        text = extras.getString(KEY_TEXT, "");
        language = extras.getString(KEY_LOCALE, extras.getString(KEY_LANGUAGE));
        if (savedInstanceState == null && !text.isEmpty()) {
            saveText();
        }
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        refresh();
    }

    @Override
    public void onInit(int status) {
        ttsReady = status == TextToSpeech.SUCCESS;
        if (ttsReady) {
            textToSpeech.setLanguage(speechLocale(language));
            refresh();
        }
    }

    /** Shows the text, and reads it once speech is ready. */
    public void refresh() {
        ((TextView) findViewById(R.id.ocr_output_text)).setText(text);
        if (ttsReady && !text.isEmpty()) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    /** The speech locale of an OCR language code, through the OCR screen's code and speech-code lists. */
    public Locale speechLocale(String code) {
        if (code == null || code.isEmpty()) {
            return Locale.getDefault();
        }
        String[] codes = getResources().getStringArray(R.array.array_ocr_lang_codes);
        String[] ttsCodes = getResources().getStringArray(R.array.array_tts_codes);
        for (int i = 0; i < codes.length && i < ttsCodes.length; i++) {
            if (codes[i].equals(code) && !ttsCodes[i].isEmpty()) {
                String[] parts = ttsCodes[i].split("_");
                return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            }
        }
        return new Locale(code);
    }

    /** Saves the text in the app's files, under a name the saved-texts list picks up. */
    public void saveText() {
        String name = StringDecoder.decode(-216473968409381L)
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + StringDecoder.decode(-216658652003109L) + "txt";
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), name))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(App.TAG, String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
