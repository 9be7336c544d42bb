/*
 * Declares one GET on reversegeocode.json with app id, code, mode and prox queries, returning the
 * raw ResponseBody; with no leading slash, Retrofit appends the path to the base URL's path.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LandmarksApiService {
    @GET("reversegeocode.json")
    Call<ResponseBody> getLandmarks(@Query("app_id") String id,
                                    @Query("app_code") String code,
                                    @Query("mode") String mode,
                                    @Query("prox") String prox);

}
