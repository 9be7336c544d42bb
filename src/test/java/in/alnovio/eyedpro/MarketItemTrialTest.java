package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ModuleApiServer;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MarketItemTrialTest {

    /** A module without a trial: "start trial" asks the server, which grants 7 days; the page shows the days left. */
    @Test
    public void startingATrialShowsItsDaysLeft() throws Exception {
        ModuleApiServer server = ModuleApiServer.start(MarketTestData.threeModules());
        // no main screen open (one left by an earlier test would get the privileges passed on)
        MainActivity.handler = null;
        Context app = RuntimeEnvironment.getApplication();
        // MarketActivity3's status for a module with no trial record, and its "not purchased" flag
        MarketItemActivity page = Robolectric.buildActivity(MarketItemActivity.class, MarketTestData.itemIntent(app, 0,
                StringDecoder.decode(-46676731329317L), StringDecoder.decode(-716116103887653L),
                app.getString(R.string.start_trial_message))).setup().get();
        assertTrue(page.trialButton.isEnabled());

        page.trialButton.performClick();
        MarketTestData.waitFor(() -> !page.trialButton.isEnabled());

        assertEquals(app.getString(R.string.TRIAL_ACTIVE), page.trialButton.getText().toString());
        assertTrue(page.trialStatusView.getText().toString().endsWith(app.getString(R.string.trial_days_left, "7")));
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("PATCH privileges/trial"));
        assertTrue(MainActivity.gridReloadPending);
        assertFalse(page.buyButton.getText().toString().equals(app.getString(R.string.item_purchased)));
    }
}
