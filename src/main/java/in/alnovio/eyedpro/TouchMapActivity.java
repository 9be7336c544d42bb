/*
 * Shows a Google map with a marker for the user's position plus one titled marker for each entry
 * of four parallel string lists passed in the intent extras. onCreate reads the lists, requests
 * the map asynchronously and shows a long toast. The map work waits for onMapReady, which styles
 * the map, centres it, registers the listeners and adds the markers. A later long press wipes
 * every marker and drops a single draggable one, whose drag callbacks do nothing.
 */
package in.alnovio.eyedpro;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.StringDecoder;

public class TouchMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener, View.OnClickListener {

    public GoogleMap map;
    public App app;
    /**
     * names, ids, latitudes and longitudes are parallel lists: index i in each describes the same
     * marker. onMapReady needs the other three lists to be at least as long as ids.
     */
    public ArrayList<String> names;
    public ArrayList<String> ids;
    public ArrayList<String> latitudes;
    public ArrayList<String> longitudes;

    static {
        StringDecoder.decode(-589096741075749L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talking_map);

        app = (App) getApplicationContext();

        // The launching intent must carry extras holding these lists. getExtras returns null when
        // there are none, and the calls below would then fail.
        Bundle bundle = this.getIntent().getExtras();

        names = bundle.getStringArrayList(StringDecoder.decode(-588160438205221L));
        ids = bundle.getStringArrayList(StringDecoder.decode(-588259222453029L));
        latitudes = bundle.getStringArrayList(StringDecoder.decode(-588349416766245L));
        longitudes = bundle.getStringArrayList(StringDecoder.decode(-588413841275685L));
        bundle.getStringArrayList(StringDecoder.decode(-588478265785125L));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady. map stays null until then, so nothing in onCreate
        // may touch it.
        mapFragment.getMapAsync(this);


        String talk = getResources().getString(R.string.message_touch_map_open);

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText(talk);
            Toast toast = new Toast(getApplicationContext());
            CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    public void onClick(View v) {

    }


    /**
     * This listener is registered only in onMapReady, so map is always set when it runs. clear
     * also removes the position marker and every list marker, leaving only the new draggable one.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Clearing the map and the old markers
        map.clear();
        // Adding a new marker to the current pressed position
        map.addMarker(new MarkerOptions().position(latLng).draggable(true));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json)) ;

            // setMapStyle returns false for a style it cannot parse rather than throwing. A
            // missing raw resource throws NotFoundException instead, which is sent to Crashlytics.
            // In either case the map keeps its default look.
            if (!success) {
                StringDecoder.decode(-588577050032933L);
                StringDecoder.decode(-588650064476965L);
            }
        } catch (Resources.NotFoundException e) {
            StringDecoder.decode(-588744553757477L);
            StringDecoder.decode(-588817568201509L);
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        LatLng myPosition = null;
        // When the app has no current location yet, a fixed point is used instead, so the marker
        // and the camera always have a target.
        if (app.currentLocation != null) {
            myPosition = new LatLng(app.currentLocation.getLatitude(), app.currentLocation.getLongitude());
        } else {
            myPosition = new LatLng(-34, 151);
        }

        map.addMarker(new MarkerOptions()
                .position(myPosition)
                .draggable(false)).setTitle(StringDecoder.decode(-588894877612837L));
        // Zoom 19 is close street level around the position.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 19));

        map.setOnMarkerDragListener(this);
        map.setOnMapLongClickListener(this);

        int arrIndex = ids.size();

        if (arrIndex >= 0) {

        for (int i = 0; i < arrIndex; i++) {

            // Rounds the id value to a whole number, then drops the trailing ".0" that
            // Float.toString adds. For example, "12.6" rounds to 13, prints as "13.0" and becomes
            // "13".
            String address = Float.toString(Math.round(Float.parseFloat(ids.get(i))));
            StringBuilder ttsTextBuild = CommonUtils.newBuilderWithString(address.substring(0, address.length() - 2));
            String roundedValueText = CommonUtils.appendLongString(-588967892056869L, ttsTextBuild);

            String ttsText = names.get(i) + StringDecoder.decode(-589002251795237L) + roundedValueText;
            LatLng markerPosition = new LatLng(Double.parseDouble(latitudes.get(i)), Double.parseDouble(longitudes.get(i)));
            map.addMarker(new MarkerOptions()
                    .position(markerPosition)
                    .draggable(false)).setTitle(ttsText);
        }
    }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }
}
