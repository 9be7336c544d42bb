package unnamed;

import android.content.DialogInterface;

/** OK that only closes the dialog. */
public final class OnDialogOkListener implements DialogInterface.OnClickListener {
    public static final OnDialogOkListener INSTANCE = new OnDialogOkListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
