package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Arrays;
import unnamed.CategoryAdapter;
import unnamed.RateManager;
import unnamed.StringDecoder;

/** The main screen's own jobs, as far as its start runs under the stand-in string decoder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Starts the main screen; its start stops at the hidden connectivity-service name, after the grid listener, rate dialog, toast and changelog. */
    static MainActivity start() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.create();
        } catch (NullPointerException stop) {
            // isNetworkAvailable: getSystemService(hidden name) is null
        }
        return controller.get();
    }

    /** Starts the main screen as a fresh process would, and waits until InitTask has set up App.appInfo and the handler. */
    static MainActivity startUntilReady() throws Exception {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // no settings, handler or rate dialog left by an earlier test in this JVM
        App.appInfo = null;
        MainActivity.handler = null;
        RateManager.instance = null;
        final MainActivity activity = start();
        MarketTestData.waitFor(() -> App.appInfo != null && MainActivity.handler != null);
        return activity;
    }

    /** Starts the main screen and taps the grid entry with this label (buildMenuItems, which fills the grid, stops at the hidden connectivity-service name). */
    static MainActivity tapEntry(int label) {
        final MainActivity activity = start();
        final GridView grid = activity.findViewById(R.id.gridview);
        grid.setAdapter(new CategoryAdapter(activity, new ArrayList<>(Arrays.asList(activity.getString(label)))));
        grid.performItemClick(null, 0, 0);
        return activity;
    }

    private static SharedPreferences ratePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    @Before
    public void freshProcess() {
        App.appInfo = null;
        RateManager.instance = null;
    }

    @Test
    public void welcomesAndShowsTheChangelogOncePerVersion() {
        start();
        final String log = RuntimeEnvironment.getApplication().getString(R.string.changelog_full);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_welcome), Screen.toast());
        assertTrue(texts().toString(), texts().contains(log));
        final AlertDialog changelog = (AlertDialog) ShadowDialog.getLatestDialog();
        changelog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        start();
        assertFalse(texts().toString(), texts().contains(log));
    }

    @Test
    public void rateDialogShowsWhenDueAndNotBefore() {
        ratePrefs().edit().putLong("android_rate_install_date", System.currentTimeMillis() - 6 * DAY)
                .putInt("android_rate_launch_times", 13).apply();
        start();
        assertFalse(texts().contains(RuntimeEnvironment.getApplication().getString(R.string.rate_dialog_message)));
        start();
        assertTrue(texts().contains(RuntimeEnvironment.getApplication().getString(R.string.rate_dialog_message)));
    }

    private static java.util.List<String> texts() {
        final java.util.List<String> out = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.addAll(Screen.texts(dialog.getWindow().getDecorView()));
            }
        }
        return out;
    }

    @Test
    public void gridEntryAsksItsPermissionsThenOpensItsScreen() {
        final MainActivity activity = tapEntry(R.string.main_item_read_text);
        assertEquals(136, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // the user allows camera and storage, under the names that the screen checks
        shadowOf(activity.getApplication()).grantPermissions(StringDecoder.decode(-182281733765925L),
                StringDecoder.decode(-182393402915621L), StringDecoder.decode(-163091819887397L),
                StringDecoder.decode(-163315158186789L));
        activity.onRequestPermissionsResult(136, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(OcrCaptureActivity6.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void colourReaderEntryOpensTheBlobReader() {
        final MainActivity activity = tapEntry(R.string.market_item_color_reader);
        assertEquals(ColorReadingBlobActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntryOpensItsScreen() {
        final MainActivity activity = start();
        final NavigationView drawer = activity.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.settings, 0);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfEntryAsksForStorageThenOpensTheRecentList() {
        final MainActivity activity = tapEntry(R.string.market_item_pdf_reader_plus);
        assertEquals(122, shadowOf(activity).getLastRequestedPermission().requestCode);
        // refused: a toast asks for the permission, nothing opens
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(122, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.message_perm_grant), Screen.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // allowed, under the name that openPdfList checks: the recent-PDF list opens
        shadowOf(activity.getApplication()).grantPermissions(StringDecoder.decode(-165204943797029L));
        activity.onRequestPermissionsResult(122, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PdfPlusRecentListActivity3.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedNewsPermissionsAreNotAskedForAgainAtOnce() {
        final MainActivity activity = start();
        final GridView grid = activity.findViewById(R.id.gridview);
        // the news entry, under its hidden label as the grid listener compares it
        grid.setAdapter(new CategoryAdapter(activity, new ArrayList<>(Arrays.asList(StringDecoder.decode(-154802533006117L)))));
        grid.performItemClick(null, 0, 0);
        assertEquals(120, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(120, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.message_perm_grant), Screen.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
