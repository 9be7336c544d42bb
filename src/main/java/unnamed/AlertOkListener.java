package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MarketActivity2;

/** OK on MarketActivity2's one-off notice: closes the notice. */
public class AlertOkListener implements DialogInterface.OnClickListener {
    public final MarketActivity2 activity;

    public AlertOkListener(MarketActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
