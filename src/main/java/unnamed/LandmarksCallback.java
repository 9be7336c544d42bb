package unnamed;

import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.WhereAmIActivity3;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills the where-am-I screen's landmarks from the reverse-geocode reply, then speaks the address and nearest landmark. */
public class LandmarksCallback implements Callback<ResponseBody> {
    public final WhereAmIActivity3 activity;

    public LandmarksCallback(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body = null;
        if (response.isSuccessful() && response.body() != null) {
            try {
                body = response.body().string();
            } catch (IOException e) {
                Log.w(App.TAG, e);
            }
        }
        final String reply = body;
        // the screen is changed on its own thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply != null) {
                    WhereAmIActivity3.parseLandmarks(activity, reply);
                } else {
                    activity.updateAddress();
                }
                activity.showToast(activity.addressText);
            }
        });
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w(App.TAG, t);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateAddress();
                activity.showToast(activity.addressText);
            }
        });
    }
}
