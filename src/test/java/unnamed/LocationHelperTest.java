package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/** The app's position keeper, as the main screen makes it: fixes from the device, each posted as 7863. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    public static Location fix(double lat, double lon, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(4.2f);
        l.setTime(time);
        return l;
    }

    /** Play services installed, location permitted and GPS on, as on a phone. */
    public static ShadowLocationManager device(Application app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    @Test
    public void fixesAreKeptAndPosted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager lm = device(app);
        lm.simulateLocation(fix(12.9716, 77.5946, 1000));
        final List<Integer> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what);
            }
        };

        LocationHelper helper = new LocationHelper(app, handler);
        shadowOf(Looper.getMainLooper()).idle();
        // connected: the last known fix is kept and posted, and updates run
        assertTrue(helper.apiConnected && helper.requestingUpdates && helper.isReady());
        assertEquals(12.9716, helper.getLatitude(), 1e-9);
        assertEquals(1, posted.size());

        lm.simulateLocation(fix(12.9750, 77.6000, 7000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(77.6000, helper.currentLocation.getLongitude(), 1e-9);
        assertEquals(12.9750, helper.getLatitude(), 1e-9);
        assertEquals(Integer.valueOf(7863), posted.get(posted.size() - 1));
        assertEquals(2, posted.size());
    }
}
