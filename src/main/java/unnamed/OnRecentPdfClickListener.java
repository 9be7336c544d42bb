package unnamed;

import android.os.ParcelFileDescriptor;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import in.alnovio.eyedpro.PdfReaderRecentListActivity;
import in.alnovio.eyedpro.database.pdfMetaData;

import java.io.File;
import java.io.IOException;

/** Row tap of the reader's recent list: asks for the password of a protected PDF, then opens it. */
public class OnRecentPdfClickListener implements PdfListAdapter.OnItemClickListener {
    public final PdfReaderRecentListActivity activity;

    public OnRecentPdfClickListener(PdfReaderRecentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final pdfMetaData item, int position) {
        PdfiumCore core = new PdfiumCore(activity);
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(new File(item.path), ParcelFileDescriptor.MODE_READ_ONLY);
            core.closeDocument(core.newDocument(fd));
        } catch (PdfPasswordException e) {
            final EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            new AlertDialog.Builder(activity).setTitle(StringDecoder.decode(-390514633177893L)).setView(input)
                    .setPositiveButton(StringDecoder.decode(-390596237556517L), new RecentPasswordListener(activity, input, item))
                    .show();
            return;
        } catch (Exception e) {
            // an unreadable file opens in the output screen, which says so
        } finally {
            DialogUtils.closeQuietly(fd);
        }
        activity.openPdf(item, null);
    }
}
