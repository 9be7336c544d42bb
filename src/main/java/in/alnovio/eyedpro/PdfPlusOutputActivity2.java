package in.alnovio.eyedpro;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.OnDialogOkListener;
import unnamed.OutputWebViewClient;
import unnamed.PdfPageSource;
import unnamed.PdfTtsHelper;
import unnamed.ScanOptions;
import unnamed.StringDecoder;
import unnamed.TrackerHolder;

/**
 * Web output of a PDF shared to the Plus reader: has every page read by the text service, shows
 * the text in a web view, then speaks it paragraph by paragraph (pause / play). A first-use
 * notice is confirmed once; back asks before leaving; at the end it offers to rate the app.
 */
public class PdfPlusOutputActivity2 extends AppCompatActivity implements View.OnClickListener {
    public enum PLAY_DIRECTION { CURRENT, NEXT, PREVIOUS }

    public String path, name;
    public int pageCount;
    public ArrayList<String> paragraphs = new ArrayList<>();
    public int paragraphIndex;
    public PLAY_DIRECTION playDirection = PLAY_DIRECTION.CURRENT;
    public PdfTtsHelper ttsHelper = new PdfTtsHelper();
    public HashMap<String, String> ttsParams = new HashMap<>();
    public String localeCode;
    public boolean ttsReady, pageLoaded, reading;
    public WebView webView;
    public Button playPauseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_web_output);
        path = getIntent().getStringExtra(StringDecoder.decode(-395264867007269L));
        name = getIntent().getStringExtra(StringDecoder.decode(-395286341843749L));
        setTitle(name);
        webView = findViewById(R.id.outputWV);
        webView.setWebViewClient(new OutputWebViewClient(this));
        playPauseButton = findViewById(R.id.playPauseBTN);
        playPauseButton.setOnClickListener(this);
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        localeCode = App.appInfo.ttsLanguage != null ? App.appInfo.ttsLanguage : Locale.getDefault().toString();
        if (!App.appInfo.confirmed) {
            new AlertDialog.Builder(this).setTitle(R.string.pdf_confirm_title)
                    .setPositiveButton(R.string.pdf_confirm_ok, new ConfirmDialogListener(this)).show();
        }
        if (App.deviceInfo == null) {
            App.deviceInfo = new TrackerHolder(AppConfig.instance);
        }
        App.deviceInfo.register(this);
        try {
            pageCount = new PdfPageSource(this, path, null).pageCount();
        } catch (IOException e) {
            Toast.makeText(this, R.string.pdf_open_failed, Toast.LENGTH_LONG).show();
            return;
        }
        new PdfPageSource(this, path, null).recognise(0, 0);
    }

    /** A page's text came back from the service; after the last page the text is shown. */
    @Subscribe
    public void onPageRead(final ScanOptions result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int page = result.enabled ? Integer.parseInt(result.label) : pageCount;
                if (result.enabled) {
                    for (String item : TextUtils.join("\n", result.items).split("\n\\s*\n")) {
                        if (!item.trim().isEmpty()) {
                            paragraphs.add(item.trim());
                        }
                    }
                } else {
                    Toast.makeText(PdfPlusOutputActivity2.this, R.string.pdf_usage_message, Toast.LENGTH_LONG).show();
                }
                if (page + 1 < pageCount) {
                    new PdfPageSource(PdfPlusOutputActivity2.this, path, null).recognise(page + 1, page + 1);
                    return;
                }
                StringBuilder html = new StringBuilder("<html><body>");
                for (String paragraph : paragraphs) {
                    html.append("<p>").append(TextUtils.htmlEncode(paragraph)).append("</p>");
                }
                webView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
            }
        });
    }

    /** The text is on screen: read it, once the speech engine is ready. */
    public void onPageLoaded() {
        if (ttsReady) {
            playDirection = PLAY_DIRECTION.CURRENT;
            startReading();
        }
    }

    /** Speaks the paragraph the play direction leads to; past the last one, offers to rate the app. */
    public void startReading() {
        if (playDirection == PLAY_DIRECTION.NEXT) {
            paragraphIndex++;
        } else if (playDirection == PLAY_DIRECTION.PREVIOUS && paragraphIndex > 0) {
            paragraphIndex--;
        }
        reading = paragraphIndex < paragraphs.size();
        if (reading) {
            HashMap<String, String> params = new HashMap<>(ttsParams);
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(paragraphIndex));
            ttsHelper.speak(paragraphs.get(paragraphIndex), TextToSpeech.QUEUE_ADD, params);
        } else {
            paragraphIndex = 0;
            new AlertDialog.Builder(this).setTitle(R.string.pdf_rate_title)
                    .setPositiveButton(R.string.pdf_rate_yes, new RateAppListener(this))
                    .setNegativeButton(R.string.pdf_rate_later, OnDialogOkListener.INSTANCE).show();
        }
        refreshControls();
    }

    public void refreshControls() {
        playPauseButton.setEnabled(ttsReady && pageLoaded);
        playPauseButton.setText(reading ? R.string.pdf_pause : R.string.pdf_play);
    }

    @Override
    public void onClick(View view) {
        if (reading) {
            reading = false;
            ttsHelper.textToSpeech.stop();
            refreshControls();
        } else {
            playDirection = PLAY_DIRECTION.CURRENT;
            startReading();
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle(R.string.pdf_exit_title)
                .setPositiveButton(R.string.pdf_exit_yes, new ExitDialogListener(this))
                .setNegativeButton(R.string.pdf_exit_no, OnDialogOkListener.INSTANCE).show();
    }

    @Override
    public void onDestroy() {
        if (ttsHelper.textToSpeech != null) {
            ttsHelper.textToSpeech.shutdown();
        }
        App.deviceInfo.unregister(this);
        super.onDestroy();
    }
}
