/*
 * Dialog button handler that marks the shared app info as confirmed and then has the PDF output
 * activity save and finish.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

public class PdfOutputClickListener implements DialogInterface.OnClickListener{
    public final PdfPlusOutputActivityMLKit activity;

    public PdfOutputClickListener(PdfPlusOutputActivityMLKit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        App.appInfo.setConfirmed(true);
        activity.saveAndFinish();
    }
}
