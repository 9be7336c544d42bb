package unnamed;

import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Answer to a trial request: the user's privileges go to the client's handler as 7882; a failure as a 7898 notice. */
public class TrialCallback implements Callback<ResponseBody> {
    public final PurchaseClient client;

    public TrialCallback(PurchaseClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        client.postResult(7882, response.body());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        client.postResult(7898, PurchaseClient.appContext.getString(R.string.error_something_wrong2));
    }
}
