package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local stand-in (mockwebserver) for the maker's module API (unnamed.ApiEndpoints) and the back end
 * that shares its address (unnamed.BackendRequest), answering from a modules file that the run hands
 * it (JSON):
 * <pre>
 * { "modules": [ {"id", "modID", "refName", "modName"} ... ],
 *   "user_privileges": [...], "purchased_modules": [...], "retrial_modules": [...], "user_auth": {...},
 *   "trial": {"days", "status", "enabled", "accStatus"},   the terms of a trial it grants
 *   "token_reply": {...},                                   its answer to a device registration
 *   "users": [ {"email", "user_name", "password", "user_id"} ... ],   the accounts that can sign in
 *   "latest_version": 90, "force_update": false }           the app version it announces
 * </pre>
 * POST login answers the user with the asked e-mail (404 for none); POST app_info answers the
 * latest version; POST register adds the device to "devices".
 * GET modules and privileges; PATCH privileges/trial grants a trial of each asked module that has
 * none yet (start now, end after trial.days); PATCH privileges/purchase records what the app
 * reports; PATCH privileges/sync, POST orders, events, state, config are recorded; POST latency
 * answers the time taken; any other POST is a device registration. Each privilege's expiring_in
 * is the whole days left until its endDate, counted when it is sent. Dates are yyyy-MM-dd HH:mm:ss.
 */
public class ModuleApiServer extends Dispatcher {
    /** The id under which unnamed.ApiEndpoints reads its base address. */
    public static final long BASE_ADDRESS_ID = -1200000000001L;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 60 * 60 * 1000;

