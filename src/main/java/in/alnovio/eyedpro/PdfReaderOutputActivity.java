package in.alnovio.eyedpro;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.PdfPageSource;
import unnamed.ScanOptions;
import unnamed.StringDecoder;
import unnamed.TrackerHolder;
import unnamed.TtsProgressListener2;
import unnamed.UsageAlertRunnable;

/**
 * Output of the PDF reader: has the pages read one after another by the text service and speaks
 * the text utterance by utterance (one piece of the service's answer each), with pause / play.
 * When the service refuses, a usage alert says so.
 */
public class PdfReaderOutputActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    public pdfMetaData pdf;
    public String password;
    public ArrayList<String> utterances = new ArrayList<>();
    public int utteranceIndex;
    public int pageCount;
    public boolean isSpeaking;
    public boolean ttsReady;
    public TextToSpeech tts;
    public TextView pageNumberText, pageText;
    public Button playPauseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_output);
        pdf = PdfPlusOutputActivity3.pdfOf(getIntent());
        ((TextView) findViewById(R.id.pdfTitleTV)).setText(pdf.name);
        pageNumberText = findViewById(R.id.pageNumberTV);
        pageText = findViewById(R.id.pageTextTV);
        playPauseButton = findViewById(R.id.playPauseBTN);
        playPauseButton.setOnClickListener(this);
        findViewById(R.id.prevPageBTN).setVisibility(View.GONE);
        findViewById(R.id.nextPageBTN).setVisibility(View.GONE);
        findViewById(R.id.shareBTN).setVisibility(View.GONE);

        // the password typed on the recent list, else the one the select screen saved
        password = getIntent().getStringExtra(StringDecoder.decode(-538506321296165L));
        if (password == null) {
            password = getSharedPreferences(StringDecoder.decode(-392365764082469L), MODE_PRIVATE)
                    .getString(pdf.path + StringDecoder.decode(-392404418788133L), null);
        }
        try {
            pageCount = new PdfPageSource(this, pdf.path, password).pageCount();
        } catch (IOException e) {
            pageText.setText(R.string.pdf_open_failed);
            return;
        }
        if (App.deviceInfo == null) {
            App.deviceInfo = new TrackerHolder(AppConfig.instance);
        }
        App.deviceInfo.register(this);
        tts = new TextToSpeech(this, this);
        new PdfPageSource(this, pdf.path, password).recognise(0, 0);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ttsReady = true;
            tts.setOnUtteranceProgressListener(new TtsProgressListener2(this));
            isSpeaking = true;
            speakNext();
        }
    }

    /** A page's text came back from the service (on the service's thread). */
    @Subscribe
    public void onPageRead(final ScanOptions result) {
        if (!result.enabled) {
            runOnUiThread(new UsageAlertRunnable(this, getString(R.string.pdf_usage_message)));
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int page = Integer.parseInt(result.label);
                boolean waiting = utteranceIndex == utterances.size();
                for (String item : result.items) {
                    if (!item.trim().isEmpty()) {
                        utterances.add(item.trim());
                    }
                }
                pageNumberText.setText(getString(R.string.pdf_page_of, page + 1, pageCount));
                if (page + 1 < pageCount) {
                    new PdfPageSource(PdfReaderOutputActivity.this, pdf.path, password).recognise(page + 1, page + 1);
                }
                if (waiting && isSpeaking) {
                    speakNext();
                }
            }
        });
    }

    /** Speaks the utterance at utteranceIndex; past the last one read so far, waits for more. */
    public void speakNext() {
        if (ttsReady && utteranceIndex < utterances.size()) {
            pageText.setText(utterances.get(utteranceIndex));
            tts.speak(utterances.get(utteranceIndex), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(utteranceIndex));
        }
    }

    public void onSpeakingStopped() {
        playPauseButton.setText(R.string.pdf_play);
    }

    @Override
    public void onClick(View view) {
        if (isSpeaking) {
            isSpeaking = false;
            tts.stop();
            onSpeakingStopped();
        } else {
            isSpeaking = true;
            playPauseButton.setText(R.string.pdf_pause);
            speakNext();
        }
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.shutdown();
            App.deviceInfo.unregister(this);
        }
        super.onDestroy();
    }
}
