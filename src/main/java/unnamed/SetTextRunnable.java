package unnamed;

import in.alnovio.eyedpro.VisionActivityMLKit;

/** Runs on the UI thread: shows the result over the camera preview and has accessibility services announce it. */
public class SetTextRunnable implements Runnable {
    public final VisionActivityMLKit activity;
    public final String text;

    public SetTextRunnable(VisionActivityMLKit activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.cameraFragment != null) {
            activity.cameraFragment.showText(text);
        }
        activity.getWindow().getDecorView().announceForAccessibility(text);
    }
}
