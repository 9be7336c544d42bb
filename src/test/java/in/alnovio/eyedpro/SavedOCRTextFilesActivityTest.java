package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Recognised text is saved by the output screen, listed in saved texts, reopened and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class SavedOCRTextFilesActivityTest {

    /** The output screen as an OCR screen opens it with a result. */
    static OcrOutputActivity4 output(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrOutputActivity4.class);
        intent.putExtra(OcrOutputActivity4.KEY_TEXT, text);
        intent.putExtra(OcrOutputActivity4.KEY_LANGUAGE, "en");
        intent.putStringArrayListExtra(OcrOutputActivity4.KEY_PHONES, new ArrayList<>(Arrays.asList("5551234")));
        return Robolectric.buildActivity(OcrOutputActivity4.class, intent).setup().get();
    }

    @Test
    public void savedTextIsListedReopenedAndDeleted() throws Exception {
        OcrOutputActivity4 first = output("HELLO WORLD\nCALL 555 1234\n");
        OcrPictures.ready(first.ttsManager.textToSpeech);
        assertEquals(Arrays.asList(first.getString(R.string.label_activity_ocroutput), "HELLO WORLD\nCALL 555 1234\n"),
                shadowOf(first.ttsManager.textToSpeech).getSpokenTextList());
        assertTrue(first.savedFile.isFile());

        SavedOCRTextFilesActivity saved = Robolectric.buildActivity(SavedOCRTextFilesActivity.class).setup().get();
        ListView list = saved.findViewById(R.id.file_listview);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();

        // reopening shows the saved text, and does not save it again
        list.getChildAt(0).performClick();
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        assertTrue(reopen.getBooleanExtra(OcrOutputActivity4.KEY_SAVED, false));
        OcrOutputActivity4 again = Robolectric.buildActivity(OcrOutputActivity4.class, reopen).setup().get();
        String shown = ((TextView) again.findViewById(R.id.ocr_output_text)).getText().toString();
        assertTrue(shown, shown.contains("HELLO WORLD") && shown.contains("CALL 555 1234"));
        assertEquals(1, first.getFilesDir().list().length);

        // delete, after saying yes
        list.getChildAt(0).findViewById(R.id.ocr_file_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(!first.savedFile.exists());
    }

    @Test
    public void turningTheOutputScreenSavesTheTextOnce() throws Exception {
        for (File f : RuntimeEnvironment.getApplication().getFilesDir().listFiles()) {
            f.delete();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrOutputActivity4.class);
        intent.putExtra(OcrOutputActivity4.KEY_TEXT, "HELLO WORLD\n");
        ActivityController<OcrOutputActivity4> screen = Robolectric.buildActivity(OcrOutputActivity4.class, intent).setup();
        // a second later the device is turned
        Thread.sleep(1100);
        screen.recreate();
        SavedOCRTextFilesActivity saved = Robolectric.buildActivity(SavedOCRTextFilesActivity.class).setup().get();
        assertEquals(1, ((ListView) saved.findViewById(R.id.file_listview)).getAdapter().getCount());
    }

    @Test
    public void noSavedTextSaysSoAndCloses() {
        for (File f : RuntimeEnvironment.getApplication().getFilesDir().listFiles()) {
            f.delete();
        }
        SavedOCRTextFilesActivity saved = Robolectric.buildActivity(SavedOCRTextFilesActivity.class).setup().get();
        assertEquals(saved.getString(R.string.event_no_ocr_saved_files), Screen.toast());
        assertTrue(saved.isFinishing());
    }
}
