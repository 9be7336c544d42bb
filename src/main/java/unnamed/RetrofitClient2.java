package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the HERE REST services of APIService (reverse geocode, places). Its base
 * address is HERE's host; a run points it elsewhere (a local stand-in) with the system property
 * eyedpro.here.url.
 */
public class RetrofitClient2 {
    public static final String HERE_BASE_URL = "https://reverse.geocoder.ls.hereapi.com/";
    public static Retrofit retrofit;

    public static String baseUrl() {
        return System.getProperty("eyedpro.here.url", HERE_BASE_URL);
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl())) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
