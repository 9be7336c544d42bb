package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import in.alnovio.eyedpro.database.pdfMetaData;
import standin.AnnotateServer;
import unnamed.BitmapStitcher;
import unnamed.PdfPageSource;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPlusOutputActivity3Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** The annotate stand-in at the page-reading service's hidden address, for each test. */
    static class PageReader extends ExternalResource {
        final AnnotateServer server = new AnnotateServer();

        @Override
        protected void before() throws Throwable {
            server.start(-234336737393445L);
        }

        @Override
        protected void after() {
            try {
                server.stop();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }

    @Rule
    public PageReader pageReader = new PageReader();

    /** A PDF with one line of large text on each page. */
    static File makePdf(File file, String... lines) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (String line : lines) {
                PDPage page = new PDPage(PDRectangle.A5);
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 28);
                    text.newLineAtOffset(30, 400);
                    text.showText(line);
                    text.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    /** Lets the page reading and the speech go on until n texts were spoken. */
    static List<String> spokenAfter(TextToSpeech tts, int n) throws Exception {
        long end = System.currentTimeMillis() + 240000;
        while (shadowOf(tts).getSpokenTextList().size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return shadowOf(tts).getSpokenTextList();
    }

    @Test
    public void readsATwoPagePdfAloudPageByPage() throws Exception {
        File pdf = makePdf(tmp.newFile("two.pdf"), "HELLO FROM PAGE ONE", "SECOND PAGE HERE");
        // as the select screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPlusOutputActivity3.class)
                .putExtra(StringDecoder.decode(-56095594609445L), new pdfMetaData("two.pdf", pdf.getPath(), "", "2", ""));
        ActivityController<PdfPlusOutputActivity3> controller = Robolectric.buildActivity(PdfPlusOutputActivity3.class, intent).setup();
        PdfPlusOutputActivity3 activity = controller.get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        List<String> spoken = spokenAfter(tts, 2);
        assertEquals(2, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).contains("PAGE ONE"));
        assertTrue(spoken.get(1), spoken.get(1).contains("SECOND PAGE"));
        assertEquals(2, activity.pageCount);
        assertEquals(2, activity.pageTexts.size());
        controller.destroy();
    }

    @Test
    public void aPageThatCanNoLongerBeOpenedEndsItsPictureWithoutACrash() throws Exception {
        File pdf = makePdf(tmp.newFile("gone.pdf"), "ONLY PAGE");
        PdfPageSource source = new PdfPageSource(RuntimeEnvironment.getApplication(), pdf.getPath(), null);
        assertEquals(1, source.pageCount());
        // the file goes away (a card taken out) before its page is rendered
        assertTrue(pdf.delete());
        Object picture = new BitmapStitcher(source, 0, 0).compute();
        assertNull(picture);
        source.onResult(picture);
    }
}
