package in.alnovio.eyedpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.DismissClickListener;
import unnamed.OcrTtsManager;
import unnamed.StringDecoder;
import unnamed.TtsHandler;

/**
 * Output of the OCR screens: shows the recognised text and reads it aloud after the screen's name,
 * with play and stop, offers call / e-mail / web actions for the numbers, addresses and links
 * found, and saves new text as a file that SavedOCRTextFilesActivity lists. Every extra but the
 * text is optional.
 */
public class OcrOutputActivity4 extends AppCompatActivity implements View.OnClickListener {
    public static final String KEY_TEXT = StringDecoder.decode(-194376361671461L);
    public static final String KEY_LANGUAGE = StringDecoder.decode(-194410721409829L);
    public static final String KEY_EMAILS = StringDecoder.decode(-194462261017381L);
    public static final String KEY_PHONES = StringDecoder.decode(-194526685526821L);
    public static final String KEY_WEBS = StringDecoder.decode(-194595405003557L);
    public static final String KEY_FILE_NAME = StringDecoder.decode(-216516918082341L);
    public static final String KEY_SAVED = StringDecoder.decode(-216602817428261L);

    public String text;
    public String languageCode;
    public ArrayList<String> emails;
    public ArrayList<String> phoneNumbers;
    public ArrayList<String> webAddresses;
    public File savedFile;

    public OcrTtsManager ttsManager = new OcrTtsManager();
    public HashMap<String, String> ttsParams = new HashMap<>();
    public boolean ttsReady = false;
    public boolean speaking = false;
    public TtsHandler ttsHandler;
    public Button playButton;
    public Button stopButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_output4);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        text = extras.getString(KEY_TEXT, "");
        languageCode = extras.getString(KEY_LANGUAGE);
        emails = list(extras.getStringArrayList(KEY_EMAILS));
        phoneNumbers = list(extras.getStringArrayList(KEY_PHONES));
        webAddresses = list(extras.getStringArrayList(KEY_WEBS));
        ((TextView) findViewById(R.id.ocr_output_text)).setText(text);

        playButton = findViewById(R.id.ocr_play_button);
        stopButton = findViewById(R.id.ocr_stop_button);
        int[] buttons = {R.id.ocr_play_button, R.id.ocr_stop_button, R.id.ocr_call_button, R.id.ocr_email_button, R.id.ocr_web_button};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.ocr_call_button).setVisibility(phoneNumbers.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ocr_email_button).setVisibility(emails.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ocr_web_button).setVisibility(webAddresses.isEmpty() ? View.GONE : View.VISIBLE);

        if (savedInstanceState == null && !extras.getBoolean(KEY_SAVED, false) && !text.isEmpty()) {
            saveText();
        }
        refreshControls();
        // message 123 announces the screen and starts reading, once the speech engine is there
        ttsHandler = new TtsHandler(this, Looper.getMainLooper());
        ttsHandler.sendEmptyMessage(123);
    }

    public static ArrayList<String> list(ArrayList<String> items) {
        return items == null ? new ArrayList<String>() : items;
    }

    /** Saves the text in the app's files, under a name the saved-texts list picks up. */
    public void saveText() {
        String name = StringDecoder.decode(-216473968409381L)
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + StringDecoder.decode(-216658652003109L) + "txt";
        savedFile = new File(getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(savedFile)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(App.TAG, String.valueOf(e.getMessage()), e);
        }
    }

    /** Called by the speech engine's init listener once it is ready. */
    public void onTtsReady() {
        if (languageCode != null) {
            ttsManager.textToSpeech.setLanguage(new Locale(languageCode));
        }
        ttsManager.speak(getString(R.string.label_activity_ocroutput), TextToSpeech.QUEUE_ADD, null);
        startReading();
    }

    /** Reads the text aloud, after anything already queued. */
    public void startReading() {
        if (ttsManager.isInitialized() && !text.isEmpty()) {
            speaking = true;
            ttsManager.speak(text, TextToSpeech.QUEUE_ADD, ttsParams);
        }
        refreshControls();
    }

    public void refreshControls() {
        playButton.setEnabled(ttsReady && !speaking);
        stopButton.setEnabled(ttsReady && speaking);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ocr_play_button) {
            startReading();
        } else if (id == R.id.ocr_stop_button) {
            if (ttsManager.isInitialized()) {
                ttsManager.textToSpeech.stop();
            }
            speaking = false;
            refreshControls();
        } else if (id == R.id.ocr_call_button) {
            choose(phoneNumbers, Intent.ACTION_DIAL, "tel:");
        } else if (id == R.id.ocr_email_button) {
            choose(emails, Intent.ACTION_SENDTO, "mailto:");
        } else if (id == R.id.ocr_web_button) {
            choose(webAddresses, Intent.ACTION_VIEW, "");
        }
    }

    /** Opens the one item found, or lets the user pick one of several. */
    public void choose(final ArrayList<String> items, final String action, final String scheme) {
        if (items.size() == 1) {
            open(action, scheme + items.get(0));
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(action, scheme + items.get(which));
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DismissClickListener(this))
                .show();
    }

    public void open(String action, String uri) {
        try {
            startActivity(new Intent(action, Uri.parse(uri)));
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(App.TAG, String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public void onDestroy() {
        if (ttsManager.textToSpeech != null) {
            ttsManager.textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
