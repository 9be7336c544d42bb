package unnamed;

import in.alnovio.eyedpro.R;

/** Run on the UI thread by PlacesFetchTask when every reply was empty: says so and closes the wait dialog. */
public class AllResponsesMatchedCallback implements Runnable {
    public final PlacesFetchTask task;

    public AllResponsesMatchedCallback(PlacesFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showToast(task.activity.getString(R.string.error_no_places_nearby));
        DialogUtils.dismiss(task.activity.progressDialog);
    }
}
