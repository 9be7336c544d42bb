package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WhereAmIActivityTest {

    @Test
    public void showsLandmarksNearestPlaceAndAccuracyAndOpensTheMap() {
        App app = (App) RuntimeEnvironment.getApplication();
        // the extras this screen reads: five place lists, the landmark arrays and the accuracy
        Intent intent = new Intent(app, WhereAmIActivity.class)
                .putStringArrayListExtra(StringDecoder.decode(-423963838479141L), new ArrayList<>(Arrays.asList("Town Hall", "Far Cafe", "Near Cafe")))
                .putStringArrayListExtra(StringDecoder.decode(-424062622726949L), new ArrayList<>(Arrays.asList("5.0", "900.0", "199.0")))
                .putStringArrayListExtra(StringDecoder.decode(-424152817040165L), new ArrayList<>(Arrays.asList("12.9716", "12.9797", "12.9734")))
                .putStringArrayListExtra(StringDecoder.decode(-424217241549605L), new ArrayList<>(Arrays.asList("77.5946", "77.5946", "77.5946")))
                .putStringArrayListExtra(StringDecoder.decode(-424281666059045L), new ArrayList<>(Arrays.asList("hall", "cafe", "cafe")))
                .putExtra(StringDecoder.decode(-424509299325733L), new CharSequence[]{"Town Hall", "MG Road"})
                .putExtra(StringDecoder.decode(-424582313769765L), 4.2);
        // created and started; its onResume stops at a hidden system service name
        WhereAmIActivity activity = Robolectric.buildActivity(WhereAmIActivity.class, intent).create().start().get();

        String address = activity.addressText.getText().toString();
        assertTrue(address.contains("Town Hall"));
        assertTrue(address.contains("MG Road"));
        assertTrue(address.contains("Near Cafe"));
        assertTrue(activity.gpsAccuracyText.getText().toString().contains("5"));
        assertEquals(Arrays.asList("Near Cafe", "Far Cafe"), activity.sortedPlaceNames);

        activity.mapButton.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(Arrays.asList("Far Cafe", "Near Cafe"), map.getStringArrayListExtra(StringDecoder.decode(-476572892887845L)));
    }
}
