package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity6;

/** OK on the one-time page-guidance dialog: remembers it was shown, then looks for the page's corners. */
public class GuidanceDialogListener implements DialogInterface.OnClickListener {
    public final OcrCaptureActivity6 activity;

    public GuidanceDialogListener(OcrCaptureActivity6 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.settings.setGuidanceInfoShown(true);
        activity.detectCorners();
    }
}
