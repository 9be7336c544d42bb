package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.MarketActivity;
import in.alnovio.eyedpro.R;

import java.util.List;

/** MarketActivity's handler for PurchaseClient results: 7872 brings the module list (null on failure). */
public class LegacyMarketHandler extends Handler {
    public final MarketActivity activity;

    public LegacyMarketHandler(MarketActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7872) {
            activity.responseModules = (List) msg.obj;
            if (activity.responseModules != null) {
                activity.loadMarketItems(activity.responseModules);
            } else {
                activity.showToast(activity.getString(R.string.error_something_wrong2));
            }
        }
    }
}
