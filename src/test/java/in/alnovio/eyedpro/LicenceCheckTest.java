package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import in.alnovio.eyedpro.database.FirebaseDBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ModuleApiServer;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @After
    public void closeMainScreen() {
        // later tests start with no main screen open
        MainActivity.handler = null;
        FirebaseDBHelper.handler = null;
    }

    /**
     * The checks MainActivity runs at start once the user record is there (7910/7911 call
     * verifySignature): the licence server refuses, the handler's 7874 / 7897 branch deactivates
     * the app, records the refusal and reports the state to the server. The screen's own start
     * stops at the hidden connectivity-service name, after InitTask has set up App.appInfo and the handler.
     */
    @Test
    public void licenceCheckAtStartEndsRefused() throws Exception {
        ModuleApiServer server = ModuleApiServer.start(MarketTestData.threeModules());
        FirebaseDBHelper.licenseLvl = null;
        final MainActivity activity = MainActivityTest.startUntilReady();
        App.appInfo.setActivated(true);

        MainActivity.verifySignature(activity);
        MarketTestData.waitFor(() -> activity.trialModuleNames.contains("7897"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(App.appInfo.activated);
        assertFalse(App.appInfo.isLicensed);
        assertEquals(StringDecoder.decode(-800752729422629L), FirebaseDBHelper.licenseLvl);
        MarketTestData.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST state")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST state") && r.contains("\"activated\":false")));
    }
}
