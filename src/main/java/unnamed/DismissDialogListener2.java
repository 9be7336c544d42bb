/*
 * Click listener that dismisses the dialog given to its constructor each time the view it is
 * attached to is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.PdfReaderActivityOld2;

public final class DismissDialogListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener2(Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        int i = PdfReaderActivityOld2.flag;
        dialog2.dismiss();
    }
}
