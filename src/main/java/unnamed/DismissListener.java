package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was made for. */
public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
