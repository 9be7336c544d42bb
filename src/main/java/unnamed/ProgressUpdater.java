/*
 * Runnable that changes the progress dialog text on the task's activity to the translating-results
 * resource string.
 */
package unnamed;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity4;

public class ProgressUpdater implements Runnable {
  public final ImageRequestTask owner;

  public ProgressUpdater(ImageRequestTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    VisionActivity4 activity = this.owner.activity;
    activity.progressDialog.setMessage(activity.getResources().getString(R.string.event_translating_results));
  }
}
