package unnamed;

import in.alnovio.eyedpro.VisionAmazonActivity;

/** Runs on the UI thread: shows the result over the camera preview and has accessibility services announce it. */
public class ResultAnnouncer implements Runnable {
    public final VisionAmazonActivity activity;
    public final String speech;

    public ResultAnnouncer(VisionAmazonActivity activity, String speech) {
        this.activity = activity;
        this.speech = speech;
    }

    @Override
    public void run() {
        if (activity.cameraFragment != null) {
            activity.cameraFragment.showText(speech);
        }
        activity.getWindow().getDecorView().announceForAccessibility(speech);
    }
}
