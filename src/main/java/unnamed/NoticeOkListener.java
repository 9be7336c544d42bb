package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MarketActivity3;

/** OK on MarketActivity3's one-off notice: closes the notice. */
public class NoticeOkListener implements DialogInterface.OnClickListener {
    public final MarketActivity3 activity;

    public NoticeOkListener(MarketActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
