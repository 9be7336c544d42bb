package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MarketActivity3;

/** "Later" on MarketActivity3's refund-policy dialog: closes it unaccepted, so it shows again next time. */
public class RefundLaterListener implements DialogInterface.OnClickListener {
    public final MarketActivity3 activity;

    public RefundLaterListener(MarketActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
