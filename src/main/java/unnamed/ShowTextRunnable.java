package unnamed;

import in.alnovio.eyedpro.OfflineOcrCaptureActivity;

/** Shows the recognised text and its character count over the offline OCR screen's preview. */
public class ShowTextRunnable implements Runnable {
    public final OfflineOcrCaptureActivity activity;
    public final String text;

    public ShowTextRunnable(OfflineOcrCaptureActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.settingsFragment != null) {
            activity.settingsFragment.showText(activity.charCountText + "\n" + (text == null ? "" : text));
        }
    }
}
