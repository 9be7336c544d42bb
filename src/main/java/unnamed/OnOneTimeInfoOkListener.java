package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import in.alnovio.eyedpro.App;

/** OK of the reader's one-time info: saves that it was shown. */
public class OnOneTimeInfoOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OnOneTimeInfoOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.setPdfReaderInfoShown(true);
        dialog.dismiss();
    }
}
