package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.OfflineOcrCaptureActivity;

/**
 * The activity is not kept, and clicks do nothing.
 */
public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(OfflineOcrCaptureActivity activity)
    {
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i )
    {
    }
}