    public final JsonObject data;
    /** Every request received: "METHOD path body". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static ModuleApiServer running;
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public ModuleApiServer(JsonObject data) {
        this.data = data;
        addMissingLists();
    }

    /** Serves the modules file (see start(JsonObject)). */
    public static ModuleApiServer start(File modulesFile) throws IOException {
        return start(new JsonParser().parse(new String(Files.readAllBytes(modulesFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /**
     * Serves the given data and points the app's module API address at the server. The app reads
     * that address once per process, so one server runs per process: a later call hands the
     * running server the new data instead.
     */
    public static synchronized ModuleApiServer start(JsonObject data) throws IOException {
        if (running == null) {
            running = new ModuleApiServer(data);
            running.server.setDispatcher(running);
            running.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            LocalAddresses.point(running.url(), BASE_ADDRESS_ID);
        } else {
            running.load(data);
        }
        return running;
    }

    private void addMissingLists() {
        for (String list : new String[]{"modules", "user_privileges", "purchased_modules", "retrial_modules", "devices"}) {
            if (!data.has(list)) {
                data.add(list, new JsonArray());
            }
        }
    }

    private synchronized void load(JsonObject newData) {
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (String key : newData.keySet()) {
            data.add(key, newData.get(key));
        }
        addMissingLists();
        requests.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String method = request.getMethod();
        String path = request.getRequestUrl().encodedPath().substring(1);
        String body = request.getBody().readUtf8();
        requests.add(method + " " + path + " " + body);
        JsonObject reply = new JsonObject();
        if ("GET".equals(method) && path.equals("modules")) {
            reply.add("modules", data.get("modules"));
        } else if ("GET".equals(method) && path.equals("privileges")) {
            reply = privileges();
        } else if ("PATCH".equals(method) && path.equals("privileges/trial")) {
            for (JsonElement asked : requestList(body, "user_privileges_attributes")) {
                grantTrial(asked.getAsJsonObject().get("modID").getAsInt());
            }
            reply = privileges();
        } else if ("PATCH".equals(method) && path.equals("privileges/purchase")) {
            for (JsonElement reported : requestList(body, "purchased_module_attributes")) {
                recordPurchase(reported.getAsJsonObject());
            }
            reply.add("purchased_modules", data.get("purchased_modules"));
        } else if ("PATCH".equals(method) && path.equals("privileges/sync")) {
            reply = privileges();
        } else if ("POST".equals(method) && path.equals("latency")) {
            reply.addProperty("latency", (int) (System.currentTimeMillis() % 1000));
            reply.addProperty("status", 0);
        } else if ("POST".equals(method) && (path.equals("orders") || path.equals("events")
                || path.equals("state") || path.equals("config"))) {
            reply.addProperty("status", "ok");
        } else if ("POST".equals(method) && path.equals("login")) {
            reply = user(new JsonParser().parse(body).getAsJsonObject().get("email").getAsString());
            if (reply == null) {
                return new MockResponse().setResponseCode(404);
            }
        } else if ("POST".equals(method) && path.equals("app_info")) {
            reply.add("latest_version", data.get("latest_version"));
            reply.add("force_update", data.get("force_update"));
        } else if ("POST".equals(method) && path.equals("register")) {
            JsonObject device = new JsonParser().parse(body).getAsJsonObject();
            data.getAsJsonArray("devices").add(device);
            reply.add("registered", device.get("device_id"));
        } else if ("POST".equals(method)) {
            if (data.has("token_reply")) {
                reply = data.getAsJsonObject("token_reply");
            }
        } else {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply));
    }

    private JsonArray requestList(String body, String name) {
        JsonObject auth = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("user_auth");
        return auth != null && auth.has(name) && auth.get(name).isJsonArray() ? auth.getAsJsonArray(name) : new JsonArray();
    }

    private JsonObject user(String email) {
        for (JsonElement u : data.has("users") ? data.getAsJsonArray("users") : new JsonArray()) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject module(int modID) {
        for (JsonElement m : data.getAsJsonArray("modules")) {
            if (m.getAsJsonObject().get("modID").getAsInt() == modID) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject privileges() {
        JsonObject reply = new JsonObject();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        for (JsonElement p : data.getAsJsonArray("user_privileges")) {
            JsonObject privilege = p.getAsJsonObject();
            try {
                long left = format.parse(privilege.get("endDate").getAsString()).getTime() - System.currentTimeMillis();
                privilege.addProperty("expiring_in", String.valueOf(Math.max(0, (left + DAY - 1) / DAY)));
            } catch (Exception e) {
                privilege.addProperty("expiring_in", "0");
            }
        }
        reply.add("user_privileges", data.get("user_privileges"));
        reply.add("purchased_modules", data.get("purchased_modules"));
        reply.add("retrial_modules", data.get("retrial_modules"));
        if (data.has("user_auth")) {
            reply.add("user_auth", data.get("user_auth"));
        }
        return reply;
    }

    private void grantTrial(int modID) {
        JsonObject module = module(modID);
        if (module == null) {
            return;
        }
        for (JsonElement p : data.getAsJsonArray("user_privileges")) {
            if (p.getAsJsonObject().get("modID").getAsInt() == modID) {
                return;
            }
        }
        JsonObject terms = data.has("trial") ? data.getAsJsonObject("trial") : new JsonObject();
        int days = terms.has("days") ? terms.get("days").getAsInt() : 7;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        long now = System.currentTimeMillis();
        JsonObject privilege = new JsonObject();
        privilege.addProperty("id", String.valueOf(data.getAsJsonArray("user_privileges").size() + 1));
        privilege.addProperty("modID", modID);
        privilege.add("refName", module.get("refName"));
        privilege.add("modName", module.get("modName"));
        privilege.addProperty("startDate", format.format(new Date(now)));
        privilege.addProperty("endDate", format.format(new Date(now + days * DAY)));
        privilege.addProperty("created_at", format.format(new Date(now)));
        privilege.addProperty("updated_at", format.format(new Date(now)));
        for (String term : new String[]{"status", "enabled", "accStatus"}) {
            if (terms.has(term)) {
                privilege.add(term, terms.get(term));
            }
        }
        privilege.addProperty("subsType", 0);
        data.getAsJsonArray("user_privileges").add(privilege);
    }

    private void recordPurchase(JsonObject reported) {
        int modID = reported.get("modID").getAsInt();
        JsonArray purchased = data.getAsJsonArray("purchased_modules");
        for (int i = purchased.size() - 1; i >= 0; i--) {
            if (purchased.get(i).getAsJsonObject().get("modID").getAsInt() == modID) {
                purchased.remove(i);
            }
        }
        JsonObject module = module(modID);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("modID", modID);
        purchase.add("status", reported.get("status"));
        if (module != null) {
            purchase.add("refName", module.get("refName"));
            purchase.add("modName", module.get("modName"));
        }
        purchase.addProperty("updated_at", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        purchased.add(purchase);
    }
}
