package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.ColorReadingBlobActivity;

/** Closes the colour reader's one-time info: it is not shown again, and the periodic reading may start. */
public class InfoDialogClickListener implements DialogInterface.OnClickListener {
    public final ColorReadingBlobActivity activity;

    public InfoDialogClickListener(ColorReadingBlobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.colorBlobInfoShown = true;
        App.appInfo.prefs.edit().putBoolean("colorBlobInfoShown", true).apply();
        activity.introShown = true;
        dialog.dismiss();
    }
}
