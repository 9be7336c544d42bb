/*
 * Requests total statistics for one country and parses the reply into CovidStats; the RapidAPI
 * host and key headers are fixed here and sent with every call.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import androidx.annotation.NonNull;

import in.alnovio.eyedpro.Models.CovidStatsModel.CovidStats;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CovidStatsAPIService {
    @Headers({
            "X-RapidAPI-Host: covid-19-coronavirus-statistics.p.rapidapi.com",
            "X-RapidAPI-Key: YOUR_RAPIDAPI_KEY"
    })
    @GET("/v1/total")
    @NonNull
    Call<CovidStats> getArticle(
            @Query("country") String country

    );
}
