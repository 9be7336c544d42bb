package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MarketActivity2;

/** "Later" on MarketActivity2's refund-policy dialog: closes it unaccepted, so it shows again next time. */
public class RefundCancelListener implements DialogInterface.OnClickListener {
    public final MarketActivity2 activity;

    public RefundCancelListener(MarketActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
