package unnamed;

import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.billingutil.IabHelper;

import java.util.ArrayList;
import java.util.List;

/** Billing set up for MainActivity: asks the store which of the server's modules the user owns. */
public class PurchaseListener implements IabHelper.OnIabSetupFinishedListener {
    public final MainActivity activity;
    public final List<ResponseBody.modules> modules;
    public final PurchaseCallback callback;

    public PurchaseListener(MainActivity activity, List<ResponseBody.modules> modules, PurchaseCallback callback) {
        this.activity = activity;
        this.modules = modules;
        this.callback = callback;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess() || modules == null || activity.billingHelper == null) {
            return;
        }
        ArrayList<String> skus = new ArrayList<>();
        for (ResponseBody.modules module : modules) {
            skus.add(module.refName);
        }
        try {
            activity.billingHelper.queryInventoryAsync(true, skus, null, callback);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
