/*
 * Handles a place search response for WhereAmITravelModeService. It keeps at most the first five
 * places, reverse-geocodes each one and merges it into the service's parallel titles, subtitles
 * and placeResults arrays. Those arrays are kept ordered by distance from the service's current
 * location, with searchPhase counting the filled slots. When done it sends a message to the
 * service's handler callback on the main thread, and a failed call sends nothing.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.internal.annotations.EverythingIsNonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceLookupCallback implements Callback<ArrayList<Place3>> {
    public final String tag;
    public final int requestIndex;
    public final WhereAmITravelModeService service;

    @Override
    @EverythingIsNonNull
    public void onFailure(Call<ArrayList<Place3>> call, Throwable t) {
        StringTable.decode(-847713901837093L);
        t.getMessage();
        StringTable.decode(-847769736411941L);
    }

    @Override
    @EverythingIsNonNull
    public void onResponse(Call<ArrayList<Place3>> call, final Response<ArrayList<Place3>> response) {

        // A null body returns early, so the service gets no completion message for this request.
        if (response.body() == null) {
            StringTable.decode(-847078246677285L);
            StringTable.decode(-847159851055909L);
            return;
        }

        StringTable.decode(-847237160467237L);
        call.request().url().toString();

        final ArrayList<Place3> places = response.body();
        // Drops everything past index 4 in place: 8 places clear indices 5 to 7, while 3 places
        // clear nothing.
        places.subList(Math.min(5, places.size()), places.size()).clear();

        for (Place3 place3 : places) {

            // Insert the place at the first slot that is free or farther away
            for (int j = 0; j < service.titles.length; j++) {
                // Reverse geocoding runs again for every slot tried. Any exception, such as an
                // empty address list, skips only that slot and moves on to the next one.
                try {
                    Geocoder geocoder = service.geocoder;
                    Objects.requireNonNull(place3);
                    List<Address> addresses =
                            geocoder.getFromLocation(Double.parseDouble(place3.lat), Double.parseDouble(place3.lon), 1);
                    String preferredName;
                    // The feature name is preferred, with the locality as the fallback when it is
                    // null.
                    if (addresses.get(0).getFeatureName() == null)
                        preferredName = addresses.get(0).getLocality();
                    else
                        preferredName = addresses.get(0).getFeatureName();
                    // Slots at or past searchPhase are empty, so the place is appended there and
                    // the filled count becomes j + 1.
                    if (service.searchPhase <= j) {
                        service.titles[j] = preferredName;

                        service.subtitles[j] = addresses.get(0).getAddressLine(0);

                        service.placeResults[j] = place3;

                        service.searchPhase = j + 1;
                        StringTable.decode(-847275815172901L);
                        StringTable.decode(-847297290009381L);
                        break;
                    }

                    Location newLocation = new Location(StringTable.decode(-847370304453413L));
                    newLocation.setLatitude(Double.parseDouble(place3.lat));
                    newLocation.setLongitude(Double.parseDouble(place3.lon));

                    Location slotLocation = new Location(StringTable.decode(-847374599420709L));
                    Objects.requireNonNull(service.placeResults[j]);
                    slotLocation.setLatitude(Double.parseDouble(((Place3) service.placeResults[j]).lat));
                    Objects.requireNonNull(service.placeResults[j]);
                    slotLocation.setLongitude(Double.parseDouble(((Place3) service.placeResults[j]).lon));

                    // Example: slots 0 and 1 hold places 300 m and 800 m away. A place 500 m away
                    // fails at j = 0, is inserted at j = 1, and pushes the 800 m entry to slot 2.
                    if (service.currentLocation.distanceTo(newLocation) < service.currentLocation.distanceTo(slotLocation)) {

                        ArrayList<PlaceResult> tempPlaceResults = new ArrayList<PlaceResult>(Arrays.asList(service.placeResults));
                        tempPlaceResults.add(j, place3);

                        // Inserting grows each list by one, so taking the first five drops the
                        // last, farthest entry. All three arrays change the same way, so index j
                        // stays aligned across them.
                        service.placeResults = tempPlaceResults.subList(0, 5).toArray(new PlaceResult[0]);


                        ArrayList<String> tempTitles = new ArrayList<String>(Arrays.asList(service.titles));
                        tempTitles.add(j, preferredName);
                        service.titles = tempTitles.subList(0, 5).toArray(new String[0]);

                        ArrayList<String> tempSubtitles = new ArrayList<String>(Arrays.asList(service.subtitles));
                        tempSubtitles.add(j, addresses.get(0).getAddressLine(0));
                        service.subtitles = tempSubtitles.subList(0, 5).toArray(new String[0]);
                        // One more slot is filled, capped at the array length once all slots were
                        // already full.
                        service.searchPhase = Math.min(service.searchPhase + 1, service.titles.length);
                        StringTable.decode(-847378894388005L);
                        StringTable.decode(-847400369224485L);
                        break;
                    }
                } catch (Exception exception) {
                    StringTable.decode(-847473383668517L);
                    StringTable.decode(-847494858504997L);
                    exception.getMessage();
                }
            }
        }

        Message message = new Message();
        // The message code is one past the request index; the service's handleMessage takes it.
        message.what = requestIndex + 1;
        // The service is the Handler callback, so it receives the message on the main thread.
        new Handler(Looper.getMainLooper(), service).sendMessage(message);

        StringTable.decode(-847593642752805L);
        StringTable.decode(-847615117589285L);
    }

    public PlaceLookupCallback(WhereAmITravelModeService service, String tag, int requestIndex) {
        this.service = service;
        this.tag = tag;
        this.requestIndex = requestIndex;
    }

}
