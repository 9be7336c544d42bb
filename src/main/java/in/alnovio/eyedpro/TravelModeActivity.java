/*
 * Lets the user choose a travel mode from a spinner and start WhereAmITravelModeService with it.
 * Two static insertion-ordered maps are filled once, when the class loads. The keys of travelModes
 * become the spinner entries, and the chosen key maps to the value the service receives. The
 * spinner listener keeps selectedMode and isSpecialMode current, and the start button reads them
 * through startTravelService. The button and onResume both check whether the service is already
 * running, which decides whether a press starts it or sends a broadcast instead.
 */
package in.alnovio.eyedpro;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AccessibilityDelegate;
import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.StringDecoder;

public class TravelModeActivity extends AppCompatActivity {

    /**
     * Keys are the names shown in the spinner, in insertion order. Values are what the start
     * button passes to startTravelService for each name.
     */
    public static final LinkedHashMap<String, String> travelModes;
    public static final LinkedHashMap<String, String> travelModeCodes;
    public Button addWidgetButton;
    public Button startButton;
    public Intent serviceIntent;
    /**
     * Overwritten with the spinner's item text on each selection. The start button looks this text
     * up in travelModes, and get returns null for a text that is not a key.
     */
    public String selectedMode = StringDecoder.decode(-465646496086821L);
    public String defaultMode = StringDecoder.decode(-465685150792485L);
    /**
     * Only the spinner listener sets this, and it is true only for position 6. startTravelService
     * reads it to choose which extra to add.
     */
    public Boolean isSpecialMode = false;

    public TravelModeActivity() {
        StringDecoder.decode(-465564891708197L);
    }

