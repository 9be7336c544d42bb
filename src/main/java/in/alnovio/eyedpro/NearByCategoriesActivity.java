/*
 * Shows a list of place categories loaded from a string array resource, a seek bar that sets the
 * search radius, and a text search field that is hidden until the edit button is tapped. A
 * category tap records the choice and opens NearByPlacesActivity3 with the radius and that
 * position's entry from StringTable.primaryStrings, but only while the shared location helper has
 * a current location. The search button opens the same activity with the radius and the typed text
 * instead. The seek bar listener writes searchRadius, and both launch paths read it. onResume
 * restarts location updates and folds an open search field back into the edit button.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import unnamed.ActivityHelper;
import unnamed.Analytics;
import unnamed.CategoryAdapter;
import unnamed.CommonUtils;
import unnamed.LocationHelper;
import unnamed.StringDecoder;
import unnamed.StringTable;
import unnamed.AppConfig;
import unnamed.TrackerHolder;

/**
 * Lists nearby place categories the user can choose from, plus an entry to search places by text.
 */
public class NearByCategoriesActivity extends AppCompatActivity {

    public App app;
    public ListView categoryList;
    public SeekBar radiusSeekBar;
    public TextView radiusTextView;
    public Tracker tracker;
    public TextInputEditText searchEditText;
    public Button searchButton, editButton;
    /**
     * Replaced by a fresh list on every loadCategories call, so after a category tap this field no
     * longer refers to the list the adapter was built with.
     */
    public ArrayList<String> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;

    /**
     * The starting 500 equals what the seek bar formula gives for progress 0, (0 + 1) * 500. It
     * changes only when the seek bar reports progress.
     */
    public int searchRadius = 500;
    /**
     * Created in onCreate; the category click handler recreates it if it has become null.
     */
    public FirebaseDBHelper databaseHelper;

    static {
        StringDecoder.decode(-204271966321445L);
    }

