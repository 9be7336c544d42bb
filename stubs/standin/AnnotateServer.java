package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.StringDecoder;

/**
 * Local stand-in server (mockwebserver) for the picture-annotating web endpoints the app posts
 * to: the hidden text-recognition endpoint of unnamed.ImageTranslateTask (its own JSON keys, which
 * are hidden strings: this server names them through the same StringDecoder ids the task uses),
 * and Cloud Vision's REST images:annotate (requests/responses JSON; like the service, it refuses
 * a request without an API key). Text is read from the posted picture for real by TextReader;
 * label detection answers through the LabelSource in {@link #labels} (ColourLabels: the names of
 * the picture's main colours).
 */
public class AnnotateServer extends Dispatcher {

    /** Labels computed from a picture (encoded bytes), most prominent first. */
    public interface LabelSource {
        List<String> labels(byte[] picture);
    }

    public static LabelSource labels = new ColourLabels();

    /** The language code the text reader's data is for. */
    public static final String LANGUAGE = "en";

    // ImageTranslateTask's request keys and feature values
    static final String REQUESTS = StringDecoder.decode(-572853174762277L);
    static final String IMAGE = StringDecoder.decode(-572732915677989L);
    static final String CONTENT = StringDecoder.decode(-572359253523237L);
    static final String FEATURES = StringDecoder.decode(-572758685481765L);
    static final String LABEL_FEATURE = StringDecoder.decode(-572664196201253L);
    // its response keys for text
    static final String TEXT_RESPONSES = StringDecoder.decode(-574017110899493L);
    static final String TEXT_ANNOTATIONS = StringDecoder.decode(-574060060572453L);
    static final String TEXT_DESCRIPTION = StringDecoder.decode(-574128780049189L);
    static final String TEXT_LOCALES = StringDecoder.decode(-574180319656741L);
    static final String TEXT_LOCALE = StringDecoder.decode(-574249039133477L);
    static final String FULL_TEXT = StringDecoder.decode(-574352118348581L);
    static final String PAGES = StringDecoder.decode(-574433722727205L);
    static final String PROPERTY = StringDecoder.decode(-574459492530981L);
    static final String LANGUAGES = StringDecoder.decode(-574498147236645L);
    static final String LANGUAGE_CODE = StringDecoder.decode(-574575456647973L);
    // and for labels
    static final String LABEL_RESPONSES = StringDecoder.decode(-573789477632805L);
    static final String LABEL_ANNOTATIONS = StringDecoder.decode(-573832427305765L);
    static final String LABEL_DESCRIPTION = StringDecoder.decode(-573905441749797L);
    // Cloud Vision text-detection feature values the app's request lists name through hidden
    // strings (unnamed.VisionRequestList)
    static final List<String> TEXT_FEATURES = java.util.Arrays.asList(StringDecoder.decode(-42106886126373L));

    /** The system property the app's Cloud Vision clients take their root address from. */
    public static final String VISION_URL = "eyedpro.vision.url";

    public final MockWebServer server = new MockWebServer();
    public int requestCount;

