package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the reverse-geocode reply (HERE Geocoder 6.2) and opens the where-am-I screen with the
 * address of the first result. From the main screen it opens it; from the where-am-I screen
 * (refresh) it opens a fresh one in its place.
 */
public class ReverseGeocodeCallback implements Callback<ResponseBody> {
    public final Activity activity;

    /** The main screen or the where-am-I screen. */
    public ReverseGeocodeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String address = null;
        if (response.isSuccessful() && response.body() != null) {
            try {
                address = firstAddress(response.body().string());
            } catch (IOException | JSONException e) {
                Log.w(App.TAG, e);
            }
        }
        final String found = address;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                open(found);
            }
        });
    }

    public void open(String address) {
        if (address == null) {
            showToast(activity.getString(R.string.error_no_address_found));
            return;
        }
        Intent intent = new Intent(activity, WhereAmIActivity3.class);
        // the address, and the text spoken after the accuracy when the screen opens
        intent.putExtra(StringDecoder.decode(-448543936314149L), address);
        intent.putExtra(StringDecoder.decode(-448629835660069L),
                activity.getString(R.string.current_address) + " " + address);
        activity.startActivity(intent);
        if (activity instanceof WhereAmIActivity3) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w(App.TAG, t);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity.getString(R.string.error_no_slow_internet2));
            }
        });
    }

    /** Location.Address.Label of the first result; the outer keys are those the landmark parser reads. */
    public static String firstAddress(String body) throws JSONException {
        JSONArray views = new JSONObject(body).getJSONObject(StringDecoder.decode(-450266218199845L))
                .getJSONArray(StringDecoder.decode(-450472376630053L));
        for (int i = 0; i < views.length(); i++) {
            JSONArray results = views.getJSONObject(i).getJSONArray(StringDecoder.decode(-450987772705573L));
            if (results.length() > 0) {
                JSONObject location = results.getJSONObject(0).getJSONObject(StringDecoder.decode(-451567593290533L));
                return location.getJSONObject("Address").getString("Label");
            }
        }
        return null;
    }

    private void showToast(String message) {
        if (activity instanceof WhereAmIActivity3) {
            ((WhereAmIActivity3) activity).showToast(message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
