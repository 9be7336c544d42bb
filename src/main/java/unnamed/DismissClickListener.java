/*
 * Dialog button listener that dismisses the dialog whichever button fires it. The activity passed
 * to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.OcrOutputActivity4;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(OcrOutputActivity4 activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
