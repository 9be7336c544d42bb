/*
 * Cancels the dialog whose button was clicked; the activity given to the constructor is ignored
 * and the button index is unused.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.OcrOutputActivity2;

public class OcrCancelListener implements DialogInterface.OnClickListener {
    public OcrCancelListener(OcrOutputActivity2 ocrOutputActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
