package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local stand-in (mockwebserver) for the app's own back end at start-up: sign-in (login), the
 * app-info request (app_info) and device registration (register). It answers from the request and
 * from a data file that the run hands it:
 * {"latest_version": 90, "force_update": false,
 *  "users": [{"email": "...", "user_name": "...", "password": "...", "user_id": "..."}]}.
 * Registered devices are kept in {@link #devices}.
 */
public class BackendServer extends Dispatcher {
    public final JSONObject data;
    public final JSONArray devices = new JSONArray();
    public final MockWebServer server = new MockWebServer();

    public BackendServer(String dataFile) throws IOException, JSONException {
        this.data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server.setDispatcher(this);
        server.start();
    }

    /** The base address to point the app at. */
    public String baseUrl() {
        return server.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            final JSONObject body = new JSONObject(request.getBody().readUtf8());
            final String path = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
            switch (path) {
                case "login":
                    final JSONArray users = data.getJSONArray("users");
                    for (int i = 0; i < users.length(); i++) {
                        if (users.getJSONObject(i).getString("email").equalsIgnoreCase(body.getString("email"))) {
                            return json(users.getJSONObject(i));
                        }
                    }
                    return new MockResponse().setResponseCode(404);
                case "app_info":
                    return json(new JSONObject().put("latest_version", data.getInt("latest_version"))
                            .put("force_update", data.getBoolean("force_update")));
                case "register":
                    devices.put(body);
                    return json(new JSONObject().put("registered", body.getString("device_id")));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    private static MockResponse json(JSONObject object) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(object.toString());
    }
}
