/*
 * Click handler that dismisses the dialog passed to its constructor each time the view it is set
 * on is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

public final class DismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;
    
    public DismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int state = PdfPlusOutputActivityMLKit.state;
        dialog.dismiss();
    }
}
