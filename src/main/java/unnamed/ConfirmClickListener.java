/*
 * Dialog button listener that sets the app-wide App.appInfo flag to true on any button press; the
 * constructor's activity argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivityMLKit;

public class ConfirmClickListener implements DialogInterface.OnClickListener
{

    public ConfirmClickListener(OcrCaptureActivityMLKit activity)
    {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.setFlag(Boolean.TRUE);
    }
}
