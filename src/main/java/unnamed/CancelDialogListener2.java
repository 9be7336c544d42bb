/*
 * Dialog button listener that cancels the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

public class CancelDialogListener2 implements DialogInterface.OnClickListener
{
    public CancelDialogListener2(PdfPlusOutputActivityMLKit activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
