package in.alnovio.eyedpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.ModuleApiServer;
import unnamed.StringDecoder;

/** The back end's calls from the main screen: sign-in, the app-info request, the update download and the first setup's registration. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** An e-mail address; its separator is a hidden string, here its id's text. */
    private static final String KNOWN = "reader" + StringDecoder.decode(-175422670994213L) + "mail.example";
    private ModuleApiServer server;
    private MainActivity activity;

    @Before
    public void mainScreen() throws Exception {
        final JsonObject data = MarketTestData.threeModules();
        final JsonObject user = new JsonObject();
        user.addProperty("email", KNOWN);
        user.addProperty("user_name", "Reader");
        user.addProperty("password", "pw-1");
        user.addProperty("user_id", "42");
        final JsonArray users = new JsonArray();
        users.add(user);
        data.add("users", users);
        data.addProperty("latest_version", 90);
        data.addProperty("force_update", false);
        server = ModuleApiServer.start(data);
        activity = MainActivityTest.startUntilReady();
    }

    @After
    public void closeMainScreen() {
        MainActivity.handler = null;
        FirebaseDBHelper.handler = null;
    }

    /** The sign-in dialog's agree button opens the account picker; the picked account signs in. */
    private void signIn(String email) {
        activity.showLoginDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(StringDecoder.decode(-174228670085925L), email));
    }

    @Test
    public void knownAccountSignsInWithItsUser() throws Exception {
        signIn(KNOWN);
        MarketTestData.waitFor(() -> "42".equals(App.appInfo.serverUserId));
        assertEquals("Reader", App.appInfo.userName);
        assertEquals("pw-1", App.appInfo.password);
        assertEquals("42", App.appInfo.prefs.getString("serverUserId", null));
    }

    @Test
    public void unknownAccountIsToldSomethingWentWrong() throws Exception {
        final String wrong = activity.getString(R.string.error_something_wrong);
        signIn("nobody" + StringDecoder.decode(-175422670994213L) + "mail.example");
        MarketTestData.waitFor(() -> wrong.equals(Screen.toast()));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST login")));
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        MainActivity.sendAppInfoRequest(activity);
        final String update = activity.getString(R.string.goto_playstore);
        MarketTestData.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && update.equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())));
    }

    @Test
    public void downloadedUpdateIsHandedToTheInstallerAsContent() throws Exception {
        final File bucket = Files.createTempDirectory("storage").toFile();
        System.setProperty("eyedpro.storage", bucket.getPath());
        final byte[] apk = {'P', 'K', 3, 4};
        Files.write(new File(bucket, StringDecoder.decode(-143734402284325L) + "null").toPath(), apk);
        Settings.Secure.putInt(activity.getContentResolver(), StringDecoder.decode(-473214228462373L), 1);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity.getApplication()).grantPermissions(StringDecoder.decode(-143923380845349L));
        try {
            activity.onRequestPermissionsResult(18976, new String[0], new int[0]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("eyedpro.storage");
        }
        final Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", installer.getData().getScheme());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(apk, ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void firstSetupRegistersTheDevice() throws Exception {
        activity.onRequestPermissionsResult(125, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        final long end = System.currentTimeMillis() + 10000;
        while (server.data.getAsJsonArray("devices").size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, server.data.getAsJsonArray("devices").size());
    }
}
