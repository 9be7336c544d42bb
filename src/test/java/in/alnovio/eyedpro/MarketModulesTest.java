package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import in.alnovio.eyedpro.Models.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ModuleApiServer;
import unnamed.PurchaseClient;

@RunWith(RobolectricTestRunner.class)
public class MarketModulesTest {

    /** The market asks PurchaseClient for the modules; the three of the server's data come back as 7872. */
    @Test
    public void marketGetsTheThreeModulesOfTheServer() throws Exception {
        ModuleApiServer.start(MarketTestData.threeModules());
        final List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        PurchaseClient.getInstance(RuntimeEnvironment.getApplication(), handler).fetchModules();
        MarketTestData.waitFor(() -> !answers.isEmpty());

        assertEquals(7872, answers.get(0).what);
        List<ResponseBody.modules> modules = (List<ResponseBody.modules>) answers.get(0).obj;
        assertEquals(3, modules.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(MarketTestData.SKUS[i], modules.get(i).refName);
            assertEquals(MarketTestData.MOD_IDS[i], modules.get(i).modID);
        }
    }
}
