/*
 * Handles a tap by looking up an address for the last known position. It checks connectivity
 * first; when online it builds a coordinate string from the location in the app config and queues
 * an asynchronous reverse-geocoding call through the Retrofit client, whose reply goes to a
 * ReverseGeocodeCallback holding this activity.
 */
package unnamed;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;
import in.alnovio.eyedpro.retrofit.data.remote.APIService;

public class ReverseGeocodeClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;

    public ReverseGeocodeClickListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WhereAmIActivity3 activity = this.activity;
        StringTable.decode(-454720099285797L);

        String n = StringTable.decode(-454797408697125L);

        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(StringTable.decode(-454990682225445L));

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as offline, as does one that exists but is not
        // connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        // When offline, only this block shows the message; the branches below are not
        // reached.
        if (!isConnected) {
            activity.showToast(activity.getResources().getString(R.string.error_no_slow_internet2));
        } else if (isConnected) {
            // lastLocation must be set by now; a null value throws here before any request is
            // sent.
            Location location = activity.app.appConfig.lastLocation;
            APIService service = RetrofitClient.getClient().create(APIService.class);
            // Latitude comes first, joined to longitude by a table separator.
            String coordinates = location.getLatitude() + StringTable.decode(-455059401702181L) + location.getLongitude();
            service.hereMapsReverseGeocode(StringTable.decode(-455067991636773L), StringTable.decode(-455256970197797L), coordinates)
                    .enqueue(new ReverseGeocodeCallback(activity));
        } else {
            activity.showToast(activity.getString(R.string.error_no_slow_internet2));
        }
    }
}
