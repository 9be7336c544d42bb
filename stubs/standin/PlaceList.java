package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The place list that a run or test hands the location stand-ins (the local web-service server and
 * the Places stand-in): a JSON array of {"name", "category", "lat", "lon", "address"}, from the
 * file named by the system property eyedpro.places, or given directly. Searches answer by real
 * (great-circle) distance, nearest first.
 */
public final class PlaceList {
    public static final String PROPERTY = "eyedpro.places";

    public static final class Place {
        public String name;
        public String category;
        public double lat;
        public double lon;
        public String address;
    }

    /** A place with its distance in metres from the searched point. */
    public static final class Hit {
        public final Place place;
        public final double distance;

        Hit(Place place, double distance) {
            this.place = place;
            this.distance = distance;
        }
    }

    public final List<Place> places;

    public PlaceList(List<Place> places) {
        this.places = Collections.unmodifiableList(new ArrayList<>(places));
    }

    public static PlaceList fromJson(String json) {
        Place[] parsed = new Gson().fromJson(json, Place[].class);
        return new PlaceList(parsed == null ? Collections.<Place>emptyList() : Arrays.asList(parsed));
    }

    /** The list named by eyedpro.places, read now (so a run may change it); empty when unset or unreadable. */
    public static PlaceList load() {
        String file = System.getProperty(PROPERTY);
        if (file != null) {
            try {
                return fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                System.err.println("PlaceList: cannot read " + file + ": " + e);
            }
        }
        return new PlaceList(Collections.<Place>emptyList());
    }

    /**
     * Places of the given categories (comma-separated, any case; null or empty for all) within
     * radius metres (0 or less for any distance) of the point, nearest first, at most limit (0 or
     * less for all).
     */
    public List<Hit> nearest(double lat, double lon, String categories, double radius, int limit) {
        List<String> wanted = new ArrayList<>();
        if (categories != null) {
            for (String c : categories.split(",")) {
                if (!c.trim().isEmpty()) {
                    wanted.add(c.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        List<Hit> hits = new ArrayList<>();
        for (Place p : places) {
            if (!wanted.isEmpty() && (p.category == null || !wanted.contains(p.category.trim().toLowerCase(Locale.ROOT)))) {
                continue;
            }
            double d = distance(lat, lon, p.lat, p.lon);
            if (radius <= 0 || d <= radius) {
                hits.add(new Hit(p, d));
            }
        }
        Collections.sort(hits, new Comparator<Hit>() {
            @Override
            public int compare(Hit a, Hit b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        return limit > 0 && hits.size() > limit ? new ArrayList<>(hits.subList(0, limit)) : hits;
    }

    /** Great-circle distance in metres (haversine on the mean Earth radius). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
