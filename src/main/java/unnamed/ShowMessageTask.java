package unnamed;

import android.app.AlertDialog;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity5;

/** Runs on the UI thread: shows the result in a dialog and has accessibility services announce it. */
public class ShowMessageTask implements Runnable {
    public final VisionActivity5 activity;
    public final String message;

    public ShowMessageTask(VisionActivity5 activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, null)
                .show();
        activity.getWindow().getDecorView().announceForAccessibility(message);
    }
}
