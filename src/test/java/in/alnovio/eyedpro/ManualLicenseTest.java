package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ManualLicenseTest {
    private Context app;

    @Before
    public void signedInUser() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.org", "secret");
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        App.appInfo.userName = "Reader";
        App.appInfo.userEmail = "reader@example.org";
        App.appInfo.userId = "user-1";
        App.appInfo.isLicensed = false;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // one unused key in the licence records
        Map<String, Object> record = new HashMap<>();
        record.put(StringDecoder.get(-876034916186917L), false);
        licence("KEY-1234").set(record);
    }

    private DocumentReference licence(String key) {
        return FirebaseFirestore.getInstance().collection(StringDecoder.get(-874789375671077L))
                .document(StringDecoder.get(-874849505213221L)).collection(StringDecoder.get(-874870980049701L)).document(key);
    }

    /** The licence link: the key follows the link's separator (a hidden string, here its id's text). */
    private Intent link(String key) {
        return new Intent(app, ManualLicenseActivity.class)
                .setData(Uri.parse("eyedpro:licence" + StringDecoder.get(-874780785736485L) + key));
    }

    @Test
    public void wrongKeyIsRefused() {
        Robolectric.buildActivity(ManualLicenseActivity.class, link("KEY-0000")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(StringDecoder.get(-492073429859109L), toast.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(App.appInfo.isLicensed);
    }

    @Test
    public void keyInTheRecordsIsAcceptedAndSaved() throws Exception {
        ManualLicenseActivity screen = Robolectric.buildActivity(ManualLicenseActivity.class, link("KEY-1234")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MarketTestData.waitFor(() -> App.appInfo.isLicensed);

        assertTrue(App.appInfo.prefs.getBoolean(StringDecoder.get(-364392642083621L), false));
        // saved where saveLicenseData writes the licence records (the same collection under other hidden ids)
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection(StringDecoder.get(-880158084791077L))
                .document(StringDecoder.get(-880218214333221L)).collection(StringDecoder.get(-880239689169701L))
                .document("KEY-1234").get().getResult().getData();
        assertEquals(true, saved.get(StringDecoder.get(-879333451070245L)));
        assertEquals("user-1", saved.get(StringDecoder.get(-879384990677797L)));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keyHeldByAnotherUserLeavesTheAppUnlicensed() throws Exception {
        Map<String, Object> held = new HashMap<>();
        held.put(StringDecoder.get(-876034916186917L), true);
        held.put(StringDecoder.get(-876086455794469L), "Someone Else");
        held.put(StringDecoder.get(-879758652832549L), new ArrayList<>(Arrays.asList("first use")));
        licence("KEY-5678").set(held);

        ManualLicenseActivity screen = Robolectric.buildActivity(ManualLicenseActivity.class, link("KEY-5678")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the attempt is logged in the key's record, where saveLicenseData writes
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection(StringDecoder.get(-880158084791077L))
                .document(StringDecoder.get(-880218214333221L)).collection(StringDecoder.get(-880239689169701L))
                .document("KEY-5678").get().getResult().getData();
        assertEquals(2, ((List<?>) saved.get(StringDecoder.get(-880033530739493L))).size());
        assertFalse(App.appInfo.isLicensed);
        assertFalse(App.appInfo.prefs.getBoolean(StringDecoder.get(-364392642083621L), false));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
