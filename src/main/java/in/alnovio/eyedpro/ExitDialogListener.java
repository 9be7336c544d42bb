/*
 * Cancels the dialog and then finishes the PdfPlusOutputActivity2 given to the constructor, so
 * pressing the button closes that screen.
 */
package in.alnovio.eyedpro;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
        public final PdfPlusOutputActivity2 activity;

        public ExitDialogListener(PdfPlusOutputActivity2 activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int i) {
            dialog.cancel();
            activity.finish();
        }
    }
