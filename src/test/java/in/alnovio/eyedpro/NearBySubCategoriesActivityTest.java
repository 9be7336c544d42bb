package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.StringDecoder;
import unnamed.TrackerHolder;

@RunWith(RobolectricTestRunner.class)
public class NearBySubCategoriesActivityTest {

    @Test
    public void storeSubCategoryOpensThePlacesListWithTheRadius() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.deviceInfo = new TrackerHolder(AppConfig.DEFAULT);
        // the extras this screen reads: radius and the store category type
        Intent intent = new Intent(app, NearBySubCategoriesActivity.class)
                .putExtra(StringDecoder.decode(-383316267989797L), 1000)
                .putExtra(StringDecoder.decode(-383346332760869L), StringDecoder.decode(-383406462303013L));
        NearBySubCategoriesActivity activity = Robolectric.buildActivity(NearBySubCategoriesActivity.class, intent).setup().get();
        assertEquals(app.getResources().getStringArray(R.array.list_items_store_sub_cat).length,
                activity.categoryList.getAdapter().getCount());

        activity.categoryList.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearByPlacesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1000, started.getIntExtra(StringDecoder.decode(-539030307306277L), 0));
    }
}
