/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.PdfPlusOutputActivity;

public class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public DialogCancelClickListener(PdfPlusOutputActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