    /** Starts the server, points the given hidden address ids and the Cloud Vision clients (VISION_URL) at it; returns its base address. */
    public String start(long... addressIds) throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        final String address = "http://127.0.0.1:" + server.getPort() + "/";
        // loads the text reader now, so that the first request is answered within a client's timeout
        TextReader.read(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB));
        LocalAddresses.point(address, addressIds);
        System.setProperty(VISION_URL, address);
        return address;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requestCount++;
        try {
            if (request.getPath().startsWith("/v1/images:annotate")
                    && request.getRequestUrl().queryParameter("key") == null) {
                // as Cloud Vision, which refuses a request that carries no API key
                return new MockResponse().setResponseCode(403).setBody(
                        "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}");
            }
            final JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
            final JsonObject answer = body.has(REQUESTS) && body.get(REQUESTS).isJsonObject()
                    ? answerTask(body.getAsJsonObject(REQUESTS))
                    : answerVision(body.getAsJsonArray("requests"));
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\":{\"code\":400,\"message\":\"bad request\"}}");
        }
    }

    /** ImageTranslateTask's shape: one request object; its feature entry holds one value. */
    JsonObject answerTask(JsonObject request) {
        final byte[] picture = content(request.getAsJsonObject(IMAGE).get(CONTENT).getAsString());
        boolean labelFeature = false;
        for (JsonElement feature : request.getAsJsonArray(FEATURES)) {
            for (Map.Entry<String, JsonElement> entry : feature.getAsJsonObject().entrySet()) {
                labelFeature |= LABEL_FEATURE.equals(entry.getValue().getAsString());
            }
        }
        final JsonObject response = new JsonObject();
        final JsonObject result = new JsonObject();
        if (labelFeature) {
            final JsonArray annotations = new JsonArray();
            for (String label : labelsOf(picture)) {
                annotations.add(object(LABEL_DESCRIPTION, label));
            }
            result.add(LABEL_ANNOTATIONS, annotations);
            response.add(LABEL_RESPONSES, array(result));
        } else {
            final String text = TextReader.read(picture);
            if (!text.isEmpty()) {
                result.add(TEXT_ANNOTATIONS, array(object(TEXT_DESCRIPTION, text)));
                result.add(TEXT_LOCALES, array(object(TEXT_LOCALE, LANGUAGE)));
                result.add(FULL_TEXT, fullText(PAGES, PROPERTY, LANGUAGES, LANGUAGE_CODE, text));
            }
            response.add(TEXT_RESPONSES, array(result));
        }
        return response;
    }

    /** Cloud Vision's images:annotate: one response per request, an empty one where nothing was found. */
    JsonObject answerVision(JsonArray requests) {
        final JsonArray responses = new JsonArray();
        for (JsonElement element : requests) {
            final JsonObject request = element.getAsJsonObject();
            final byte[] picture = content(request.getAsJsonObject("image").get("content").getAsString());
            final JsonObject response = new JsonObject();
            for (JsonElement feature : request.getAsJsonArray("features")) {
                final String type = feature.getAsJsonObject().get("type").getAsString();
                if (type.equals("LABEL_DETECTION")) {
                    final JsonArray annotations = new JsonArray();
                    final List<String> found = labelsOf(picture);
                    for (int i = 0; i < found.size(); i++) {
                        final JsonObject label = object("description", found.get(i));
                        label.addProperty("score", 0.9f - 0.05f * i);
                        annotations.add(label);
                    }
                    if (annotations.size() > 0) {
                        response.add("labelAnnotations", annotations);
                    }
                } else if (type.endsWith("TEXT_DETECTION") || TEXT_FEATURES.contains(type)) {
                    final String text = TextReader.read(picture);
                    if (!text.isEmpty()) {
                        final JsonObject whole = object("description", text);
                        whole.addProperty("locale", LANGUAGE);
                        final JsonArray annotations = array(whole);
                        for (Word line : TextReader.lines(picture)) {
                            final JsonObject annotation = object("description", line.getText());
                            annotation.add("boundingPoly", box(line));
                            annotations.add(annotation);
                        }
                        response.add("textAnnotations", annotations);
                        response.add("fullTextAnnotation",
                                fullText("pages", "property", "detectedLanguages", "languageCode", text));
                    }
                }
            }
            responses.add(response);
        }
        final JsonObject answer = new JsonObject();
        answer.add("responses", responses);
        return answer;
    }

    static List<String> labelsOf(byte[] picture) {
        return labels == null ? new ArrayList<String>() : labels.labels(picture);
    }

    static byte[] content(String base64) {
        return Base64.getMimeDecoder().decode(base64.replace('-', '+').replace('_', '/'));
    }

    static JsonObject fullText(String pages, String property, String languages, String code, String text) {
        final JsonObject full = new JsonObject();
        final JsonObject prop = new JsonObject();
        prop.add(languages, array(object(code, LANGUAGE)));
        full.add(pages, array(object(property, prop)));
        full.addProperty("text", text);
        return full;
    }

    static JsonObject box(Word line) {
        final java.awt.Rectangle r = line.getBoundingBox();
        final JsonArray vertices = new JsonArray();
        final int[][] corners = {{r.x, r.y}, {r.x + r.width, r.y}, {r.x + r.width, r.y + r.height}, {r.x, r.y + r.height}};
        for (int[] corner : corners) {
            final JsonObject vertex = new JsonObject();
            vertex.addProperty("x", corner[0]);
            vertex.addProperty("y", corner[1]);
            vertices.add(vertex);
        }
        return object("vertices", vertices);
    }

    static JsonObject object(String key, Object value) {
        final JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else {
            object.addProperty(key, String.valueOf(value));
        }
        return object;
    }

    static JsonArray array(JsonElement element) {
        final JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
