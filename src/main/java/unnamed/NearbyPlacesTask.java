package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.BusModeActivity;
import in.alnovio.eyedpro.Models.PlacesObject;
import in.alnovio.eyedpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads each given url in the background, keeps the places from the response, converts them
 * with their distance from the user, sorts them, then shows the first place's name.
 */
public class NearbyPlacesTask extends AsyncTask {

    public Context context;
    public BusModeActivity activity;
    public App app;
    public int statusCode;
    public String responseBody;

    // Save place information parsed from JSON into an array of `PlacesObject`
    public ArrayList<PlacesObject> places = new ArrayList<>();
    public ArrayList<JSONObject> rawPlaces = new ArrayList<>();
    public LatLng userLocation;

    public NearbyPlacesTask(Context _context) {
        context = _context;
        // The context must be a BusModeActivity, whose application context is the App; any other
        // context throws ClassCastException here.
        activity = (BusModeActivity)context;
        app = (App) context.getApplicationContext();
    }

    // Calculate distance between 2 points using their lat & lng values
    public static float distanceBetween(LatLng latLngA, LatLng latLngB) {

        float f = 0;
        Location firstLocation = new Location(StringDecoder.decode(-447586158607141L));
        Location secondLocation = new Location(StringDecoder.decode(-447620518345509L));

        firstLocation.setLatitude(latLngA.latitude);
        firstLocation.setLongitude(latLngA.longitude);

        secondLocation.setLatitude(latLngB.latitude);
        secondLocation.setLongitude(latLngB.longitude);

        // Location.distanceTo gives the distance in metres.
        f = firstLocation.distanceTo(secondLocation );

        return f;
    }

    // Returns a `PlacesObject` constructed from an object with place information
    public PlacesObject parsePlace(JSONObject rawPlace, LatLng userLocation) {

        // A missing key or a wrong type for any field stops the whole place rather than leaving
        // one field unset.
        try {
            // Get Location info
            JSONObject nestedObject = (JSONObject) rawPlace.get(StringDecoder.decode(-447375705209637L));
            JSONObject coordinates = (JSONObject) nestedObject.get(StringDecoder.decode(-447414359915301L));

            // Parse details into User Friendly format
            String placeId = (String) rawPlace.get(StringDecoder.decode(-447453014620965L));
            double place_lat = coordinates.getDouble(StringDecoder.decode(-447491669326629L));
            double place_lng = coordinates.getDouble(StringDecoder.decode(-447508849195813L));
            float distance = distanceBetween(userLocation, new LatLng(place_lat, place_lng));
            String name = (String) rawPlace.get(StringDecoder.decode(-447526029064997L));
            String vicinity = (String) rawPlace.get(StringDecoder.decode(-447547503901477L));

            // Return successfully-parsed `Bus Stop` information
            PlacesObject place = new PlacesObject();
            place.setName(name);
            place.setPlaceId(placeId);
            place.setLat(place_lat);
            place.setLng(place_lng);
            place.setDistance(distance);
            place.setVicinity(vicinity);
            return place;

        } catch(JSONException jse) {
            jse.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(jse);
        }

        // A place that fails to parse yields null, and doInBackground leaves it out of places.
        return null;
    }



    @Override
    public Object doInBackground(Object[] objects) {

        // Get urls
        String[] url = (String[])objects;

        // Web Request Parameters
        HttpResponse httpResponse;
        InputStream dataStream;
        BufferedReader reader;

        try {

            // Each run starts the body from this value; the bodies of all 200 responses are
            // appended onto it before parsing.
            responseBody = StringDecoder.decode(-447139482008357L);

            // 1. Request every url and append successful responses
            for (int u = 0; u < url.length; u++) {
                httpResponse = new DefaultHttpClient().execute(new HttpGet(url[u]));
                // Only the last url's status code is kept after the loop.
                statusCode = httpResponse.getStatusLine().getStatusCode();

                if (statusCode == 200) {

                    dataStream = httpResponse.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(dataStream));
                    StringDecoder.decode(-447143776975653L);

                    String str;
                    // Convert InputStream to String
                    while ((str = reader.readLine()) != null) {
                        // Concat all lines until we reach end of file (EOF)
                        responseBody += str;
                    }

                } else {
                    activity.showToast(context.getString(R.string.error_no_internet));
                }
            }

            // Response parameters
            JSONObject rootObject = new JSONObject(responseBody);
            JSONArray placesArray;
            // The status field decides whether results are read; any other value leaves rawPlaces
            // as it was.
            String resultState = (String)rootObject.get(StringDecoder.decode(-447148071942949L));

            // Check Response status
            if (resultState.equals(StringDecoder.decode(-447178136714021L))) {

                // 2.  Collect the returned places
                placesArray = (JSONArray)rootObject.get(StringDecoder.decode(-447191021615909L));
                // Only rawPlaces is reset here; places keeps whatever an earlier run added.
                rawPlaces.clear();
                for (int i = 0; i < placesArray.length() ; i++) {

                    JSONObject rawPlace = placesArray.getJSONObject(i);
                    rawPlaces.add(rawPlace);

                }

            } else if (resultState.equals(StringDecoder.decode(-447225381354277L))) {
                // The toast is shown by the task's screen, on its UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast(context.getString(R.string.error_no_bus_stops));
                    }
                });
            }

            // User location
            userLocation = new LatLng(app.appConfig.getLatitude(), app.appConfig.getLongitude());

            // 3. Convert raw place results to `PlacesObject` entries
            int resultSize = rawPlaces.size();
            if (rawPlaces != null && resultSize > 0) {
                for (int i = 0; i < resultSize; i++) {
                    PlacesObject placeObject = parsePlace(rawPlaces.get(i), userLocation);
                    if (placeObject != null) {
                        places.add(placeObject);
                    }
                }
                // Sort places after adding all of them
                Collections.sort(places, new PlaceDistanceComparator(this));
            }

        } catch(IOException ioe) {
            // IO and JSON failures end the run quietly; places keeps any entries added before the
            // failure.
            ioe.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ioe);
            StringDecoder.decode(-447281215929125L);
            ioe.toString();

        } catch(JSONException jse) {
            jse.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(jse);
            StringDecoder.decode(-447332755536677L);
            jse.toString();
        }

        // The raw body is returned even after a failure, so it may be partial or only the starting
        // value.
        return responseBody;
    }

    @Override
    public void onPostExecute(Object o) {
        String mapsUrl = (String)o;
        // Nothing to show when no place was found
        if (!places.isEmpty()) {
            activity.showToast(places.get(0).getName());
        }
    }

}
