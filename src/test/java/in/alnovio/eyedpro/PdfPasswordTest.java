package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import in.alnovio.eyedpro.database.pdfMetaData;
import unnamed.StringDecoder;

/**
 * A protected PDF: the select screen finds that it needs a password; the output screen refuses a
 * wrong one and reads the PDF with the right one. (The select screen itself is not started: its
 * onCreate stops on hidden strings, a system service name and SQL.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPasswordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public PdfPlusOutputActivity3Test.PageReader pageReader = new PdfPlusOutputActivity3Test.PageReader();

    @Test
    public void asksForThePasswordRefusesAWrongOneAndOpensWithTheRightOne() throws Exception {
        File plain = PdfPlusOutputActivity3Test.makePdf(tmp.newFile("plain.pdf"), "OPEN TEXT");
        File locked = PdfPlusOutputActivity3Test.makePdf(tmp.newFile("locked.pdf"), "SECRET PAGE TEXT");
        try (PDDocument doc = Loader.loadPDF(locked)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "sesame", new AccessPermission());
            doc.protect(policy);
            doc.save(locked);
        }

        // the select screen's check, as its row tap makes it: this one needs a password
        PdfPlusSelectNewPdfActivity3 select = Robolectric.buildActivity(PdfPlusSelectNewPdfActivity3.class).get();
        select.pdfiumCore = new PdfiumCore(select);
        assertFalse(select.isPasswordProtected(plain.getPath()));
        assertTrue(select.isPasswordProtected(locked.getPath()));

        // a wrong password, kept where the select screen keeps the typed one: refused, nothing read
        PdfPlusOutputActivity3 refused = open(locked, "wrong").get();
        assertEquals(refused.getString(R.string.pdf_open_failed), refused.pageText.getText().toString());
        assertNull(refused.tts);

        // the right one: the PDF is read
        ActivityController<PdfPlusOutputActivity3> controller = open(locked, "sesame");
        PdfPlusOutputActivity3 output = controller.get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> spoken = PdfPlusOutputActivity3Test.spokenAfter(tts, 1);
        assertTrue(spoken.toString(), spoken.get(0).contains("SECRET PAGE"));
        assertEquals(1, output.pageCount);
        controller.destroy();
    }

    /** Opens the output screen as the select screen does after the password dialog. */
    private ActivityController<PdfPlusOutputActivity3> open(File pdf, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences(StringDecoder.decode(-57319660288805L), 0).edit()
                .putString(pdf.getPath() + StringDecoder.decode(-57358314994469L), password).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPlusOutputActivity3.class)
                .putExtra(StringDecoder.decode(-56095594609445L), new pdfMetaData(pdf.getName(), pdf.getPath(), "", "1", ""));
        return Robolectric.buildActivity(PdfPlusOutputActivity3.class, intent).setup();
    }
}
