/*
 * Dialog click handler that sets App.appInfo to true and then refreshes the OcrOutputActivity,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrOutputActivity;

public class OcrOutputClickListener implements DialogInterface.OnClickListener {

    public final OcrOutputActivity activity;

    public OcrOutputClickListener(OcrOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.set(true);
        activity.refresh();
    }

}
