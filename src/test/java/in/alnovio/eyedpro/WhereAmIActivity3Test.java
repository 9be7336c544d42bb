package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;
import in.alnovio.eyedpro.retrofit.data.remote.APIService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import standin.LocalAddresses;
import standin.LocationServer;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.LocationHelper;
import unnamed.ReverseGeocodeCallback;
import unnamed.RetrofitClient;
import unnamed.RetrofitClient2;
import unnamed.StringDecoder;
import unnamed.StringTable;

/**
 * Where am I: from the device's fix, the reverse geocode the main screen makes opens the screen,
 * which shows and speaks the address and the nearest landmarks in distance order, and the three
 * words. Refresh after moving gives the new ones.
 */
@RunWith(RobolectricTestRunner.class)
public class WhereAmIActivity3Test {
    static final String PLACES = "[" +
            "{\"name\":\"City Library\",\"category\":\"library\",\"lat\":12.9721,\"lon\":77.5950,\"address\":\"1 Library Road, Bengaluru\"}," +
            "{\"name\":\"Central Park\",\"category\":\"park\",\"lat\":12.9740,\"lon\":77.5946,\"address\":\"Park Street, Bengaluru\"}," +
            "{\"name\":\"Old Fort\",\"category\":\"museum\",\"lat\":12.9630,\"lon\":77.5760,\"address\":\"Fort Road, Bengaluru\"}," +
            "{\"name\":\"Lake View Cafe\",\"category\":\"cafe\",\"lat\":13.0300,\"lon\":77.6500,\"address\":\"9 Lake Road, Bengaluru\"}]";

