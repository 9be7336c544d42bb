/*
 * Declares Retrofit calls that return raw, unparsed response bodies, so callers must run each Call
 * themselves and then read and parse the ResponseBody. Every query parameter is marked encoded, so
 * each string goes into the URL exactly as given and must already be percent-encoded.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL; the other two GET paths here work the same way.
     */
    @GET("/places/v1/autosuggest")
    @NonNull
    Call<ResponseBody> hereMapAutoSuggest(
            @Query(value = "app_id", encoded = true) String id,
            @Query(value = "app_code", encoded = true) String code,
            @Query(value = "in", encoded = true) String in,
            @Query(value = "q", encoded = true) String q,
            @Query(value = "result_types", encoded = true) String result_types);

    @GET("/places/v1/discover/explore")
    @NonNull
    Call<ResponseBody> hereMapsPlaces(
            @Query(value = "app_id", encoded = true) String id,
            @Query(value = "app_code", encoded = true) String code,
            @Query(value = "in", encoded = true) String in,
            @Query(value = "cat", encoded = true) String cat
    );

    @GET("/search/6.2/reversegeocode.json")
    @NonNull
    Call<ResponseBody> hereMapsReverseGeocode(
            @Query(value = "apiKey", encoded = true) String id,
            @Query(value = "mode", encoded = true) String mode,
            @Query(value = "prox", encoded = true) String prox
    );

    @FormUrlEncoded
    @POST
    @NonNull
    Call<ResponseBody> cloudVisionImageCall(@Body String data);

}
