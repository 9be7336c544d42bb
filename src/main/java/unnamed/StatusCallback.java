package unnamed;

import in.alnovio.eyedpro.R;

/** Run on the UI thread by PlacesFetchTask when the service found no place: says so and closes the wait dialog. */
public class StatusCallback implements Runnable {
    public final PlacesFetchTask task;

    public StatusCallback(PlacesFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showToast(task.activity.getString(R.string.error_no_places_nearby));
        DialogUtils.dismiss(task.activity.progressDialog);
    }
}
