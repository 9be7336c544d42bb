package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.MainActivity;

/** Update dialog's "later": closes it. */
public class UpdateLaterClickListener implements DialogInterface.OnClickListener {
    public UpdateLaterClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
