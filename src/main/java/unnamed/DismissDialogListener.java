/*
 * Listener that closes a dialog: for dialog buttons it closes the dialog that sent the click, and
 * for views it closes a Dialog supplied at construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import in.alnovio.eyedpro.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Dialog dialog;

    /**
     * The activity argument is not stored, and dialog is left null.
     */
    public DismissDialogListener(MainActivity mainActivity) {
        this.dialog = null;
    }

    public DismissDialogListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Closes whichever dialog delivered the click, so this path does not read the dialog
        // field.
        dialogInterface.dismiss();
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
