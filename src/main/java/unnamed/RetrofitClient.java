package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client for a given base address (with none: the HERE services, as RetrofitClient2). */
public class RetrofitClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        return getClient(RetrofitClient2.baseUrl());
    }

    public static synchronized Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
