package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local stand-in server (mockwebserver) for Google Translate's v2 REST API (language/translate/v2,
 * answers wrapped in "data"), which both of the app's clients speak: the Google API client
 * (google-api-services-translate: unnamed.ImageTranslateTask, VisionActivity4, VisionActivity5_Old,
 * SendBirdChatActivity) and the Cloud Translate client (google-cloud-translate:
 * unnamed.TranslationHelper). A run points them here with the system property eyedpro.translate.url.
 * Each text is translated for real by Debian's apertium where an installed pair covers the two
 * languages (apertium-eng-spa: English and Spanish); otherwise it comes back unchanged. Without a
 * source language, the text's language is the installed one whose analyser leaves the fewest of its
 * words unknown (English, the language the annotate stand-in reads, on a tie); none below half: undetermined.
 */
public class TranslateServer extends Dispatcher {
    public static final String PROPERTY = "eyedpro.translate.url";
    static final File MODES = new File("/usr/share/apertium/modes");

    public final MockWebServer server = new MockWebServer();
    /** The texts asked for, in order. */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server and points the translate clients at it; returns its base address. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        final String address = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty(PROPERTY, address);
        return address;
    }

    public void stop() throws IOException {
        System.clearProperty(PROPERTY);
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        final HttpUrl url = request.getRequestUrl();
        if (!url.encodedPath().endsWith("/language/translate/v2")) {
            return error(404, "Not found: " + url.encodedPath());
        }
        final List<String> q = new ArrayList<>(url.queryParameterValues("q"));
        String target = url.queryParameter("target"), source = url.queryParameter("source"), format = url.queryParameter("format");
        final String body = request.getBody().readUtf8();
        if (body.trim().startsWith("{")) {
            // the JSON form of the same request (POST)
            final JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            final JsonElement texts = json.get("q");
            if (texts != null && texts.isJsonArray()) {
                for (JsonElement text : texts.getAsJsonArray()) {
                    q.add(text.getAsString());
                }
            } else if (texts != null) {
                q.add(texts.getAsString());
            }
            target = json.has("target") ? json.get("target").getAsString() : target;
            source = json.has("source") ? json.get("source").getAsString() : source;
            format = json.has("format") ? json.get("format").getAsString() : format;
        }
        if (q.isEmpty() || target == null) {
            return error(400, "Required parameter: " + (q.isEmpty() ? "q" : "target"));
        }
        final String to = code(target);
        final JsonArray translations = new JsonArray();
        for (String text : q) {
            texts.add(text);
            final String from = source != null ? code(source) : detect(text);
            final String mode = from == null ? null : pairs().get(from + "-" + to);
            final JsonObject translation = new JsonObject();
            translation.addProperty("translatedText", mode == null ? text : apertium(mode, text, "text".equals(format) ? "txt" : "html", false).trim());
            if (source == null) {
                translation.addProperty("detectedSourceLanguage", from == null ? "und" : from);
            }
            translations.add(translation);
        }
        final JsonObject data = new JsonObject();
        data.add("translations", translations);
        final JsonObject answer = new JsonObject();
        answer.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8").setBody(answer.toString());
    }

    /** The installed apertium pairs by two-letter language codes ("en-es"), each with its mode name ("eng-spa"). */
    static Map<String, String> pairs() {
        final Map<String, String> pairs = new LinkedHashMap<>();
        final String[] modes = MODES.list();
        for (String file : modes == null ? new String[0] : modes) {
            final String mode = file.replace(".mode", "");
            final String[] sides = mode.split("-");
            if (file.endsWith(".mode") && sides.length == 2 && !mode.contains("_")) {
                pairs.put(code(sides[0]) + "-" + code(sides[1]), mode);
            }
        }
        return pairs;
    }

    /** The installed language whose analyser knows the most of the text's words (English on a tie), or null. */
    static String detect(String text) {
        String best = null;
        double fewest = 0.5;
        final List<String> tried = new ArrayList<>();
        final String[] words = text.trim().split("\\s+");
        for (Map.Entry<String, String> pair : pairs().entrySet()) {
            final String language = pair.getKey().substring(0, pair.getKey().indexOf('-'));
            if (tried.contains(language)) {
                continue;
            }
            tried.add(language);
            int unknown = 0;
            for (String word : apertium(pair.getValue(), text, "txt", true).trim().split("\\s+")) {
                unknown += word.startsWith("*") ? 1 : 0;
            }
            final double share = words[0].isEmpty() ? 1 : (double) unknown / words.length;
            if (share < fewest || share == fewest && best != null && language.equals(AnnotateServer.LANGUAGE)) {
                best = language;
                fewest = share;
            }
        }
        return best;
    }

    /** The text through apertium's pair (mode), in its txt or html format, unknown words marked or not. */
    static String apertium(String mode, String text, String format, boolean marked) {
        try {
            final File in = File.createTempFile("translate", ".txt");
            try {
                Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
                final List<String> command = new ArrayList<>();
                Collections.addAll(command, "apertium", "-f", format);
                if (!marked) {
                    command.add("-u");
                }
                command.add(mode);
                final Process process = new ProcessBuilder(command).redirectInput(in)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                final String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                return process.waitFor() == 0 ? out : text;
            } finally {
                in.delete();
            }
        } catch (IOException e) {
            return text;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return text;
        }
    }

    static final Map<String, String> TWO_LETTER = new HashMap<>();

    static {
        for (String language : Locale.getISOLanguages()) {
            TWO_LETTER.put(new Locale(language).getISO3Language(), language);
        }
    }

    /** A language code ("es", "es-419", "spa") as its two-letter code where there is one. */
    static String code(String language) {
        final String base = language.toLowerCase(Locale.ROOT).split("[-_]")[0];
        return TWO_LETTER.containsKey(base) ? TWO_LETTER.get(base) : base;
    }

    static MockResponse error(int code, String message) {
        final JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        final JsonObject answer = new JsonObject();
        answer.add("error", error);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(answer.toString());
    }
}
