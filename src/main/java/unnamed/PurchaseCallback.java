package unnamed;

import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.billingutil.IabHelper;

import java.util.List;

/**
 * The store's inventory for MainActivity: each module the store says the user owns is reported to
 * the server as purchased; the server's answer (133) reaches MainActivity's handler.
 */
public class PurchaseCallback implements IabHelper.QueryInventoryFinishedListener {
    public final MainActivity activity;
    public final List<ResponseBody.modules> modules;

    public PurchaseCallback(MainActivity activity, List<ResponseBody.modules> modules) {
        this.activity = activity;
        this.modules = modules;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure() || modules == null) {
            return;
        }
        PurchaseClient client = PurchaseClient.getInstance(activity.getApplicationContext(), MainActivity.handler);
        for (ResponseBody.modules module : modules) {
            if (inventory.hasPurchase(module.refName)) {
                client.requestModulePurchase(module.modID, PurchasedModule.PURCHASED);
            }
        }
    }
}
