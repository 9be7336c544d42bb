package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * LocationServer route standing in for the HERE Places v1 explore service
 * ("/places/v1/discover/explore", in=lat,lon;r=radius, cat=category): the run's places of that
 * category within the radius, nearest first, as results.items with title, position [lat, lng],
 * distance in metres, vicinity (the address) and category.id.
 */
public final class PlacesExploreRoute implements LocationServer.Route {
    public static final String PATH = "/places/v1/discover/explore";

    static {
        // the joins of latitude, longitude and radius in NearByPlacesActivity3.NearbyPlacesTask
        LocationServer.addSeparators(-582345052486437L, -582353642421029L);
    }

    /** Adds this route to a server. */
    public static LocationServer addTo(LocationServer server) {
        server.addRoute(PATH, new PlacesExploreRoute());
        return server;
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, LocationServer server) {
        List<Double> at = LocationServer.numbers(url.queryParameter("in"));
        if (at.size() < 2) {
            return LocationServer.badRequest("in needs latitude and longitude");
        }
        double radius = at.size() > 2 ? at.get(2) : 0;
        JsonArray items = new JsonArray();
        for (PlaceList.Hit hit : server.places().nearest(at.get(0), at.get(1), url.queryParameter("cat"), radius, 0)) {
            JsonArray position = new JsonArray();
            position.add(hit.place.lat);
            position.add(hit.place.lon);
            JsonObject category = new JsonObject();
            category.addProperty("id", hit.place.category);
            JsonObject item = new JsonObject();
            item.add("position", position);
            item.addProperty("distance", Math.round(hit.distance));
            item.addProperty("title", hit.place.name);
            item.addProperty("vicinity", hit.place.address);
            item.add("category", category);
            items.add(item);
        }
        JsonObject results = new JsonObject();
        results.add("items", items);
        JsonObject root = new JsonObject();
        root.add("results", results);
        return LocationServer.json(root.toString());
    }
}
