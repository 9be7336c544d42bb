/*
 * Setup callback for the billing helper. It dismisses the activity's progress dialog on every
 * result, and on failure it also shows a toast whose text comes from StringTable.
 */
package unnamed;

import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.billingutil.IabHelper;

public class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {

    public final MarketItemActivity activity;

    public BillingSetupListener(MarketItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {

        DialogUtils.dismiss(activity.progressDialog);

        if (!result.isSuccess()) {
            activity.showToast(
                    StringTable.decode(-476109036419877L));
        }

    }

}
