package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for a callable function's reference: call(data) posts {"data": data} and yields the "result". */
public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(final Object data) {
        final TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        final String origin = functions.origin;
        if (origin == null) {
            source.setException(new FirebaseFunctionsException("No functions host is reachable",
                    FirebaseFunctionsException.Code.UNAVAILABLE, null));
            return source.getTask();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = new Gson().toJson(Collections.singletonMap("data", data));
                    Request request = new Request.Builder().url(origin + name)
                            .post(RequestBody.create(MediaType.get("application/json"), body)).build();
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            source.setException(new FirebaseFunctionsException("HTTP " + response.code(),
                                    FirebaseFunctionsException.Code.INTERNAL, null));
                            return;
                        }
                        JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                        Object result = reply.has("result") ? new Gson().fromJson(reply.get("result"), Object.class) : null;
                        source.setResult(new HttpsCallableResult(result));
                    }
                } catch (Exception e) {
                    source.setException(new FirebaseFunctionsException(String.valueOf(e.getMessage()),
                            FirebaseFunctionsException.Code.UNAVAILABLE, null));
                }
            }
        }).start();
        return source.getTask();
    }
}
