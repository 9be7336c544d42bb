package com.elnevia.androidwrapper;

import android.content.Context;
import android.util.Log;

import com.elnevia.javawrapper.request.Coordinates;
import com.elnevia.javawrapper.response.ConvertTo3WA;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the three-word address service (v3 REST API): convertTo3wa(coordinates)
 * .language(code).execute() returns the words of the position's square, or null on failure. The
 * service's address comes from the system property eyedpro.threewords.url (a run points it at the
 * local stand-in); without it nothing is asked and the result is null.
 */
public class ElneViaV3 {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String apiKey;
    private final Context context;

    public ElneViaV3(String apiKey, Context context) {
        this.apiKey = apiKey;
        this.context = context;
    }

    public ConvertTo3WARequest convertTo3wa(Coordinates coordinates) {
        return new ConvertTo3WARequest(coordinates);
    }

    public class ConvertTo3WARequest {
        private final Coordinates coordinates;
        private String language = "en";

        ConvertTo3WARequest(Coordinates coordinates) {
            this.coordinates = coordinates;
        }

        public ConvertTo3WARequest language(String language) {
            this.language = language;
            return this;
        }

        /** Blocking: call it off the main thread. */
        public ConvertTo3WA execute() {
            String base = System.getProperty("eyedpro.threewords.url");
            HttpUrl url = base == null ? null : HttpUrl.parse(base);
            if (url == null) {
                return null;
            }
            url = url.newBuilder().addPathSegment("convert-to-3wa")
                    .addQueryParameter("coordinates", coordinates.lat + "," + coordinates.lng)
                    .addQueryParameter("language", language)
                    .addQueryParameter("key", apiKey).build();
            try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return new Gson().fromJson(response.body().string(), ConvertTo3WA.class);
            } catch (IOException | RuntimeException e) {
                Log.w("ElneViaV3", e);
                return null;
            }
        }
    }
}
