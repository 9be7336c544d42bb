/*
 * Fetches one article extracted from the given page url and parses the reply into ArticleWrapper;
 * the two RapidAPI headers are fixed here and sent with every call.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import androidx.annotation.NonNull;

import in.alnovio.eyedpro.Models.NewsTextModel.ArticleWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AccessibleNewsAPIService {
    @Headers({
            "X-RapidAPI-Host: lexper.p.rapidapi.com",
            "X-RapidAPI-Key: YOUR_RAPIDAPI_KEY"
    })
    @GET("/v1.1/extract")
    @NonNull
    Call<ArticleWrapper> getArticle(
            @Query("url") String url
    );
}
