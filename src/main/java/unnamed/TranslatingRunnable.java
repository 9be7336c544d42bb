/*
 * Changes the owner activity's progress dialog message to the translating-results string. Since it
 * updates a view, it must run on the UI thread.
 */
package unnamed;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SeeObjectActivity;

public class TranslatingRunnable implements Runnable {
    public final ImageUploadTask owner;


    public TranslatingRunnable(ImageUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SeeObjectActivity activity = owner.activity;
        activity.progressDialog.setMessage(activity.getResources()
                .getString(R.string.event_translating_results));
    }
}
