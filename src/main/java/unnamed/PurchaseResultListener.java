/*
 * Runs when billing helper setup finishes. On failure it shows a toast; on success it asks
 * billingHelper to query inventory for the activity's single sku, and passes the stored listener
 * to receive the result.
 */
package unnamed;

import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.billingutil.IabHelper;

import java.util.ArrayList;

public class PurchaseResultListener implements IabHelper.OnIabSetupFinishedListener {
    public final MarketItemActivity activity;
    public final IabHelper.QueryInventoryFinishedListener listener;

    public PurchaseResultListener(MarketItemActivity activity, IabHelper.QueryInventoryFinishedListener listener) {
        this.activity = activity;
        this.listener =listener;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {

        if (!result.isSuccess()) {
            // Handle error
            String message = StringDecoder.decode(-950372210146085L) + result;
            activity.showToast(StringDecoder.decode(-950526828968741L));
        }
        else {
            try {
                ArrayList<String> skuList = new ArrayList<> ();
                skuList.add(activity.sku);
                // The query is asynchronous, so its result arrives through listener and not here.
                activity.billingHelper.queryInventoryAsync(true,skuList, null, listener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                // Another async operation is still in progress.
                activity.showToast(StringDecoder.decode(-950612728314661L));
                // When the query cannot start, the user sees a toast and no retry is made.
                e.printStackTrace();
            }
        }

    }
}
