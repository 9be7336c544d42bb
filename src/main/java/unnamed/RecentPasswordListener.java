package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import in.alnovio.eyedpro.PdfReaderRecentListActivity;
import in.alnovio.eyedpro.database.pdfMetaData;

/** OK of the recent list's password dialog: opens the PDF with the typed password. */
public class RecentPasswordListener implements DialogInterface.OnClickListener {
    public final PdfReaderRecentListActivity activity;
    public final EditText input;
    public final pdfMetaData item;

    public RecentPasswordListener(PdfReaderRecentListActivity activity, EditText input, pdfMetaData item) {
        this.activity = activity;
        this.input = input;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPdf(item, input.getText().toString());
    }
}
