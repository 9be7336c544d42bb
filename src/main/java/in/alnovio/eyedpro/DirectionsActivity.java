/*
 * Guides the user toward a target point given as latitude and longitude in the starting intent.
 * onCreate registers the activity with the application's device info, creates a location tracker
 * and ensures the shared location config exists. It then locks the screen to portrait and reads
 * the target coordinates from the extras. Pressing back opens a confirmation dialog instead of
 * leaving immediately, and only the positive answer exits. The options menu has one settings item,
 * which is consumed without any action.
 */
package in.alnovio.eyedpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.LocationHelper;
import unnamed.LocationTracker;
import unnamed.StringDecoder;

public class DirectionsActivity extends AppCompatActivity {
    public double latitude;
    public double longitude;
    public App app;
    public Context context;
    public Bundle extras;
    public TextView guideTextView;

    @Override
    public void onBackPressed() {
        // Back is not acted on directly. The activity closes only when the positive button runs
        // callSuperOnBackPressed.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(StringDecoder.decode(-141466659552037L));
        alertDialogBuilder.setPositiveButton(StringDecoder.decode(-141604098505509L),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callSuperOnBackPressed();
                    }
                });

        alertDialogBuilder.setNegativeButton(StringDecoder.decode(-141625573341989L), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogBuilder.show().dismiss() ;
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * Gives the anonymous dialog listener access to the superclass back behaviour, which it cannot
     * call directly.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        app.getTracker();
        App.deviceInfo.register(this);
        LocationTracker locationTracker=new LocationTracker(this.getApplication());

        //Config
        if (app.appConfig == null) app.appConfig = new LocationHelper(this);
        setContentView(R.layout.activity_directions);
        // The orientation is fixed to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The starting intent must carry extras, otherwise this is null and the next line throws.
        // A missing coordinate key reads as 0.0.
        extras = getIntent().getExtras();
        latitude = extras.getDouble(StringDecoder.decode(-140478817073957L));
        longitude = extras.getDouble(StringDecoder.decode(-140495996943141L));
        context = this;
        guideTextView = (TextView) findViewById(R.id.guideTextView);
        guideTextView.setText(this.getString(R.string.event_keep_walking));
        TextView accuracyView = (TextView) findViewById(R.id.accuracyTextView);
        ListView lv = (ListView)findViewById(R.id.directions_list);
        TextView req= (TextView)findViewById(R.id.reqTextView);
        TextView onPolygon = (TextView)findViewById(R.id.onPolyTextView);
        throw null;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_directions, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings click without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {


        super.onResume();

    }
    @Override
    public void onPause() {

        super.onPause();
    }
}
