/*
 * Handles a tap on a PDF in the selection list. It reads the file's path and name from the
 * activity's pdfFiles, hides the soft keyboard and checks whether the file is password protected.
 * A protected file is opened only after the user enters a password in a dialog; any other file is
 * opened at once. Dismissing the dialog another way opens nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import in.alnovio.eyedpro.PdfReaderSelectNewPdfActivity;
import in.alnovio.eyedpro.database.pdfMetaData;

public class PdfSelectItemListener implements PdfListAdapter.OnItemClickListener
{

    public final PdfReaderSelectNewPdfActivity activity;

    public PdfSelectItemListener(PdfReaderSelectNewPdfActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onItemClick(pdfMetaData item, int position) {
        // Path and name are read from activity.pdfFiles at position rather than from item, so
        // position must index that same list.
        String path = activity.pdfFiles.get(position).path;
        String fileName = activity.pdfFiles.get(position).name;
        //hide keyboard
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
        // The keyboard is hidden first, so it does not cover the password dialog.
        if(activity.isPasswordProtected(path)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(StringTable.get(-908337365220133L));
            final EditText input = new EditText(activity);
            // The field accepts text but masks what is typed.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            alert.setView(input);
            alert.setPositiveButton(StringTable.get(-908418969598757L), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The password is stored on the activity before openPdf runs, and TRUE tells
                    // openPdf the file is protected.
                    activity.password = input.getText().toString();
                    activity.openPdf(fileName, path, Boolean.TRUE);
                }
            });
            alert.show();
        }else{
            // Unprotected files open immediately with FALSE, and the stored password is not
            // touched.
            activity.openPdf(fileName, path, Boolean.FALSE);
        }
    }
}