    /**
     * Loads the categories from the string array resource.
     *
     * @return list with nearby categories
     */
    public final ArrayList<String> loadCategories() {
        // Builds a new mutable ArrayList from the resource array on each call. It is used once for
        // the adapter and again on each click to look up the tapped label by position.
        categories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.list_items_categories_here_maps)));
        return categories;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App.deviceInfo is static. It is created with AppConfig.DEFAULT only the first time, and
        // every later activity creation just attaches to the existing instance.
        app = ((App) getApplication());
        if (App.deviceInfo == null) {
            App.deviceInfo = new TrackerHolder(AppConfig.DEFAULT);
        }
        App.deviceInfo.attach(this);
        databaseHelper = new FirebaseDBHelper(this);
        tracker = app.getTracker();
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_near_by_categories);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        categoryList = findViewById(R.id.near_by_category_list);
        radiusSeekBar = findViewById(R.id.radius_seek_bar);
        radiusTextView = findViewById(R.id.search_radius_textview);
        searchEditText = findViewById(R.id.search_edittext);
        searchButton = findViewById(R.id.search_button);
        editButton = findViewById(R.id.actedit_button);
        
        // Swaps the edit button for the text field and the search button. onResume reverses this
        // swap when the field is still visible.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                // Taking focus fires the focus listener below, which forces the soft keyboard
                // open.
                searchEditText.requestFocus();
                StringDecoder.decode(-602127671851813L);
                StringDecoder.decode(-602204981263141L);
                //send event for accessibility
                searchEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
        // Gaining focus forces the keyboard to show; losing focus hides it using the field's own
        // window token.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StringDecoder.decode(-312578156624677L);
                    StringDecoder.decode(-312655466036005L);
                    InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode(-312844444597029L));
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                } else {
                    StringDecoder.decode(-312900279171877L);
                    StringDecoder.decode(-312977588583205L);
                    InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode(-313149387275045L));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requireNonNull throws if the field has no Editable. Empty text is not checked
                // and is sent as an empty string.
                String textSearch = Objects.requireNonNull(searchEditText.getText()).toString();
                //start a new intent NearByPlacesActivity3 with search text and radius.
                Bundle bundle = new Bundle();
                // This bundle carries only the radius and the typed text, not a category entry.
                bundle.putInt( StringDecoder.decode(-526175470189349L), searchRadius);
                bundle.putString( StringDecoder.decode(-526205534960421L), textSearch);
                Intent openNearByPlacesIntent = new Intent(NearByCategoriesActivity.this, NearByPlacesActivity3.class);
                openNearByPlacesIntent.putExtras(bundle);
                StringDecoder.decode(-526269959469861L);
                StringDecoder.decode(-526347268881189L);
                startActivity(openNearByPlacesIntent);
            }
        });

        categoryAdapter = new CategoryAdapter(this, loadCategories());
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Uses the same code, 601, as the user-stat update below and the
                // ActivityHelper.init call at the end of onCreate.
                Analytics.track(601, null);
                if (databaseHelper == null) {
                    databaseHelper = new FirebaseDBHelper(NearByCategoriesActivity.this);
                }
                databaseHelper.updateUserStat(App.appInfo.userId,
                        601);
                // The radius goes in before the switch, so it is present even when no category
                // string is added.
                bundle.putInt( StringDecoder.decode(-201965568883493L), searchRadius);
                // Positions 0 to 10 put StringTable.primaryStrings[position] under a per-case key;
                // for example, tapping position 3 stores primaryStrings[3]. Any position above 10
                // falls to default, and the bundle holds only the radius.
                switch (position) {
                    case 0:
                        bundle.putString( StringDecoder.decode(-201995633654565L), StringTable.primaryStrings[position]);
                        break;
                    case 1:
                        bundle.putString( StringDecoder.decode(-202060058164005L), StringTable.primaryStrings[position]);
                        break;
                    case 2:
                        bundle.putString( StringDecoder.decode(-202124482673445L), StringTable.primaryStrings[position]);
                        break;
                    case 3:
                        bundle.putString( StringDecoder.decode(-202188907182885L), StringTable.primaryStrings[position]);
                        break;
                    case 4:
                        bundle.putString( StringDecoder.decode(-202253331692325L), StringTable.primaryStrings[position]);
                        break;
                    case 5:
                        bundle.putString( StringDecoder.decode(-202317756201765L), StringTable.primaryStrings[position]);
                        break;
                    case 6:
                        bundle.putString( StringDecoder.decode(-202382180711205L), StringTable.primaryStrings[position]);
                        break;
                    case 7:
                        bundle.putString( StringDecoder.decode(-202446605220645L), StringTable.primaryStrings[position]);
                        break;
                    case 8:
                        bundle.putString( StringDecoder.decode(-202511029730085L), StringTable.primaryStrings[position]);
                        break;
                    case 9:
                        bundle.putString( StringDecoder.decode(-202575454239525L), StringTable.primaryStrings[position]);
                        break;
                    case 10:
                        bundle.putString( StringDecoder.decode(-202639878748965L), StringTable.primaryStrings[position]);
                        break;
                    default:
                        break;
                }
                // The label comes from the reloaded resource array at the tapped position and is
                // used only as the analytics event label.
                String label = loadCategories().get(position);
                // The analytics event is sent only in non-debuggable builds.
                if (!App.isDebuggable) {
                    CommonUtils.sendEventWithAction(-203975613578021L,
                            CommonUtils.createEventBuilderWithLabel(label).setCategory( StringDecoder.decode(-203919779003173L)), tracker);
                }

                // A launch happens only when the shared location helper has a current location.
                // Otherwise the custom no-address toast is shown and no activity starts.
                if (app.locationHelper.currentLocation != null) {
                    if (position != 6 && position != 4) {
                        Intent openNearByPlacesIntent = new Intent(NearByCategoriesActivity.this, NearByPlacesActivity3.class);
                        openNearByPlacesIntent.putExtras(bundle);
                        startActivity(openNearByPlacesIntent);
                    } else {
                        Intent openNearByPlacesIntent = new Intent(NearByCategoriesActivity.this, NearByPlacesActivity3.class);
                        openNearByPlacesIntent.putExtras(bundle);
                        startActivity(openNearByPlacesIntent);
                    }
                } else {
                    String message = getString(R.string.error_no_address_found);
                    // The toast uses the custom toast_layout, inflated with the toast root looked
                    // up in this activity's layout.
                    View toastLayout = getLayoutInflater()
                            .inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
                    ((TextView) toastLayout.findViewById(R.id.text)).setText(message);
                    CommonUtils.showToastWithView(new Toast(getApplicationContext()), Toast.LENGTH_LONG, toastLayout);
                }
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only mirrors the last reported value; the radius itself is kept in searchRadius.
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                // Maps progress to steps of 500 starting at 500. For example, progress 3 gives (3
                // + 1) * 500 = 2000.
                searchRadius = (progressValue + 1) * 500;
                radiusTextView.setText(getResources().getString(R.string.search_radius) +  StringDecoder.decode(-402420282522405L) + (progress + 1) * 500 +  StringDecoder.decode(-402428872456997L));
                // The content description repeats the visible label so screen readers announce the
                // same radius.
                radiusSeekBar.setContentDescription(getResources().getString(R.string.search_radius) +  StringDecoder.decode(-402463232195365L) + (progress + 1) * 500 +  StringDecoder.decode(-402471822129957L));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Registers this activity under the same 601 code used for the click statistics.
        ActivityHelper.init(601, this);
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

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the static MainActivity.openedExternalActivity flag each time this activity
        // pauses.
        MainActivity.openedExternalActivity = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreenName( StringDecoder.decode(-203876829330213L) + NearByCategoriesActivity.class.getSimpleName());
        if (!App.isDebuggable) {
            // Send a screen view whenever the Activity is resumed.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // An existing helper is told to resume updates; if none exists yet, one is created with
        // this activity instead.
        if (app.locationHelper != null) {
            app.locationHelper.startUpdates();
        } else {
            app.locationHelper = new LocationHelper(this);
        }
        // If the search field was left open, its text is reset and the edit button is restored,
        // undoing the edit click's swap.
        if (searchEditText.getVisibility() == View.VISIBLE) {
            searchEditText.setText( StringDecoder.decode(-204040038087461L));
            editButton.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }
}
