package unnamed;

import android.location.Location;
import android.util.Log;

import in.alnovio.eyedpro.NearByPlacesActivity3;
import in.alnovio.eyedpro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the places explore request (results.items: title, position [lat, lng], vicinity):
 * fills the screen's lists with the places sorted by their distance from the task's location,
 * and tells how many were found.
 */
public class PlacesCallback implements Callback<ResponseBody> {
    public final NearByPlacesActivity3.NearbyPlacesTask task;

    public PlacesCallback(NearByPlacesActivity3.NearbyPlacesTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        final NearByPlacesActivity3 activity = task.activity;
        if (!response.isSuccessful() || response.body() == null) {
            show(activity, activity.getString(R.string.error_no_slow_internet2));
            return;
        }
        final List<Place2> found = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(response.body().string()).getJSONObject("results").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray position = item.getJSONArray("position");
                Place2 place = new Place2();
                place.name = item.getString("title");
                place.publicPlaceName = item.optString("vicinity", place.name);
                place.lat = position.getDouble(0);
                place.lon = position.getDouble(1);
                float[] metres = new float[1];
                Location.distanceBetween(NearByPlacesActivity3.NearbyPlacesTask.location.getLatitude(),
                        NearByPlacesActivity3.NearbyPlacesTask.location.getLongitude(), place.lat, place.lon, metres);
                place.distance = metres[0];
                found.add(place);
            }
        } catch (IOException | JSONException e) {
            Log.e("PlacesCallback", "unreadable places reply", e);
            show(activity, activity.getString(R.string.error_no_places_nearby));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPlaces(activity, found);
            }
        });
    }

    /** On the UI thread: the places, nearest first, into the screen's lists. */
    public void showPlaces(NearByPlacesActivity3 activity, List<Place2> found) {
        Collections.sort(found, new Comparator<Place2>() {
            @Override
            public int compare(Place2 a, Place2 b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        activity.places.clear();
        activity.placeNames.clear();
        activity.distances.clear();
        activity.latitudes.clear();
        activity.longitudes.clear();
        for (Place2 place : found) {
            activity.places.add(place);
            activity.placeNames.add(place.name);
            activity.distances.add((float) place.distance);
            activity.latitudes.add(place.lat);
            activity.longitudes.add(place.lon);
        }
        task.places = activity.places;
        activity.placesAdapter.notifyDataSetChanged();
        show(activity, activity.getString(R.string.message_found_places, found.size()));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        show(task.activity, task.activity.getString(R.string.error_no_slow_internet2));
    }

    private static void show(final NearByPlacesActivity3 activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissDialog(activity.progressDialog);
                android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }
}
