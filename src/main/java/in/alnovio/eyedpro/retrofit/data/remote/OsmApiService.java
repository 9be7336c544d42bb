/*
 * Queries the /search endpoint and parses the reply into a list of Place3. Every call sends a
 * fixed User-Agent header, limit and bounded go out as plain integers, and the viewbox string gets
 * Retrofit's default encoding.
 */
package in.alnovio.eyedpro.retrofit.data.remote;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import unnamed.Place3;

public interface OsmApiService {

    @Headers({
            "User-Agent: Eye-D",
    })
    @GET("/search")
    @NonNull
    Call<ArrayList<Place3>> getAllPlaces(@Query("format") String format,
                                        @Query("q") String amenity,
                                        @Query("limit") int limit,
                                        @Query("bounded") int bounded,
                                        @Query("viewbox") String viewbox);
}
