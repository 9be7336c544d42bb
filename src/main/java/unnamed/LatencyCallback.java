package unnamed;

import android.util.Log;

import in.alnovio.eyedpro.Models.LatencyModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Answer to the latency probe: only logged. */
public class LatencyCallback implements Callback<LatencyModel> {
    public final PurchaseClient client;

    public LatencyCallback(PurchaseClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call<LatencyModel> call, Response<LatencyModel> response) {
        LatencyModel body = response.body();
        Log.i("LatencyCallback", "latency: " + (body != null ? body.getLatency() : -1));
    }

    @Override
    public void onFailure(Call<LatencyModel> call, Throwable t) {
        Log.w("LatencyCallback", "latency probe failed", t);
    }
}
