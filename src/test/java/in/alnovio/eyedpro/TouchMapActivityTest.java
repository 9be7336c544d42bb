package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocationHelper;
import unnamed.LocationHelperTest;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class TouchMapActivityTest {

    @Test
    public void youAreHereAtTheDevicesFixOneTitledMarkerPerPlaceAndLongPressLeavesOneDraggable() {
        App app = (App) RuntimeEnvironment.getApplication();
        // the device's fix, kept as the main screen keeps it
        LocationHelperTest.device(app).simulateLocation(LocationHelperTest.fix(12.9716, 77.5946, 1000));
        app.appConfig = new LocationHelper(app);
        shadowOf(Looper.getMainLooper()).idle();
        // the lists this screen reads: names, distances, latitudes, longitudes
        Intent intent = new Intent(app, TouchMapActivity.class)
                .putStringArrayListExtra(StringDecoder.decode(-588160438205221L), new ArrayList<>(Arrays.asList("Near Cafe", "Bank")))
                .putStringArrayListExtra(StringDecoder.decode(-588259222453029L), new ArrayList<>(Arrays.asList("199.4", "1020.6")))
                .putStringArrayListExtra(StringDecoder.decode(-588349416766245L), new ArrayList<>(Arrays.asList("12.9734", "12.9808")))
                .putStringArrayListExtra(StringDecoder.decode(-588413841275685L), new ArrayList<>(Arrays.asList("77.5946", "77.5946")));
        TouchMapActivity activity = Robolectric.buildActivity(TouchMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GoogleMap map = activity.map;
        assertEquals(3, map.markers.size());
        assertEquals(new LatLng(12.9716, 77.5946), map.markers.get(0).getPosition());
        assertEquals(new LatLng(12.9716, 77.5946), map.camera.target);
        // each place's title is its name and rounded distance, for TalkBack
        assertTrue(map.markers.get(1).getTitle().startsWith("Near Cafe"));
        assertTrue(map.markers.get(1).getTitle().contains("199"));
        assertTrue(map.markers.get(2).getTitle().startsWith("Bank"));
        assertTrue(map.markers.get(2).getTitle().contains("1021"));
        assertEquals(new LatLng(12.9808, 77.5946), map.markers.get(2).getPosition());

        map.longPress(new LatLng(12.975, 77.6));
        assertEquals(1, map.markers.size());
        Marker dropped = map.markers.get(0);
        assertTrue(dropped.isDraggable());
        map.drag(dropped, new LatLng(12.976, 77.601));
        assertEquals(new LatLng(12.976, 77.601), dropped.getPosition());
    }
}
