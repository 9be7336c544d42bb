package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import in.alnovio.eyedpro.App;

/** "Agree" on a market screen's refund-policy dialog: the acceptance is stored, so the dialog is not shown again. */
public class RefundAgreeListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RefundAgreeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.setRefundPolicyAccepted(true);
        dialog.dismiss();
    }
}
