package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity mainActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Closes the dialog. The activity passed in is never used.
        dialogInterface.dismiss();
    }
}
