package in.alnovio.eyedpro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConfig;
import unnamed.PdfPageSource;
import unnamed.PdfPageUtteranceListener;
import unnamed.ProcessedPdfShareListener;
import unnamed.ScanOptions;
import unnamed.StringDecoder;
import unnamed.TrackerHolder;

/**
 * Output of the Plus PDF reader: has the pages read one after another (rendered, then recognised by
 * the text service), shows the current page's text and speaks it, page by page; previous / next
 * page, pause / play, and share of the text read so far.
 */
public class PdfPlusOutputActivity3 extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    public pdfMetaData pdf;
    public String password;
    public Map<Integer, String> pageTexts = new TreeMap<>();
    public int pageCount;
    public int currentPage;
    public boolean reading = true;
    public boolean ttsReady;
    public TextToSpeech tts;
    public TextView pageNumberText, pageText;
    public Button playPauseButton;

    /** The pdfMetaData among the intent's extras, whatever its key. */
    public static pdfMetaData pdfOf(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Serializable value = extras.getSerializable(key);
                if (value instanceof pdfMetaData) {
                    return (pdfMetaData) value;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_output);
        pdf = pdfOf(getIntent());
        ((TextView) findViewById(R.id.pdfTitleTV)).setText(pdf.name);
        pageNumberText = findViewById(R.id.pageNumberTV);
        pageText = findViewById(R.id.pageTextTV);
        playPauseButton = findViewById(R.id.playPauseBTN);
        playPauseButton.setOnClickListener(this);
        findViewById(R.id.prevPageBTN).setOnClickListener(this);
        findViewById(R.id.nextPageBTN).setOnClickListener(this);
        findViewById(R.id.shareBTN).setOnClickListener(this);

        // the password the select screen saved when it opened the file
        password = getSharedPreferences(StringDecoder.decode(-57319660288805L), MODE_PRIVATE)
                .getString(pdf.path + StringDecoder.decode(-57358314994469L), null);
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
        showPage(0);
        new PdfPageSource(this, pdf.path, password).recognise(0, 0);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ttsReady = true;
            tts.setOnUtteranceProgressListener(new PdfPageUtteranceListener(this));
            showPage(currentPage);
        }
    }

    /** A page's text came back from the service (on the service's thread). */
    @Subscribe
    public void onPageRead(final ScanOptions result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!result.enabled) {
                    pageText.setText(R.string.pdf_usage_message);
                    return;
                }
                int page = Integer.parseInt(result.label);
                pageTexts.put(page, TextUtils.join("\n", result.items).trim());
                if (page + 1 < pageCount) {
                    new PdfPageSource(PdfPlusOutputActivity3.this, pdf.path, password).recognise(page + 1, page + 1);
                }
                if (page == currentPage) {
                    showPage(page);
                }
            }
        });
    }

    /** Shows the page's text and, while reading, speaks it; a page not read yet is spoken when it comes. */
    public void showPage(int page) {
        currentPage = page;
        pageNumberText.setText(getString(R.string.pdf_page_of, page + 1, pageCount));
        String text = pageTexts.get(page);
        pageText.setText(text == null ? "" : text);
        if (text != null && ttsReady && reading) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(page));
        }
    }

    /** The page was spoken to its end: go on with the next one. */
    public void onPageSpoken(String utteranceId) {
        if (reading && Integer.parseInt(utteranceId) == currentPage && currentPage + 1 < pageCount) {
            showPage(currentPage + 1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.playPauseBTN) {
            reading = !reading;
            playPauseButton.setText(reading ? R.string.pdf_pause : R.string.pdf_play);
            if (reading) {
                showPage(currentPage);
            } else {
                tts.stop();
            }
        } else if (id == R.id.prevPageBTN && currentPage > 0) {
            showPage(currentPage - 1);
        } else if (id == R.id.nextPageBTN && currentPage + 1 < pageCount) {
            showPage(currentPage + 1);
        } else if (id == R.id.shareBTN) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_pdf_share);
            dialog.findViewById(R.id.shareTextBTN).setOnClickListener(new ProcessedPdfShareListener(this, dialog));
            dialog.show();
        }
    }

    public void shareText(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, getString(R.string.pdf_share)));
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
