package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.StringDecoder;
import unnamed.StringTable;

@RunWith(RobolectricTestRunner.class)
public class NearByCategoriesActivityTest {

    @Test
    public void categoryOpensPlacesWithRadiusOnlyWithALocation() {
        // the settings the main screen loads at start
        App app = (App) RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        NearByCategoriesActivity activity = Robolectric.buildActivity(NearByCategoriesActivity.class).setup().get();
        assertEquals(11, activity.categoryList.getAdapter().getCount());

        // radius in 500 m steps
        activity.radiusSeekBar.setProgress(2);
        assertEquals(1500, activity.searchRadius);
        assertTrue(activity.radiusTextView.getText().toString().contains("1500"));

        // no location yet: says so and opens nothing
        activity.categoryList.performItemClick(null, 0, 0);
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.error_no_address_found), shown.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // with a location: the category and the radius go to the places screen
        Location here = new Location("gps");
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        activity.app.locationHelper.currentLocation = here;
        activity.categoryList.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearByPlacesActivity3.class.getName(), started.getComponent().getClassName());
        assertEquals(1500, started.getIntExtra(StringDecoder.decode(-201965568883493L), 0));
        assertEquals(StringTable.primaryStrings[0], started.getStringExtra(StringDecoder.decode(-201995633654565L)));
    }
}
