/*
 * Declares the Retrofit endpoints that the app calls. Each method takes its whole path as the
 * `fullUrl` path value with `encoded = true`, so slashes the caller includes are not escaped and
 * Retrofit resolves the result against its base URL. User, module, privilege and order calls
 * return `ResponseBody`, and both `getLatency` overloads return `LatencyModel`. Every call except
 * `createUser` and the `getLatency` pair also sends an `idhash` query parameter.
 */
package in.alnovio.eyedpro.Api;

import in.alnovio.eyedpro.Models.LatencyModel;
import in.alnovio.eyedpro.Models.OrderModel;
import in.alnovio.eyedpro.Models.PrivilegeRequestBody;
import in.alnovio.eyedpro.Models.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <p>
 * Interface which links all network API end points to the app.
 */

public interface ApiService {

    /**
     * Posts a `PrivilegeRequestBody` as JSON and, unlike the later privilege calls, sends no
     * `idhash`.
     */
    @POST("{fullUrl}")
    @Headers("Content-type: application/json")
    Call<ResponseBody> createUser(@Path(value = "fullUrl", encoded = true) String fullUrl, @Body PrivilegeRequestBody body);

    /**
     * Has the same signature as `addPurchasedModulePrivilege` below (PATCH, body, idhash), so on
     * the wire the two differ only by the path the caller passes.
     */
    @PATCH("{fullUrl}")
    Call<ResponseBody> addTrialModulePrivilege(@Path(value = "fullUrl", encoded = true) String fullUrl, @Body PrivilegeRequestBody body, @Query("idhash") String idhash);

    @PATCH("{fullUrl}")
    Call<ResponseBody> addPurchasedModulePrivilege(@Path(value = "fullUrl", encoded = true) String fullUrl, @Body PrivilegeRequestBody body, @Query("idhash") String idhash);

    @GET("{fullUrl}")
    Call<ResponseBody> getModules(@Path(value = "fullUrl", encoded = true) String fullUrl, @Query("idhash") String idhash);

    @GET("{fullUrl}")
    Call<ResponseBody> getPrivileges(@Path(value = "fullUrl", encoded = true) String fullUrl, @Query("idhash") String idhash);

    @PATCH("{fullUrl}")
    Call<ResponseBody> syncModules(@Path(value = "fullUrl", encoded = true) String fullUrl, @Body PrivilegeRequestBody body, @Query("idhash") String idhash);

    @POST("{fullUrl}")
    @Headers("Content-type: application/json")
    Call<ResponseBody> updateOrder(@Path(value = "fullUrl", encoded = true) String fullUrl, @Body OrderModel body, @Query("idhash") String idhash);

    /**
     * A POST with no request body, where `session_id` is the only query value; the overload below
     * sends an added `mode` query value.
     */
    @POST("{fullUrl}")
    @Headers("Content-type: application/json")
    Call<LatencyModel> getLatency(@Path(value = "fullUrl", encoded = true) String fullUrl, @Query("session_id") String session_id);

    @POST("{fullUrl}")
    @Headers("Content-type: application/json")
    Call<LatencyModel> getLatency(@Path(value = "fullUrl", encoded = true) String fullUrl, @Query("session_id") String session_id, @Query("mode") String mode);
}
