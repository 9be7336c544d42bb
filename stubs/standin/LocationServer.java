package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.StringDecoder;

/**
 * Local stand-in server (mockwebserver) for the location web services the app calls, answering
 * from the request and from the run's place list (PlaceList: given, or read from eyedpro.places at
 * each request), nearest first by real distance:
 * - HERE Geocoder 6.2 reverse geocode (".../reversegeocode.json", prox=lat,lon[,radius]): the places
 *   around the point as results. Its JSON keys are hidden strings in the app, so this server names
 *   them through the same StringDecoder ids that WhereAmIActivity3.parseLandmarks reads; each
 *   result's location also carries "Address" {"Label"} (read by unnamed.ReverseGeocodeCallback).
 * - OSM Nominatim search ("/search", q, limit, bounded, viewbox): places in the box whose category
 *   is q (or whose name holds it), as Nominatim's JSON array.
 * - the three-word address service ("convert-to-3wa", coordinates=lat,lng): three pronounceable
 *   words computed from the ~3 m grid square of the point, and the nearest place's name.
 * Other areas add their routes (e.g. HERE Places) with addRoute. Numbers in a parameter may be
 * joined by ',' ';' or by the app's hidden separators (registered with addSeparators).
 */
public class LocationServer extends Dispatcher {

    /** Answers one request whose path ends with the route's suffix. */
    public interface Route {
        MockResponse answer(RecordedRequest request, HttpUrl url, LocationServer server);
    }

    // JSON keys of the reverse-geocode reply, as the app reads them (WhereAmIActivity3.parseLandmarks)
    public static final long K_RESPONSE = -450266218199845L, K_VIEW = -450472376630053L,
            K_RESULT = -450987772705573L, K_DISTANCE = -451528938584869L, K_LOCATION = -451567593290533L,
            K_NAME = -451790931589925L, K_POSITION = -451812406426405L, K_LAT = -452074399431461L,
            K_LON = -452113054137125L;

    private static final List<String> SEPARATORS = new ArrayList<>();

    static {
        // prox joins of WhereAmIActivity3, MainActivity.openWhereAmI and ReverseGeocodeClickListener,
        // and the viewbox joins of WhereAmITravelModeService
        addSeparators(-450060059769637L, -450068649704229L, -190390632020773L, -455059401702181L,
                -827467426003749L, -827476015938341L, -827484605872933L);
    }

    private final PlaceList fixedPlaces;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private MockWebServer server;

    public LocationServer() {
        this(null);
    }

    public LocationServer(PlaceList places) {
        this.fixedPlaces = places;
        addRoute("reversegeocode.json", new Route() {
            @Override
            public MockResponse answer(RecordedRequest request, HttpUrl url, LocationServer server) {
                return reverseGeocode(url);
            }
        });
        addRoute("/search", new Route() {
            @Override
            public MockResponse answer(RecordedRequest request, HttpUrl url, LocationServer server) {
                return osmSearch(url);
            }
        });
        addRoute("convert-to-3wa", new Route() {
            @Override
            public MockResponse answer(RecordedRequest request, HttpUrl url, LocationServer server) {
                return threeWords(url);
            }
        });
    }

    public static synchronized void addSeparators(long... ids) {
        for (long id : ids) {
            String s = StringDecoder.decode(id);
            if (!SEPARATORS.contains(s)) {
                SEPARATORS.add(s);
            }
        }
        // longest first, so no separator is cut by a shorter one
        SEPARATORS.sort((a, b) -> b.length() - a.length());
    }

    public synchronized void addRoute(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
    }

    public PlaceList places() {
        return fixedPlaces != null ? fixedPlaces : PlaceList.load();
    }