    /**
     * Matches running services by class name, so it finds the service whatever intent started it.
     * Passing Integer.MAX_VALUE asks for the whole list.
     */
    public final boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(StringDecoder.decode(-465728100465445L));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WhereAmITravelModeService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_mode);

        Spinner timeFirstSpinner = (Spinner) findViewById(R.id.spinner_time);

        startButton = (Button) findViewById(R.id.btn_start_trav);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A running service gets a broadcast instead of a second start, and the label
                // switches back to start right away without waiting for the service.
                if (isServiceRunning()) {
                    startButton.setText(getString(R.string.button_travel_mode_start));
                    Intent intent = new Intent(StringDecoder.decode(-617692633332517L));
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(TravelModeActivity.this.getApplicationContext(), 0, intent, 0);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This local shadows the field: the field holds the spinner text, and the
                    // local holds the value that text maps to in travelModes.
                    String selectedMode = travelModes.get(TravelModeActivity.this.selectedMode);
                    String defaultCode = travelModeCodes.get(TravelModeActivity.this.defaultMode);
                    String codeKey = StringDecoder.decode(-617774237711141L);
                    String keyedCode = travelModeCodes.get(codeKey);

                    startTravelService(TravelModeActivity.this, selectedMode);

                    Intent exitIntent = new Intent(StringDecoder.decode(-617812892416805L));
                    exitIntent.addCategory(StringDecoder.decode(-617928856533797L));
                    startActivity(exitIntent);
                }
            }
        });

        addWidgetButton = (Button) findViewById(R.id.btn_add_trav_widget);
        addWidgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastInfo = getString(R.string.coming_soon);
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
                AccessibilityDelegate vad = new AccessibilityDelegate(TravelModeActivity.this, toastInfo);
                layout.setAccessibilityDelegate(vad);
                TextView text = layout.findViewById(R.id.text);
                text.setText(toastInfo);
                text.setAccessibilityDelegate(vad);
                Toast toast = new Toast(getApplicationContext());
                CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
            }
        });

        serviceIntent = new Intent(this, WhereAmITravelModeService.class);
        // Android reports the initial selection once the adapter is attached and laid out. So
        // selectedMode and the button's description are set even if the user never touches the
        // spinner.
        timeFirstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 6 switches the service into the special mode
                if (position == 6) {
                    isSpecialMode = true;
                    StringDecoder.decode(-685024835631909L);
                    StringDecoder.decode(-685106440010533L);
                } else {
                    StringDecoder.decode(-685308303473445L);
                    StringDecoder.decode(-685389907852069L);
                    isSpecialMode = false;
                }
                // The item text is a travelModes key because the adapter is built from that map's
                // keySet. The button's content description then names the mode for screen readers.
                selectedMode = parent.getItemAtPosition(position).toString();
                startButton.setContentDescription(getResources().getString(R.string.button_start_trav_mode) + selectedMode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayList<String> timeSpinnerArray =  new ArrayList<String>();
        // Copying keySet keeps the map's insertion order, so spinner position n is the map's
        // (n+1)th entry; position 6 is the seventh.
        timeSpinnerArray.addAll(travelModes.keySet());

        ArrayAdapter<String> timeSpinnedArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, timeSpinnerArray);
        timeSpinnedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeFirstSpinner.setAdapter(timeSpinnedArrayAdapter);

        ActivityHelper.register(1601, this);
    }

    /**
     * Static, but it works only through the given activity's serviceIntent and isSpecialMode, so
     * onCreate must already have run on that activity.
     */
    public static void startTravelService(TravelModeActivity sourceActivity, String selectedMode) {

        App.appInfo.setTravelMode(selectedMode);

        sourceActivity.serviceIntent.putExtra(StringDecoder.decode(-465968618634021L), selectedMode);

            // Each branch adds one more extra, with a name and value decoded from constants,
            // chosen by isSpecialMode.
            if (sourceActivity.isSpecialMode) {
                StringDecoder.decode(-466037338110757L);
                StringDecoder.decode(-466118942489381L);
                sourceActivity.serviceIntent.putExtra(StringDecoder.decode(-466350870723365L),
                        StringDecoder.decode(-466372345559845L));
            } else {
                sourceActivity.serviceIntent.putExtra(StringDecoder.decode(-466393820396325L),
                        StringDecoder.decode(-466415295232805L));

                StringDecoder.decode(-466441065036581L);
                StringDecoder.decode(-466522669415205L);
            }
        // The button reaches this only when isServiceRunning returned false.
        sourceActivity.startService(sourceActivity.serviceIntent);
    }

     static {
        // Runs once when the class loads, so both maps are filled before the first onCreate. Each
        // putDecoded call receives the key from the previous step and returns the next one. The
        // last key is stored by the plain put that follows.
        travelModes = new LinkedHashMap<>();
        travelModeCodes = new LinkedHashMap<>();
        String key = StringDecoder.decode(-466771777518373L);
        key = CommonUtils.putDecoded(-466819022158629L, travelModes, key, -466844791962405L);
        key = CommonUtils.putDecoded(-466892036602661L, travelModes, key, -466917806406437L);
        key = CommonUtils.putDecoded(-466956461112101L, travelModes, key, -466982230915877L);
        key = CommonUtils.putDecoded(-467020885621541L, travelModes, key, -467050950392613L);
        key = CommonUtils.putDecoded(-467093900065573L, travelModes, key, -467123964836645L);
        key = CommonUtils.putDecoded(-467166914509605L, travelModes, key, -467201274247973L);
        travelModes.put(key, StringDecoder.decode(-467321533332261L));
        key = StringDecoder.decode(-467347303136037L);
        key = CommonUtils.putDecoded(-467385957841701L, travelModeCodes, key, -467398842743589L);
        key = CommonUtils.putDecoded(-467441792416549L, travelModeCodes, key, -467458972285733L);
        key = CommonUtils.putDecoded(-467506216925989L, travelModeCodes, key, -467527691762469L);
        key = CommonUtils.putDecoded(-467574936402725L, travelModeCodes, key, -467596411239205L);
        key = CommonUtils.putDecoded(-467617886075685L, travelModeCodes, key, -467643655879461L);
        travelModeCodes.put(key, StringDecoder.decode(-467665130715941L));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every return to the screen, because the service may have started or ended
        // while the screen was away. Only the stop case also sets a content description; the start
        // case keeps the one set by the spinner.
        if (isServiceRunning()) {
            startButton.setText(getString(R.string.button_travel_mode_stop));
            startButton.setContentDescription(getString(R.string.button_travel_mode_stop));
        } else {
            startButton.setText(getString(R.string.button_travel_mode_start));
        }
    }

}
