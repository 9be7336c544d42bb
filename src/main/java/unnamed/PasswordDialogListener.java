package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import in.alnovio.eyedpro.PdfPlusSelectNewPdfActivity3;

/** OK of the password dialog: keeps the typed password and opens the PDF with it. */
public class PasswordDialogListener implements DialogInterface.OnClickListener {
    public final PdfPlusSelectNewPdfActivity3 activity;
    public final EditText input;
    public final String name;
    public final String path;

    public PasswordDialogListener(PdfPlusSelectNewPdfActivity3 activity, EditText input, String name, String path) {
        this.activity = activity;
        this.input = input;
        this.name = name;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pdfPassword = input.getText().toString();
        activity.openPdf(name, path, true);
    }
}
