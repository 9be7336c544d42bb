package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.LocationServer;
import standin.PlaceList;
import standin.PlacesExploreRoute;
import unnamed.LocationHelper;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class NearByPlacesActivity3Test {
    private LocationServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("eyedpro.here.url");
    }

    @Test
    public void listsPlacesOfTheCategoryWithinTheRadiusNearestFirst() throws Exception {
        // around 12.9716,77.5946: two cafes within 1 km (900 m and 200 m), one 3 km away, a bank at 100 m
        server = PlacesExploreRoute.addTo(new LocationServer(PlaceList.fromJson("["
                + "{\"name\":\"Far Cafe\",\"category\":\"eat-drink\",\"lat\":12.9797,\"lon\":77.5946,\"address\":\"B Road\"},"
                + "{\"name\":\"Outside Cafe\",\"category\":\"eat-drink\",\"lat\":12.9986,\"lon\":77.5946,\"address\":\"C Road\"},"
                + "{\"name\":\"Near Cafe\",\"category\":\"eat-drink\",\"lat\":12.9734,\"lon\":77.5946,\"address\":\"A Road\"},"
                + "{\"name\":\"Bank\",\"category\":\"atm-bank-exchange\",\"lat\":12.9725,\"lon\":77.5946,\"address\":\"D Road\"}]")));
        System.setProperty("eyedpro.here.url", server.start());
        App app = (App) RuntimeEnvironment.getApplication();
        app.locationHelper = new LocationHelper(app);
        Location here = new Location("gps");
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        app.locationHelper.location = here;

        // the extras this screen reads: radius, and the category (checked and read under its two keys)
        Intent intent = new Intent(app, NearByPlacesActivity3.class)
                .putExtra(StringDecoder.decode(-477139828570917L), 1000)
                .putExtra(StringDecoder.decode(-477169893341989L), "eat-drink")
                .putExtra(StringDecoder.decode(-477234317851429L), "eat-drink");
        NearByPlacesActivity3 activity = Robolectric.buildActivity(NearByPlacesActivity3.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.placeNames.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("Near Cafe", "Far Cafe"), activity.placeNames);
        assertEquals(200, activity.distances.get(0), 5);
        assertEquals(900, activity.distances.get(1), 10);
        assertEquals(activity.getString(R.string.place_row, "Near Cafe", Math.round(activity.distances.get(0))),
                activity.placesList.getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.message_found_places, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoLocationYetTheWaitDialogCloses() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.locationHelper = null;
        Intent intent = new Intent(app, NearByPlacesActivity3.class)
                .putExtra(StringDecoder.decode(-477139828570917L), 1000)
                .putExtra(StringDecoder.decode(-477169893341989L), "eat-drink")
                .putExtra(StringDecoder.decode(-477234317851429L), "eat-drink");
        NearByPlacesActivity3 activity = Robolectric.buildActivity(NearByPlacesActivity3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
    }

    /** A tapped place as PlaceActivity reads it (its create, new intent and resume read each extra under their own ids); no distance when distance is null. */
    private static Intent place(String name, String distance, String lat, String lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class)
                .putExtra(StringDecoder.decode(-810626859236133L), name).putExtra(StringDecoder.decode(-811653356419877L), name)
                .putExtra(StringDecoder.decode(-811374183545637L), name)
                .putExtra(StringDecoder.decode(-811095010671397L), lat).putExtra(StringDecoder.decode(-811829450079013L), lat)
                .putExtra(StringDecoder.decode(-811550277204773L), lat)
                .putExtra(StringDecoder.decode(-811146550278949L), lon).putExtra(StringDecoder.decode(-811880989686565L), lon)
                .putExtra(StringDecoder.decode(-811601816812325L), lon);
        return distance == null ? intent : intent.putExtra(StringDecoder.decode(-811709190994725L), distance)
                .putExtra(StringDecoder.decode(-811430018120485L), distance);
    }

    /** Runs one step of the place screen; like its create, each step stops at the hidden connectivity-service name. */
    private static void untilNetworkCheck(Runnable step) {
        try {
            step.run();
        } catch (NullPointerException stop) {
            assertEquals(stop.toString(), "isNetworkAvailable", stop.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void aPlaceWithoutDistanceResumesAsFarAsItsCreate() {
        ActivityController<PlaceActivity> screen = Robolectric.buildActivity(PlaceActivity.class, place("Near Cafe", null, "12.9734", "77.5946"));
        untilNetworkCheck(screen::create);
        untilNetworkCheck(() -> screen.start().resume());
        assertEquals("Near Cafe", screen.get().nameView.getText().toString());
    }

    @Test
    public void aNewPlaceStaysTheTargetAfterResume() {
        ActivityController<PlaceActivity> screen = Robolectric.buildActivity(PlaceActivity.class, place("Near Cafe", "200.0", "12.9734", "77.5946"));
        untilNetworkCheck(screen::create);
        untilNetworkCheck(() -> screen.newIntent(place("Far Cafe", "900.0", "12.9797", "77.5946")));
        untilNetworkCheck(() -> screen.start().resume());
        assertEquals("Far Cafe", screen.get().nameView.getText().toString());
        assertEquals(Double.parseDouble(screen.get().latitude), screen.get().location.latitude, 0);
    }
}
