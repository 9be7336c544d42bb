/*
 * Lists the sub-categories of a category type passed in the launching intent, and opens
 * NearByPlacesActivity for the tapped entry. onCreate picks one of two string-array resources by
 * comparing the type with two decoded values. On a tap, the same position indexes a StringTable
 * array chosen by a regular-expression match on the type. That string goes into the extras with
 * the radius and is also sent as an analytics label. onResume and onPause start and stop updates
 * on the application's shared LocationHelper, and onResume creates the helper when it is absent.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.CommonUtils;
import unnamed.LocationHelper;
import unnamed.StringDecoder;
import unnamed.StringTable;

public class NearBySubCategoriesActivity extends AppCompatActivity {

    public ListView categoryList;
    public CategoryAdapter adapter;
    public App app;
    public ArrayList<String> subCategories = new ArrayList<>();
    /**
     * onCreate overwrites this with the intent's int extra, which is 0 when the key is missing.
     */
    public int radius = 500;
    public String categoryType;
    public Tracker tracker;

    static {
        StringDecoder.decode(-383956218116901L);
    }

    public NearBySubCategoriesActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        app = (App) getApplication();
        App.deviceInfo.register(this);

        Bundle bundle = getIntent().getExtras();

        radius = bundle.getInt(StringDecoder.decode(-383316267989797L));
        // The category type must be present, because equals is called on it below.
        categoryType = bundle.getString(StringDecoder.decode(-383346332760869L));

        tracker = app.getTracker();

        setContentView(R.layout.activity_near_by_sub_categories);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        categoryList = (ListView) findViewById(R.id.near_by_category_list);

        // If neither value matches, subCategories stays the empty list from the field initializer
        // and no rows are shown.
        if (categoryType.equals(StringDecoder.decode(-383406462303013L))) {
            List<String> list = Arrays.asList(getResources().getStringArray(R.array.list_items_store_sub_cat));
            subCategories = new ArrayList<String>(list);
        } else if (categoryType.equals(StringDecoder.decode(-383449411975973L))) {
            List<String> list2 = Arrays.asList(getResources().getStringArray(R.array.list_items_food_sub_cat));
            subCategories = new ArrayList<String>(list2);
        }

        adapter = new CategoryAdapter(NearBySubCategoriesActivity.this, subCategories);
        categoryList.setAdapter(adapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    Intent intent = new Intent(NearBySubCategoriesActivity.this, NearByPlacesActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putInt(StringDecoder.decode(-539030307306277L), radius);

                    // String.matches treats the decoded value as a regular expression that must
                    // match the whole type. The tap position indexes StringTable arrays rather
                    // than the resource array shown, so each StringTable array must be at least as
                    // long as its resource array.
                    if (categoryType.matches(StringDecoder.decode(-539060372077349L))) {
                        bundle.putString(StringDecoder.decode(-539103321750309L), StringTable.secondaryStrings[position]);
                    } else if (categoryType.matches(StringDecoder.decode(-539167746259749L))) {
                        bundle.putString(StringDecoder.decode(-539219285867301L), StringTable.tertiaryStrings[position]);
                    }

                    // This repeats the branch choice above to get the analytics label, which is
                    // null when neither pattern matches.
                    String label = categoryType.matches(StringDecoder.decode(-539060372077349L)) ? StringTable.secondaryStrings[position]
                            : categoryType.matches(StringDecoder.decode(-539167746259749L)) ? StringTable.tertiaryStrings[position] : null;
                    if (!App.isDebuggable) {
                        tracker.send(new HitBuilders.EventBuilder().setLabel(label).setCategory(StringDecoder.decode(-383543901256485L))
                                .setAction(StringDecoder.decode(-383599735831333L)).build());
                    }

                    intent.putExtras(bundle);

                    startActivity(intent);

                } catch (Exception e) {
                    // Only exceptions whose message contains a decoded substring produce a custom
                    // toast; any other exception, or one with a null message, ends the tap with no
                    // feedback.
                    if (e.getMessage() != null) {
                        if (e.getMessage().contains(StringDecoder.decode(-539283710376741L))) {
                            String errorMessage = getResources().getString(R.string.error_no_gmaps_activity);
                            // The toast view is inflated from its own layout file, with the root
                            // view looked up in the current content view.
                            View toastView = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
                            TextView textView = (TextView) toastView.findViewById(R.id.text);
                            textView.setText(errorMessage);
                            Toast toast = new Toast(getApplicationContext());
                            CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, toastView);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_near_by_categories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no other action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationHelper locationHelper = app.locationHelper;
        // The helper may not exist yet, because it is created only in onResume or by another
        // screen.
        if (locationHelper != null) {
            locationHelper.stopUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        tracker.setScreenName(StringDecoder.decode(-383500951583525L) + NearBySubCategoriesActivity.class.getSimpleName());

        if (!App.isDebuggable) {
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        LocationHelper locationHelper = app.locationHelper;
        if (locationHelper != null) {
            locationHelper.startUpdates();
        } else {
            // When no helper exists, one is created here instead of calling startUpdates, and it
            // becomes the shared instance that later screens reuse.
            app.locationHelper = new LocationHelper(NearBySubCategoriesActivity.this);
        }

    }

}
