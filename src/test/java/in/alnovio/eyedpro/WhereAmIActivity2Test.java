package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.widget.Button;
import android.widget.Spinner;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LocationHelper;
import unnamed.LocationLookup;
import unnamed.StopTravelClickListener;
import unnamed.StringDecoder;
import unnamed.StringTable;

/** Where am I v2 (opened by the main grid before the cut-off): places from LocationLookup, travel-mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class WhereAmIActivity2Test {

    @After
    public void tearDown() {
        LocationLookup.sInstance = null;
    }

    WhereAmIActivity2 start() {
        App app = (App) RuntimeEnvironment.getApplication();
        Location fix = new Location("gps");
        fix.setAccuracy(4.2f);
        app.appConfig = new LocationHelper(app);
        app.appConfig.currentLocation = fix;
        // what LocationLookup's Places and Geocoder lookups leave behind
        LocationLookup lookup = LocationLookup.getInstance(app, null);
        lookup.names = new ArrayList<>(Arrays.asList("Town Hall", "Far Cafe", "Near Cafe"));
        lookup.distances = new ArrayList<>(Arrays.asList("5.0", "900.0", "199.0"));
        lookup.latitudes = new ArrayList<>(Arrays.asList("12.9716", "12.9797", "12.9734"));
        lookup.longitudes = new ArrayList<>(Arrays.asList("77.5946", "77.5946", "77.5950"));
        lookup.typeLabels = new ArrayList<>(Arrays.asList("hall", "cafe", "cafe"));
        lookup.placeInfo = new CharSequence[]{"Town Hall", "MG Road"};
        lookup.addressResult = new CharSequence[]{"MG Road, Bengaluru"};
        // created and started; its onResume stops at a hidden system service name
        return Robolectric.buildActivity(WhereAmIActivity2.class).create().start().get();
    }

    @Test
    public void showsAddressAndNearestPlaceAndOpensATappedPlace() {
        WhereAmIActivity2 activity = start();
        String address = activity.addressView.getText().toString();
        assertTrue(address.contains("Town Hall"));
        assertTrue(address.contains("MG Road, Bengaluru"));
        assertTrue(address.contains("Near Cafe"));
        assertTrue(activity.gpsAccuracyView.getText().toString().contains("5"));
        assertEquals(Arrays.asList("Near Cafe", "Far Cafe"), activity.sortedPlaceNames);

        activity.placesList.getOnItemClickListener().onItemClick(activity.placesList, null, 0, 0);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getData().toString().startsWith("geo:12.9734,77.595"));
    }

    @Test
    public void refreshLeavesOutTheCurrentPlaceListedTwice() {
        WhereAmIActivity2 activity = start();
        // the lookup after a refresh names the current place twice, one after the other
        LocationLookup lookup = LocationLookup.getInstance(activity, null);
        lookup.names = new ArrayList<>(Arrays.asList("Town Hall", "Town Hall", "Near Cafe"));
        lookup.distances = new ArrayList<>(Arrays.asList("5.0", "6.0", "199.0"));
        lookup.latitudes = new ArrayList<>(Arrays.asList("12.9716", "12.9716", "12.9734"));
        lookup.longitudes = new ArrayList<>(Arrays.asList("77.5946", "77.5946", "77.5950"));
        lookup.typeLabels = new ArrayList<>(Arrays.asList("hall", "hall", "cafe"));
        activity.loadPlaces();
        assertEquals(Arrays.asList("Near Cafe"), activity.sortedPlaceNames);
        assertEquals(Arrays.asList("cafe"), activity.sortedPlaceIds);
    }

    @Test
    public void travelModeDialogStartsCancelsAndStops() {
        WhereAmIActivity2 activity = start();
        activity.travelModeButton.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner time = dialog.findViewById(R.id.spinner_time);
        Spinner distance = dialog.findViewById(R.id.spinner_distance);
        time.setSelection(1);
        distance.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.dialogStartButton.getContentDescription().toString().endsWith(distance.getSelectedItem().toString()));
        ((Button) dialog.findViewById(R.id.dialogButtonStart)).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(WhereAmITravelModeService.class.getName(), service.getComponent().getClassName());
        assertEquals(WhereAmIActivity2.timeOptions.get(time.getSelectedItem().toString()), service.getStringExtra(StringTable.get(-821128054274853L)));
        assertEquals(WhereAmIActivity2.distanceOptions.get(distance.getSelectedItem().toString()), service.getStringExtra(StringTable.get(-820990615321381L)));
        assertEquals(activity.addressText, service.getStringExtra(StringTable.get(-820664197806885L)));
        assertFalse(dialog.isShowing());

        // cancel: the toggle goes back off and nothing starts
        activity.travelModeButton.setChecked(false);
        activity.travelModeButton.setChecked(true);
        dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.dialogButtonCancel)).performClick();
        assertFalse(activity.travelModeButton.isChecked());
        assertNull(shadowOf(activity).getNextStartedService());

        // stop: sends the stop broadcast and turns the toggle off
        activity.travelModeButton.setOnCheckedChangeListener(null);
        activity.travelModeButton.setChecked(true);
        activity.travelModeButton.setOnCheckedChangeListener(activity.travelModeListener);
        Dialog stop = new Dialog(activity);
        new StopTravelClickListener(activity, stop).onClick(null);
        assertFalse(activity.travelModeButton.isChecked());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(StringDecoder.decode(-405267845839653L),
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }
}
