package in.alnovio.eyedpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.alnovio.eyedpro.Models.TrialModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.ModuleApiServer;

/** The market tests' data: three modules on the module API stand-in, and a wait for async answers. */
final class MarketTestData {
    static final String[] SKUS = {"module_reader_plus", "module_colour_reader", "module_pdf_plus"};
    static final int[] MOD_IDS = {115, 116, 117};

    private MarketTestData() {
    }

    /** The module API's data: three modules, no privileges yet, trials of 7 days. */
    static JsonObject threeModules() {
        JsonObject data = new JsonObject();
        JsonArray modules = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(i + 1));
            m.addProperty("modID", MOD_IDS[i]);
            m.addProperty("refName", SKUS[i]);
            m.addProperty("modName", "Module " + (i + 1));
            modules.add(m);
        }
        data.add("modules", modules);
        JsonObject trial = new JsonObject();
        trial.addProperty("days", 7);
        trial.addProperty("status", TrialModule.TRIAL_ACTIVE);
        data.add("trial", trial);
        return data;
    }

    /** The same, with a trial of module index that ended yesterday. */
    static JsonObject withTrialOver(int index) {
        JsonObject data = threeModules();
        SimpleDateFormat format = new SimpleDateFormat(ModuleApiServer.DATE_FORMAT, Locale.US);
        long day = 24L * 60 * 60 * 1000;
        JsonObject p = new JsonObject();
        p.addProperty("id", "1");
        p.addProperty("modID", MOD_IDS[index]);
        p.addProperty("refName", SKUS[index]);
        p.addProperty("startDate", format.format(new Date(System.currentTimeMillis() - 8 * day)));
        p.addProperty("endDate", format.format(new Date(System.currentTimeMillis() - day)));
        p.addProperty("status", TrialModule.TRIAL_EXPIRED);
        JsonArray privileges = new JsonArray();
        privileges.add(p);
        data.add("user_privileges", privileges);
        return data;
    }

    /**
     * The intent a market row opens MarketItemActivity with (MarketItemClickListener3's extras,
     * under the keys MarketItemActivity reads), for module index with the given trial status and
     * purchase flag.
     */
    static android.content.Intent itemIntent(android.content.Context context, int index, String trialStatus,
                                             String purchaseStatus, String statusText) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "in.alnovio.eyedpro.MarketItemActivity");
        intent.putExtra(unnamed.StringDecoder.decode(-695959822367525L), SKUS[index]);
        intent.putExtra(unnamed.StringDecoder.decode(-696019951909669L), "Title of " + SKUS[index]);
        intent.putExtra(unnamed.StringDecoder.decode(-696088671386405L), "About " + SKUS[index]);
        intent.putExtra(unnamed.StringDecoder.decode(-696153095895845L), "1.99");
        intent.putExtra(unnamed.StringDecoder.decode(-696221815372581L), index);
        intent.putExtra(unnamed.StringDecoder.decode(-696260470078245L), "About " + SKUS[index]);
        intent.putExtra(unnamed.StringDecoder.decode(-696324894587685L), MOD_IDS[index]);
        intent.putExtra(unnamed.StringDecoder.decode(-696363549293349L), trialStatus);
        intent.putExtra(unnamed.StringDecoder.decode(-696423678835493L), statusText);
        intent.putExtra(unnamed.StringDecoder.decode(-696488103344933L), purchaseStatus);
        intent.putExtra(unnamed.StringDecoder.decode(-696539642952485L), trialStatus);
        intent.putExtra(unnamed.StringDecoder.decode(-696604067461925L), -1);
        return intent;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
