/*
 * Marks the static App.appInfo as confirmed when the dialog button is pressed, then cancels the
 * dialog; the constructor keeps no reference to the activity.
 */
package in.alnovio.eyedpro;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public ConfirmDialogListener(PdfPlusOutputActivity2 activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        App.appInfo.setConfirmed(true);
        dialogInterface.cancel();
    }
}
