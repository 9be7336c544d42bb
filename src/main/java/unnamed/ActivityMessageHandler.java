/*
 * Handler that runs the activity's UI work on whichever looper it was built with. Message code
 * 7898 shows msg.obj as a toast, 7899 dismisses the activity's progress dialog through
 * DialogUtils, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.OcrCaptureActivity4;

public class ActivityMessageHandler extends Handler {

    public final OcrCaptureActivity4 activity;

    /**
     * Passing the looper to super makes handleMessage run on that looper's thread, not on the
     * sender's.
     */
    public ActivityMessageHandler(OcrCaptureActivity4 activity,
                                  Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        StringTable.decode(-887682867493669L);
        StringTable.decode(-887768766839589L);

        switch (msg.what) {

            // msg.obj must be a String for this code, or the cast throws ClassCastException.
            case 7898:
                activity.showToast((String) msg.obj);

                break;
            case 7899:
                DialogUtils.dismiss(activity.progressDialog);
                break;

        }
    }

}
