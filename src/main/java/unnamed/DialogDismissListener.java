/*
 * A click listener that dismisses the dialog given to its constructor whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.PdfPlusOutputActivityNativeCloud;

public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is read from the final field, so each listener always closes the same dialog.
        Dialog dialog = this.dialog;
        int state = PdfPlusOutputActivityNativeCloud.state;
        dialog.dismiss();
    }
}
