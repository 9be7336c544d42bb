package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.MarketActivity3;
import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.R;

/**
 * MarketItemActivity's handler for PurchaseClient results: 7882 the privileges after a trial
 * request, 133 / -133 the server's record of a purchase, 7898 a notice. The privileges and the
 * purchase record are passed on to MainActivity's handler, which keeps the local module tables.
 */
public class MainThreadHandler extends Handler {
    public final MarketItemActivity activity;

    public MainThreadHandler(MarketItemActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7882) {
            DialogUtils.dismissDialog(activity.progressDialog);
            ResponseBody body = (ResponseBody) msg.obj;
            ResponseBody.User_privileges_attributes trial = null;
            if (body != null && body.getUserPrivilegesList() != null) {
                for (ResponseBody.User_privileges_attributes privilege : body.getUserPrivilegesList()) {
                    if (privilege.modID == activity.modId) {
                        trial = privilege;
                    }
                }
            }
            if (trial == null) {
                activity.showToast(activity.getString(R.string.error_trial_refused));
                return;
            }
            activity.trialButton.setText(activity.getString(R.string.TRIAL_ACTIVE));
            activity.trialButton.setEnabled(false);
            activity.trialStatusView.setText(activity.getString(R.string.active_trial_message) + " "
                    + activity.getString(R.string.trial_days_left, trial.expiring_in));
            MainActivity.gridReloadPending = true;
            MarketActivity3.reloadPending = true;
            passOn(msg);
        } else if (msg.what == 133) {
            passOn(msg);
        } else if (msg.what == -133) {
            activity.showToast(activity.getString(R.string.error_purchase_incomplete));
        } else if (msg.what == 7898) {
            DialogUtils.dismissDialog(activity.progressDialog);
            activity.showToast((String) msg.obj);
        }
    }

    private void passOn(Message msg) {
        if (MainActivity.handler != null) {
            MainActivity.handler.sendMessage(Message.obtain(msg));
        }
    }
}