    App app;
    ShadowLocationManager lm;
    LocationServer server;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        File places = File.createTempFile("places", ".json");
        Files.write(places.toPath(), PLACES.getBytes(StandardCharsets.UTF_8));
        System.setProperty("eyedpro.places", places.getPath());
        server = new LocationServer();
        String base = server.start();
        LocalAddresses.point(base, -449239721016101L); // the landmark service's hidden base address
        System.setProperty("eyedpro.here.url", base);
        System.setProperty("eyedpro.threewords.url", base);

        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        app.appConfig = new LocationHelper(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    void moveTo(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(4.2f);
        l.setTime(System.currentTimeMillis());
        lm.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (done.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", false);
    }

    /** As MainActivity.openWhereAmI: the last fix, reverse geocoded, opens the screen. */
    static Intent openWhereAmI(final Activity from) throws Exception {
        Location last = LocationServices.getFusedLocationProviderClient(from).getLastLocation().getResult();
        RetrofitClient2.getClient().create(APIService.class)
                .hereMapsReverseGeocode(StringDecoder.decode(-190399221955365L), StringDecoder.decode(-190588200516389L),
                        last.getLatitude() + StringDecoder.decode(-190390632020773L) + last.getLongitude())
                .enqueue(new ReverseGeocodeCallback(from));
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static String spoken() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void showsAndSpeaksAddressLandmarksAndThreeWords() throws Exception {
        moveTo(12.9716, 77.5946);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = openWhereAmI(main);
        assertEquals(WhereAmIActivity3.class.getName(), intent.getComponent().getClassName());

        // (onResume is left out: it looks a system service up by a hidden name)
        final WhereAmIActivity3 screen = Robolectric.buildActivity(WhereAmIActivity3.class, intent).create().start().get();
        await(() -> screen.landmarks.size() == 4 && screen.findViewById(R.id.btn_threeWord).hasOnClickListeners());

        assertEquals("1 Library Road, Bengaluru", screen.currentAddress);
        assertEquals("City Library", screen.landmarks.get(0).publicPlaceName);
        assertEquals("Central Park", screen.landmarks.get(1).publicPlaceName);
        assertEquals("Old Fort", screen.landmarks.get(2).publicPlaceName);
        assertTrue(screen.landmarks.get(1).distance < screen.landmarks.get(2).distance);
        String shown = ((TextView) screen.findViewById(R.id.tv_current_address)).getText().toString();
        assertTrue(shown, shown.contains("1 Library Road, Bengaluru") && shown.contains("City Library"));
        assertEquals(4, screen.placesList.getAdapter().getCount());
        assertEquals(shown, spoken());
        String words = ((Button) screen.findViewById(R.id.btn_threeWord)).getText().toString();
        assertTrue(words, words.contains(LocationServer.words(12.9716, 77.5946)));

        // refresh after moving: a fresh screen with the new address and landmarks
        moveTo(12.9632, 77.5762);
        // The refresh button's listener first looks the connectivity service up by a hidden name
        // (null here); past that check it makes this call:
        Location last = screen.app.appConfig.lastLocation;
        RetrofitClient.getClient().create(APIService.class)
                .hereMapsReverseGeocode(StringTable.decode(-455067991636773L), StringTable.decode(-455256970197797L),
                        last.getLatitude() + StringTable.decode(-455059401702181L) + last.getLongitude())
                .enqueue(new ReverseGeocodeCallback(screen));
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertTrue(screen.isFinishing());
        final WhereAmIActivity3 moved = Robolectric.buildActivity(WhereAmIActivity3.class, next[0]).create().start().get();
        await(() -> moved.landmarks.size() == 4);
        assertEquals("Fort Road, Bengaluru", moved.currentAddress);
        assertEquals("Old Fort", moved.landmarks.get(0).publicPlaceName);
    }

    /** The screen as the main screen's reverse geocode opens it, once its landmarks are in. */
    WhereAmIActivity3 open() throws Exception {
        moveTo(12.9716, 77.5946);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        final WhereAmIActivity3 screen = Robolectric.buildActivity(WhereAmIActivity3.class, openWhereAmI(main)).create().start().get();
        await(() -> screen.landmarks.size() == 4);
        return screen;
    }

    @Test
    public void shareSendsTheAddress() throws Exception {
        final WhereAmIActivity3 screen = open();
        screen.shareButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1 Library Road, Bengaluru") && text.contains("geo:12.9716,77.5946"));
    }

    @Test
    public void noAddressForTheFixSaysSo() throws Exception {
        moveTo(-33.8688, 151.2093); // no place of the list within reach: the reply has no result
        System.setProperty("eyedpro.places", "/nonexistent");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Location last = LocationServices.getFusedLocationProviderClient(main).getLastLocation().getResult();
        RetrofitClient2.getClient().create(APIService.class)
                .hereMapsReverseGeocode(StringDecoder.decode(-190399221955365L), StringDecoder.decode(-190588200516389L),
                        last.getLatitude() + StringDecoder.decode(-190390632020773L) + last.getLongitude())
                .enqueue(new ReverseGeocodeCallback(main));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.error_no_address_found), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Travel mode's toggle: Cancel turns it back off; Start starts the service with the address and
     * the chosen interval and distance; switching off sends the stop. (The service itself stops in
     * onStartCommand at the notification service's hidden name.)
     */
    @Test
    public void travelModeToggleStartsTheServiceAndSwitchingOffSendsTheStop() throws Exception {
        final WhereAmIActivity3 screen = open();
        screen.travelModeToggle.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.dialogButtonCancel)).performClick();
        assertFalse(dialog.isShowing() || screen.travelModeToggle.isChecked());
        assertNull(shadowOf(screen).getNextStartedService());

        screen.travelModeToggle.setChecked(true);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_text_start_trav_mode), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        Spinner time = dialog.findViewById(R.id.spinner_time);
        Spinner distance = dialog.findViewById(R.id.spinner_distance);
        time.setSelection(2);
        distance.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) dialog.findViewById(R.id.dialogButtonStart)).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(WhereAmITravelModeService.class.getName(), service.getComponent().getClassName());
        String message = service.getStringExtra(StringTable.get(-820664197806885L));
        assertTrue(message, message.startsWith("You are at 1 Library Road, Bengaluru"));
        assertEquals(WhereAmIActivity3.timeOptions.get(time.getSelectedItem().toString()), service.getStringExtra(StringTable.get(-821128054274853L)));
        assertEquals(WhereAmIActivity3.distanceOptions.get(distance.getSelectedItem().toString()), service.getStringExtra(StringTable.get(-820990615321381L)));

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        screen.travelModeToggle.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StringDecoder.decode(-261966262008613L), shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
