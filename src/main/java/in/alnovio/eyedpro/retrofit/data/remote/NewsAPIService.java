/*
 * Requests all news for a language, token and country and parses the reply into ArticleWrapper;
 * the "." path makes Retrofit call the base URL's own directory.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import androidx.annotation.NonNull;

import in.alnovio.eyedpro.Models.NewsModel.ArticleWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsAPIService {
    @GET(".")
    @NonNull
    Call<ArticleWrapper> getAllNews(

            @Query("lang") String lang,
            @Query("token") String token,
            @Query("country") String country
    );
}
