package unnamed;

import android.util.Log;

import in.alnovio.eyedpro.Models.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Answer to an order report: only logged. */
public class OrderCallback implements Callback<ResponseBody> {
    public final PurchaseClient client;

    public OrderCallback(PurchaseClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.i("OrderCallback", "order reported: " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w("OrderCallback", "order report failed", t);
    }
}
