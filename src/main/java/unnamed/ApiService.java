package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Holds the Retrofit client of the module API (in.alnovio.eyedpro.Api.ApiService) on ApiEndpoints.BASE_URL. */
public class ApiService {
    public in.alnovio.eyedpro.Api.ApiService service;

    public ApiService() {
        service = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(in.alnovio.eyedpro.Api.ApiService.class);
    }
}
