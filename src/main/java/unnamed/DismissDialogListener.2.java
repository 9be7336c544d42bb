package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.PdfPlusOutputActivityNativeCloud;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    /**
     * Any click dismisses the dialog given at construction; the clicked view is not used.
     */
    @Override
    public final void onClick(final View view) {
        int trigger = PdfPlusOutputActivityNativeCloud.initTrigger;
        this.dialog.dismiss();
    }
}
