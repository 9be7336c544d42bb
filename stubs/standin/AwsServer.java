package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local stand-in server (mockwebserver) for the AWS services that the real AWS Android SDK
 * (aws-android-sdk-rekognition / -core) calls from unnamed.LabelDetectionTask, in their JSON
 * protocol (the operation named by the X-Amz-Target header):
 * Cognito Identity's GetId and GetCredentialsForIdentity (an unauthenticated identity of the pool,
 * with temporary credentials that this server makes up), and Rekognition's DetectLabels, answered
 * like the annotate stand-in's label detection: labels computed from the posted picture itself
 * through {@link AnnotateServer#labels} (the names of its main colours), confidence falling by rank
 * from 95, kept while at least MinConfidence, at most MaxLabels.
 * A run points the SDK's clients at it with the system property eyedpro.aws.url (see
 * unnamed.RekognitionClientWrapper).
 */
public class AwsServer extends Dispatcher {
    public static final String PROPERTY = "eyedpro.aws.url";

    public final MockWebServer server = new MockWebServer();
    /** The operations received, in order. */
    public final List<String> operations = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server and points the AWS clients at it; returns its base address. */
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
        final String target = String.valueOf(request.getHeader("X-Amz-Target"));
        operations.add(target.substring(target.indexOf('.') + 1));
        try {
            final JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
            final JsonObject answer;
            if (target.endsWith(".GetId")) {
                answer = new JsonObject();
                answer.addProperty("IdentityId", identity(body));
            } else if (target.endsWith(".GetCredentialsForIdentity")) {
                answer = credentials(body);
            } else if (target.endsWith(".DetectLabels")) {
                answer = detectLabels(body);
            } else {
                return error(400, "UnknownOperationException", target);
            }
            return new MockResponse().setHeader("Content-Type", "application/x-amz-json-1.1").setBody(answer.toString());
        } catch (RuntimeException e) {
            return error(400, "InvalidParameterException", String.valueOf(e.getMessage()));
        }
    }

    static String identity(JsonObject body) {
        final String pool = body.has("IdentityPoolId") ? body.get("IdentityPoolId").getAsString() : "pool";
        return "local:" + Integer.toHexString(pool.hashCode());
    }

    static JsonObject credentials(JsonObject body) {
        final JsonObject credentials = new JsonObject();
        credentials.addProperty("AccessKeyId", "LOCALACCESSKEY");
        credentials.addProperty("SecretKey", "local-secret-key");
        credentials.addProperty("SessionToken", "local-session-token");
        credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
        final JsonObject answer = new JsonObject();
        answer.addProperty("IdentityId", body.get("IdentityId").getAsString());
        answer.add("Credentials", credentials);
        return answer;
    }

    static JsonObject detectLabels(JsonObject body) {
        final byte[] picture = Base64.getDecoder().decode(body.getAsJsonObject("Image").get("Bytes").getAsString());
        final int max = body.has("MaxLabels") ? body.get("MaxLabels").getAsInt() : 1000;
        final float min = body.has("MinConfidence") ? body.get("MinConfidence").getAsFloat() : 55f;
        final List<String> names = AnnotateServer.labelsOf(picture);
        final JsonArray labels = new JsonArray();
        for (int i = 0; i < names.size() && labels.size() < max; i++) {
            final float confidence = 95f - 5f * i;
            if (confidence < min) {
                break;
            }
            final JsonObject label = new JsonObject();
            label.addProperty("Name", names.get(i));
            label.addProperty("Confidence", confidence);
            label.add("Instances", new JsonArray());
            label.add("Parents", new JsonArray());
            labels.add(label);
        }
        final JsonObject answer = new JsonObject();
        answer.add("Labels", labels);
        answer.addProperty("LabelModelVersion", "2.0");
        return answer;
    }

    static MockResponse error(int code, String type, String message) {
        final JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/x-amz-json-1.1")
                .setBody(error.toString());
    }
}
