package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import in.alnovio.eyedpro.database.pdfMetaData;
import unnamed.DialogUtils;
import unnamed.StringDecoder;

/**
 * A PDF shared from another app, for a Plus owner: its address becomes a file, and the web output
 * the select screen opens for it reads it aloud. (The select screen itself is not started: its
 * onCreate stops on hidden strings, a system service name and SQL, before the access check.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfSharedToReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public PdfPlusOutputActivity3Test.PageReader pageReader = new PdfPlusOutputActivity3Test.PageReader();

    @Test
    public void aSharedPdfOpensInTheWebReaderAndIsReadAloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = PdfPlusOutputActivity3Test.makePdf(tmp.newFile("report.pdf"), "SHARED PAGE ONE", "SHARED PAGE TWO");
        Uri shared = Uri.parse("content://files.example/shared/report.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new FileInputStream(pdf));

        String path = DialogUtils.getPathFromUri(app, shared);
        assertEquals("report.pdf", new File(path).getName());
        Intent intent = new Intent(app, PdfPlusOutputActivity2.class)
                .putExtra(StringDecoder.decode(-395264867007269L), path)
                .putExtra(StringDecoder.decode(-395286341843749L), "report.pdf");
        ActivityController<PdfPlusOutputActivity2> controller = Robolectric.buildActivity(PdfPlusOutputActivity2.class, intent).setup();
        PdfPlusOutputActivity2 activity = controller.get();
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks(); // the web view loads what it is given

        long end = System.currentTimeMillis() + 240000;
        while (!activity.pageLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> spoken = PdfPlusOutputActivity3Test.spokenAfter(tts, 2);
        assertTrue(spoken.toString(), spoken.get(0).contains("SHARED PAGE ONE"));
        assertTrue(spoken.toString(), spoken.get(1).contains("SHARED PAGE TWO"));
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("SHARED PAGE TWO"));
        controller.destroy();
    }

    @Test
    public void theBasicReaderSpeaksUtteranceByUtteranceAndAlertsWhenTheServiceRefuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = PdfPlusOutputActivity3Test.makePdf(tmp.newFile("notes.pdf"), "FIRST NOTE", "SECOND NOTE");
        // as the select screen opens a PDF for a reader owner
        Intent intent = new Intent(app, PdfReaderOutputActivity.class)
                .putExtra(StringDecoder.decode(-391090158795557L), new pdfMetaData("notes.pdf", pdf.getPath(), "", "2", ""));
        ActivityController<PdfReaderOutputActivity> reader = Robolectric.buildActivity(PdfReaderOutputActivity.class, intent).setup();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> spoken = PdfPlusOutputActivity3Test.spokenAfter(tts, 2);
        assertTrue(spoken.toString(), spoken.get(0).contains("FIRST NOTE"));
        assertTrue(spoken.toString(), spoken.get(1).contains("SECOND NOTE"));

        reader.destroy();

        pageReader.server.stop();
        Robolectric.buildActivity(PdfReaderOutputActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 60000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.pdf_usage_alert), title.getText().toString());
    }
}
