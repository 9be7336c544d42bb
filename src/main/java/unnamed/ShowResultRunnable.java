/*
 * Marks the output activity ready, then refreshes its UI and calls proceed, in that order.
 */
package unnamed;

import in.alnovio.eyedpro.OcrOutputActivity2;

public class ShowResultRunnable implements Runnable {
    public final OcrOutputActivity2 activity;

    public ShowResultRunnable(OcrOutputActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ready = true;
        activity.updateUi();
        activity.proceed();
    }
}
