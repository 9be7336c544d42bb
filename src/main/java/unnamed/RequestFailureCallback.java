package unnamed;

import in.alnovio.eyedpro.R;

/** Run on the UI thread by PlacesFetchTask when the request failed: says so and closes the wait dialog. */
public class RequestFailureCallback implements Runnable {
    public final PlacesFetchTask task;

    public RequestFailureCallback(PlacesFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showToast(task.activity.getString(R.string.error_no_slow_internet2));
        DialogUtils.dismiss(task.activity.progressDialog);
    }
}