    /** Starts the server; returns its base address http://127.0.0.1:PORT/ . */
    public String start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() throws IOException {
        if (server != null) {
            server.shutdown();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Route route = null;
        synchronized (this) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no such service: " + path + "\"}");
        }
        return route.answer(request, url, this);
    }

    /** The numbers in a parameter, joined by ',' ';' or a registered separator (e.g. "12.9,77.6;r=500"). */
    public static List<Double> numbers(String text) {
        List<Double> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        String joined = text;
        synchronized (LocationServer.class) {
            for (String s : SEPARATORS) {
                joined = joined.replace(s, ",");
            }
        }
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?([eE]-?\\d+)?").matcher("");
        for (String part : joined.split("[,;]")) {
            m.reset(part);
            if (m.find()) {
                out.add(Double.parseDouble(m.group()));
            }
        }
        return out;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    public static MockResponse badRequest(String message) {
        return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                .setBody("{\"error\":\"" + message + "\"}");
    }

    private MockResponse reverseGeocode(HttpUrl url) {
        List<Double> prox = numbers(url.queryParameter("prox"));
        if (prox.size() < 2) {
            return badRequest("prox needs latitude and longitude");
        }
        double radius = prox.size() > 2 ? prox.get(2) : 0;
        List<Double> max = numbers(url.queryParameter("maxresults"));
        int limit = max.isEmpty() ? 10 : max.get(0).intValue();
        JsonArray results = new JsonArray();
        for (PlaceList.Hit hit : places().nearest(prox.get(0), prox.get(1), null, radius, limit)) {
            JsonObject position = new JsonObject();
            position.addProperty(key(K_LAT), hit.place.lat);
            position.addProperty(key(K_LON), hit.place.lon);
            JsonObject address = new JsonObject();
            address.addProperty("Label", hit.place.address);
            JsonObject location = new JsonObject();
            location.addProperty(key(K_NAME), hit.place.name);
            location.add(key(K_POSITION), position);
            location.add("Address", address);
            JsonObject result = new JsonObject();
            result.addProperty(key(K_DISTANCE), Math.round(hit.distance * 10) / 10.0);
            result.add(key(K_LOCATION), location);
            results.add(result);
        }
        JsonArray views = new JsonArray();
        if (results.size() > 0) {
            JsonObject view = new JsonObject();
            view.add(key(K_RESULT), results);
            views.add(view);
        }
        JsonObject response = new JsonObject();
        response.add(key(K_VIEW), views);
        JsonObject root = new JsonObject();
        root.add(key(K_RESPONSE), response);
        return json(root.toString());
    }

    private MockResponse osmSearch(HttpUrl url) {
        List<Double> box = numbers(url.queryParameter("viewbox"));
        String q = url.queryParameter("q");
        List<Double> lim = numbers(url.queryParameter("limit"));
        int limit = lim.isEmpty() ? 10 : lim.get(0).intValue();
        boolean bounded = "1".equals(url.queryParameter("bounded"));
        if (box.size() < 4) {
            return badRequest("viewbox needs four numbers");
        }
        double lonA = box.get(0), latA = box.get(1), lonB = box.get(2), latB = box.get(3);
        double lat = (latA + latB) / 2, lon = (lonA + lonB) / 2;
        JsonArray out = new JsonArray();
        int id = 0;
        for (PlaceList.Hit hit : places().nearest(lat, lon, null, 0, 0)) {
            PlaceList.Place p = hit.place;
            boolean inBox = p.lat >= Math.min(latA, latB) && p.lat <= Math.max(latA, latB)
                    && p.lon >= Math.min(lonA, lonB) && p.lon <= Math.max(lonA, lonB);
            if ((bounded && !inBox) || !matches(p, q)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("place_id", ++id);
            o.addProperty("lat", String.valueOf(p.lat));
            o.addProperty("lon", String.valueOf(p.lon));
            o.addProperty("display_name", p.address == null ? p.name : p.name + ", " + p.address);
            o.addProperty("class", "amenity");
            o.addProperty("type", p.category);
            out.add(o);
            if (out.size() >= limit) {
                break;
            }
        }
        return json(out.toString());
    }

    private static boolean matches(PlaceList.Place p, String q) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        String t = q.trim().toLowerCase(Locale.ROOT);
        return (p.category != null && p.category.trim().toLowerCase(Locale.ROOT).equals(t))
                || (p.name != null && p.name.toLowerCase(Locale.ROOT).contains(t));
    }

    private MockResponse threeWords(HttpUrl url) {
        if (url.queryParameter("key") == null || url.queryParameter("key").isEmpty()) {
            return new MockResponse().setResponseCode(401).setHeader("Content-Type", "application/json")
                    .setBody("{\"error\":{\"code\":\"MissingKey\",\"message\":\"Authentication failed; missing API key\"}}");
        }
        List<Double> c = numbers(url.queryParameter("coordinates"));
        if (c.size() < 2 || Math.abs(c.get(0)) > 90) {
            return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                    .setBody("{\"error\":{\"code\":\"BadCoordinates\",\"message\":\"latitude must be >=-90 and <= 90\"}}");
        }
        double lat = c.get(0), lng = c.get(1);
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("lat", lat);
        coordinates.addProperty("lng", lng);
        List<PlaceList.Hit> near = places().nearest(lat, lng, null, 0, 1);
        JsonObject o = new JsonObject();
        o.addProperty("country", "");
        o.addProperty("nearestPlace", near.isEmpty() ? "" : near.get(0).place.name);
        o.add("coordinates", coordinates);
        o.addProperty("words", words(lat, lng));
        String language = url.queryParameter("language");
        o.addProperty("language", language == null ? "en" : language);
        return json(o.toString());
    }

    // Three-word address: the square's index, scrambled by an invertible map, in base 75^3, each
    // digit spelt as three consonant-vowel syllables.
    private static final double SQUARE = 0.00003;
    private static final String CONSONANTS = "bdfghklmnprstvz";
    private static final String VOWELS = "aeiou";
    private static final long WORDS = 421875L; // 75^3
    private static final BigInteger SPACE = BigInteger.valueOf(WORDS).pow(3);
    private static final BigInteger MIX = BigInteger.valueOf(2654435761L);

    public static String words(double lat, double lng) {
        long rows = Math.round(180 / SQUARE), cols = Math.round(360 / SQUARE);
        long row = Math.min(rows - 1, (long) Math.floor((lat + 90) / SQUARE));
        long col = (long) Math.floor(((lng + 180) % 360 + 360) % 360 / SQUARE) % cols;
        BigInteger n = BigInteger.valueOf(row).multiply(BigInteger.valueOf(cols)).add(BigInteger.valueOf(col))
                .multiply(MIX).add(BigInteger.valueOf(977)).mod(SPACE);
        long v = n.longValue();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            long w = v % WORDS;
            v /= WORDS;
            if (i > 0) {
                sb.append('.');
            }
            for (int s = 0; s < 3; s++) {
                int syl = (int) (w % 75);
                w /= 75;
                sb.append(CONSONANTS.charAt(syl / 5)).append(VOWELS.charAt(syl % 5));
            }
        }
        return sb.toString();
    }

    private static String key(long id) {
        return StringDecoder.decode(id);
    }
}
