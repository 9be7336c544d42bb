package unnamed;

import android.util.Log;
import android.view.View;

import in.alnovio.eyedpro.FavouritePlaces2;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the places autosuggest request (results: title, id, vicinity, category): keeps the
 * suggestions in the screen's lists and shows the suggestion list instead of the favourites.
 */
public class AutoSuggestCallback implements Callback<ResponseBody> {
    public final FavouritePlaces2 activity;

    public AutoSuggestCallback(FavouritePlaces2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.fenceTitles = new ArrayList<>();
        activity.fenceIds = new ArrayList<>();
        activity.fenceAddresses = new ArrayList<>();
        activity.fenceTypes = new ArrayList<>();
        try {
            JSONArray results = new JSONObject(response.body().string()).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                activity.fenceTitles.add(result.optString("title"));
                activity.fenceIds.add(result.optString("id"));
                activity.fenceAddresses.add(result.optString("vicinity"));
                activity.fenceTypes.add(result.optString("category"));
            }
        } catch (Exception e) {
            Log.w("AutoSuggestCallback", "unreadable suggestions", e);
        }
        activity.autoSuggestList.setVisibility(activity.fenceTitles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w("AutoSuggestCallback", "no suggestions", t);
    }
}
