/*
 * Handles messages for MarketActivity2 on the given Looper and acts only on what 7872. For that
 * code, msg.obj is stored as the activity's module list and loaded. If it is null, the progress
 * dialog is dismissed and an error toast is shown instead. Other codes fall through the switch
 * with no effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.MarketActivity2;
import in.alnovio.eyedpro.R;

import java.util.List;

public class MarketActivityHandler extends Handler {
    public final MarketActivity2 activity;

    public MarketActivityHandler(MarketActivity2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        int what = msg.what;
        StringDecoder.decode(-786630876953381L);
        StringDecoder.decode(-786648056822565L);
        switch (what) {
            case 7872:
                // Raw cast, so an obj that is not a List throws ClassCastException.
                activity.responseModules = (List) msg.obj;
                if (activity.responseModules != null) {
                    activity.loadMarketItems(activity.responseModules);
                }else {
                    DialogUtils.dismissDialog(activity.progressDialog);
                    activity.showToast(activity.getString(R.string.error_something_wrong2));
                }
                break;
        }

    }
}
