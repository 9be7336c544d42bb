package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ModuleApiServer;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MarketItemBuyTest {

    /**
     * A module whose trial is over: the page offers no new trial, only buying; the store's purchase
     * flow ends unpaid, the server is told so, and the page says the purchase was not completed.
     */
    @Test
    public void trialOverLeadsToBuyingWhichEndsUnpaid() throws Exception {
        ModuleApiServer server = ModuleApiServer.start(MarketTestData.withTrialOver(1));
        InAppBillingService.reset();
        InAppBillingService.addProduct(MarketTestData.SKUS[1], "Title", "About", "1.99");
        Context app = RuntimeEnvironment.getApplication();
        // "trial over" and "not purchased" as MarketItemActivity names them (the market hands them
        // over under other ids, which this build cannot join: see the report)
        MarketItemActivity page = Robolectric.buildActivity(MarketItemActivity.class, MarketTestData.itemIntent(app, 1,
                StringDecoder.decode(-696900420205349L), StringDecoder.decode(-716116103887653L),
                app.getString(R.string.expired_trial_message))).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.TRIAL_EXPIRED), page.trialButton.getText().toString());
        assertFalse(page.trialButton.isEnabled());
        assertTrue(page.buyButton.isEnabled());

        MainActivity.gridReloadPending = false;
        page.buyButton.performClick();
        MarketTestData.waitFor(() -> ShadowToast.getLatestToast() != null);

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.error_purchase_incomplete), toast.getText().toString());
        assertTrue(page.buyButton.isEnabled());
        assertFalse(page.trialStatusView.getText().toString().equals(app.getString(R.string.item_purchased_status)));
        String report = server.requests.get(server.requests.size() - 1);
        assertTrue(report, report.startsWith("PATCH privileges/purchase") && report.contains("Unable to buy item"));
        assertFalse(MainActivity.gridReloadPending);
    }
}
