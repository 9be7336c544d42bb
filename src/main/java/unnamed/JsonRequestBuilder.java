package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A request whose reply is read as a JSON object. */
public class JsonRequestBuilder extends RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public JsonRequestBuilder(Context context) {
        super(context);
    }

    public Task<JsonObject> asJsonObject() {
        final String address = uri;
        final String verb = method;
        return new BaseTask<>(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                Request request = new Request.Builder().url(address).method(verb, null).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    return new JsonParser().parse(response.body().string()).getAsJsonObject();
                }
            }
        });
    }
}
