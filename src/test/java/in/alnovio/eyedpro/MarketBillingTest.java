package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.InAppBillingService;

import in.alnovio.eyedpro.billingutil.IabHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MarketBillingTest {
    private IabResult setup;
    private Inventory inventory;

    /**
     * As the market does: billing set-up, then the inventory of the modules' SKUs. The store has
     * their details and no purchase, until the test's own call sets one.
     */
    @Test
    public void storeAnswersUnpaidUntilTheTestSetsAPurchase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InAppBillingService.reset();
        for (String sku : MarketTestData.SKUS) {
            InAppBillingService.addProduct(sku, "Title of " + sku, "About " + sku, "1.99");
        }
        IabHelper helper = new IabHelper(app, StringDecoder.decode(-46801285380901L));
        helper.startSetup(result -> setup = result);
        MarketTestData.waitFor(() -> setup != null);
        assertTrue(setup.isSuccess());

        helper.queryInventoryAsync(true, Arrays.asList(MarketTestData.SKUS), null, (result, inv) -> inventory = inv);
        MarketTestData.waitFor(() -> inventory != null);
        for (String sku : MarketTestData.SKUS) {
            assertTrue(inventory.hasDetails(sku));
            assertFalse(inventory.hasPurchase(sku));
        }
        assertEquals("Title of module_colour_reader", inventory.getSkuDetails("module_colour_reader").title);

        InAppBillingService.addPurchase(app.getPackageName(), "module_colour_reader");
        inventory = null;
        helper.queryInventoryAsync(true, Arrays.asList(MarketTestData.SKUS), null, (result, inv) -> inventory = inv);
        MarketTestData.waitFor(() -> inventory != null);
        assertTrue(inventory.hasPurchase("module_colour_reader"));
        assertFalse(inventory.hasPurchase("module_reader_plus"));
    }
}
