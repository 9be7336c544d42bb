package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.model.PlusCode;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.PlaceList;

/**
 * Stand-in for the Places SDK's entry point. findCurrentPlace answers from the run's place list
 * (standin.PlaceList): the places nearest the device's last fix (from the fused location
 * stand-in), likelier the nearer, with only the requested fields filled.
 */
public final class Places {
    private static final int MAX_RESULTS = 20;
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(final Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
                Location here = LocationServices.getFusedLocationProviderClient(context).getLastLocation().getResult();
                if (here == null) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "No location available.")));
                }
                List<PlaceList.Hit> hits = PlaceList.load().nearest(here.getLatitude(), here.getLongitude(), null, 0, MAX_RESULTS);
                double total = 0;
                for (PlaceList.Hit hit : hits) {
                    total += weight(hit);
                }
                List<PlaceLikelihood> likelihoods = new ArrayList<>();
                List<Place.Field> fields = request.getPlaceFields();
                for (PlaceList.Hit hit : hits) {
                    likelihoods.add(new PlaceLikelihood(toPlace(hit.place, fields), weight(hit) / total));
                }
                return Tasks.forResult(new FindCurrentPlaceResponse(likelihoods));
            }
        };
    }

    private static double weight(PlaceList.Hit hit) {
        return 1.0 / (1.0 + hit.distance / 25.0);
    }

    private static Place toPlace(PlaceList.Place p, List<Place.Field> fields) {
        Place.Type type = Place.Type.POINT_OF_INTEREST;
        if (p.category != null) {
            try {
                type = Place.Type.valueOf(p.category.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
            } catch (IllegalArgumentException e) {
                // a category the SDK has no type for
            }
        }
        List<String> parts = p.address == null ? Collections.<String>emptyList() : Arrays.asList(p.address.split("\\s*,\\s*"));
        return new Place(
                fields.contains(Place.Field.NAME) ? p.name : null,
                fields.contains(Place.Field.ADDRESS) ? p.address : null,
                fields.contains(Place.Field.TYPES) ? Collections.singletonList(type) : null,
                fields.contains(Place.Field.LAT_LNG) ? new LatLng(p.lat, p.lon) : null,
                fields.contains(Place.Field.PLUS_CODE) ? PlusCode.of(p.lat, p.lon) : null,
                fields.contains(Place.Field.ADDRESS_COMPONENTS) ? new AddressComponents(parts) : null);
    }
}
