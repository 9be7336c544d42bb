package unnamed;

import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.billingutil.IabHelper;

/** "Delete purchase" on MarketItemActivity: consumes the store's purchase of the page's SKU, if there is one. */
public class RemovePurchaseCallback implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnConsumeFinishedListener {
    public final MarketItemActivity activity;

    public RemovePurchaseCallback(MarketItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            activity.showToast(activity.getString(R.string.error_something_wrong2));
        } else if (!inventory.hasPurchase(activity.sku)) {
            activity.showToast(activity.getString(R.string.message_no_purchase));
        } else {
            try {
                activity.billingHelper.consumeAsync(inventory.getPurchase(activity.sku), this);
            } catch (IabHelper.IabAsyncInProgressException e) {
                activity.showToast(activity.getString(R.string.error_something_wrong2));
            }
        }
    }

    @Override
    public void onConsumeFinished(PurchaseInfo purchase, IabResult result) {
        activity.showToast(activity.getString(result.isSuccess() ? R.string.message_purchase_removed : R.string.error_something_wrong2));
    }
}
