/*
 * Fetches nearby-place search results for a NearByPlacesActivity in the background and fills that
 * activity's lists with the places found. doInBackground sends one HTTP GET per URL with
 * package-identity headers and keeps the bodies of 200 responses. It then parses each body's JSON,
 * collects place objects into activity.jsonObjects, turns them into PlacesObject entries via
 * parsePlace and sorts activity.places by distance. onPostExecute runs on the UI thread, copies
 * names, distances and a distance-keyed map into the activity, and refreshes its adapter. Errors
 * are reported by posting callback runnables to the UI thread, and every path expects quiet to be
 * false.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.io.BaseEncoding;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.Models.PlacesObject;
import in.alnovio.eyedpro.NearByPlacesActivity;
import in.alnovio.eyedpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesFetchTask extends AsyncTask
{

    public NearByPlacesActivity activity;
    /**
     * Count of URLs passed in; when it is exactly 1, the second status branch in doInBackground
     * posts StatusCallback and stops parsing.
     */
    public int totalPlaces = 0;
    public LatLng userLocation;
    public App app;
    /**
     * Copied from the constructor flag; when true, parsing, sorting and onPostExecute throw
     * NullPointerException instead of updating the activity.
     */
    public boolean quiet;
    /**
     * Reset for every URL, so after the loop it holds only the last URL's body, or just its
     * starting value if that request failed; it is also the task result.
     */
    public String responseBody;
    /**
     * Bodies of the 200 responses in URL order; failed or non-200 requests add nothing.
     */
    public ArrayList<String> responses = new ArrayList<>();
    /**
     * Status of the most recent request that got a response; an IOException leaves the previous
     * value, which starts at 0.
     */
    public int httpStatus;

    static {
        StringDecoder.decode(-429895188314917L);
    }

    /**
     * The caller must be a NearByPlacesActivity whose application context is an App, otherwise a
     * ClassCastException is thrown.
     */
    public PlacesFetchTask(Activity caller, boolean fromLoadPlaces){
        this.quiet = fromLoadPlaces;
        this.activity=(NearByPlacesActivity)caller;
        this.app= (App) this.activity.getApplicationContext();
    }

    /**
     * Builds one PlacesObject from a result object and appends it to activity.places, with its
     * distance measured from oldLocation. A JSONException for a missing or mistyped field is
     * logged and that place is dropped.
     */
    public void parsePlace(JSONObject placeJson, LatLng oldLocation) {
        double lat=0.0d, lng = 0.0d, optionalNumber = 0.0d;
        float distance;
        String optionalText="", name = "", vicinity = "", placeId = "";
        try {
            JSONObject wrapper = (JSONObject)placeJson.get(StringDecoder.decode(-429311072762661L));
            // Coordinates sit two levels deep: the location object is nested inside a wrapper
            // object of the place.
            JSONObject location = (JSONObject)wrapper.get(StringDecoder.decode(-429349727468325L));
            placeId = (String)placeJson.get(StringDecoder.decode(-429388382173989L));
            lat = location.getDouble(StringDecoder.decode(-429427036879653L));
            lng = location.getDouble(StringDecoder.decode(-429444216748837L));
            LatLng placeLatLng = new LatLng(lat,lng);
            distance = distanceMeters(oldLocation, placeLatLng);
            name = (String)placeJson.get(StringDecoder.decode(-429461396618021L));
            vicinity = (String)placeJson.get(StringDecoder.decode(-429482871454501L));
            if(placeJson.has(StringDecoder.decode(-429521526160165L))){
                optionalNumber = placeJson.getInt(StringDecoder.decode(-429551590931237L));
            }
            if(placeJson.has(StringDecoder.decode(-429581655702309L))){
                optionalText = (String)placeJson.get(StringDecoder.decode(-429697619819301L));
            }
            PlacesObject place = new PlacesObject();
            place.setName(name);
            place.setPlaceId(placeId);
            place.setLat(lat);
            place.setLng(lng);
            place.setDistance(distance);
            place.setVicinity(vicinity);
            if(!quiet){
                activity.places.add(place);
            } else {
                // Quiet mode is not supported
                throw new NullPointerException();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }



    }

    /**
     * Returns the distance in meters between the two points, computed by Location.distanceTo; the
     * provider names given to Location do not affect the result.
     */
    public static float distanceMeters(LatLng source, LatLng dest) {
        Location sourceLocation = new Location(StringDecoder.decode(-429813583936293L));
        Location destLocation = new Location(StringDecoder.decode(-429847943674661L));

        sourceLocation.setLatitude(source.latitude);
        sourceLocation.setLongitude(source.longitude);

        destLocation.setLatitude(dest.latitude);
        destLocation.setLongitude(dest.longitude);

        return sourceLocation.distanceTo(destLocation);
    }

    public void sortPlacesByDistance() {

        ObjectComparator objectComparator = new ObjectComparator() {
            @Override
            public int compare(Object o1, Object o2) {
                PlacesObject left = (PlacesObject) o1;
                PlacesObject right = (PlacesObject) o2;
                // Sorts in ascending order, so the nearest place comes first, e.g. 120 m before
                // 450 m.
                return left.getDistance().compareTo(right.getDistance());
            }
        };
        if(quiet) {
            throw new NullPointerException();
        }
        if(this.activity.places.size() > 0){
            Collections.sort(this.activity.places, objectComparator);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // params[0] must be an ArrayList of URL strings.
        ArrayList<String> urls = (ArrayList<String>) params[0];
        totalPlaces = urls.size();
        for(String url : urls) {
            responseBody=StringDecoder.decode(-427996812770085L);
            HttpResponse response;
            // A new client is built for each URL and shut down in the finally block, so no
            // connection is reused between requests.
            DefaultHttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(StringDecoder.decode(-428001107737381L), 30000);
            client.getParams().setParameter(StringDecoder.decode(-428104186952485L), 30000);
            HttpGet request = new HttpGet(url);
            String packageName = app.getPackageName();
            PackageManager pm = app.getPackageManager();
            // Stays null when package info or signatures are missing or the digest algorithm is
            // unavailable; those exceptions are swallowed and the header is still added.
            String packageHash = null;
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    Signature[] signature = packageInfo.signatures;
                    if (signature != null && signature.length!=0 && signature[0] !=null) {
                        byte[] hash = MessageDigest.getInstance(StringDecoder.decode(-429873713478437L)).digest(signature[0].toByteArray());
                        // Digest of the first signing certificate, rendered as lowercase hex with
                        // two characters per byte, e.g. bytes 0x0A 0xFF give 0aff.
                        packageHash = BaseEncoding.base16().lowerCase().encode(hash);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {

            } catch (NoSuchAlgorithmException e) {

            }
            request.addHeader(StringDecoder.decode(-428190086298405L), packageName);
            request.addHeader(StringDecoder.decode(-428267395709733L), packageHash);

            try
            {
                response = client.execute(request);
                httpStatus = response.getStatusLine().getStatusCode();
                // Only a 200 response is read; any other status posts HttpErrorCallback and
                // contributes no body.
                if(httpStatus == 200){
                    InputStream content = response.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    StringDecoder.decode(-428331820219173L);
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators, so the lines are joined directly into
                        // one string.
                        responseBody += line;
                    }
                    responses.add(responseBody);
                    reader.close();
                    StringDecoder.decode(-428336115186469L);
                    StringDecoder.decode(-428361884990245L);
                } else{
                    activity.runOnUiThread(new HttpErrorCallback(this));
                }

            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // An UnknownHostException posts its own callback and may also trigger one of the
                // message-based callbacks below.
                if(e instanceof UnknownHostException){
                    activity.runOnUiThread(new UnknownHostCallback(this));
                }

                if(e.getMessage()!=null) {
                    // The message checks are exclusive and tried in order; this first one posts
                    // NoNetworkCallback only when the activity also reports no network.
                    if (e.getMessage().contains(StringDecoder.decode(-428434899434277L))) {
                        if (!activity.isNetworkAvailable()) {
                            activity.runOnUiThread(new NoNetworkCallback(this));
                        }
                    } else if (e.getMessage().contains(StringDecoder.decode(-428533683682085L))) {
                        activity.runOnUiThread(new RequestFailureCallback(this));
                    } else if (e.getMessage().contains(StringDecoder.decode(-428598108191525L))) {
                        activity.runOnUiThread(new RequestErrorCallback(this));
                    }
                }

            } finally {
                client.getConnectionManager().shutdown();
            }
        }
        // Configured coordinates serve as the origin for every distance computed in parsePlace.
        userLocation = new LatLng(app.appConfig.getLatitude(), app.appConfig.getLongitude());
        CommonUtils.decodedBuilder(-428709777341221L).append(StringDecoder.decode(-428735547144997L))
                .append(responses).toString();
        StringDecoder.decode(-428812856556325L);
        StringDecoder.decode(-428838626360101L);


        if(responses.size()!=0) {
            ArrayList<String> finalRes = responses;
            LatLng oldLocation = userLocation;
            StringDecoder.decode(-428967475378981L);
            StringDecoder.decode(-428993245182757L);
            int totalResponses = responses.size();
            int i = 0;
            // Counts leading responses that match the pattern. If all of them match, parsing is
            // skipped, AllResponsesMatchedCallback is posted and the last body is returned; for
            // three responses that all match, i reaches 3.
            while (i < totalResponses && finalRes.get(i).matches(StringDecoder.decode(-429130684136229L))) {
                i++;
            }
            if (i == totalResponses) {
                activity.runOnUiThread(new AllResponsesMatchedCallback(this));
                return responseBody;
            }
            ArrayList<JSONArray> jsonPlaces = new ArrayList<>();

            for (i = 0; i < totalResponses; i++) {
                try {
                    JSONObject json = new JSONObject(finalRes.get(i));
                    String status = (String)json.get(StringDecoder.decode(-429134979103525L));
                    // Only a response with the first status value contributes places; its array
                    // entries are appended one by one to activity.jsonObjects.
                    if (status.equals(StringDecoder.decode(-429165043874597L))) {
                        try {

                            jsonPlaces.add((JSONArray) json.get(StringDecoder.decode(-429177928776485L)));
                            int lastPos = jsonPlaces.size() - 1;
                            for (int j = 0; j < jsonPlaces.get(lastPos).length(); j++) {
                                JSONObject place = jsonPlaces.get(lastPos).getJSONObject(j);
                                if(quiet) {
                                    throw new NullPointerException();
                                }
                                activity.jsonObjects.add(place);

                            }
                        } catch (JSONException e) {
                            // A bad array or entry abandons only this response; entries already
                            // appended from it stay in jsonObjects.
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            StringDecoder.decode(-429212288514853L);
                            e.toString();
                            continue;
                        }
                    } else if (status.equals(StringDecoder.decode(-429255238187813L))) {
                        // With a single requested URL this status posts StatusCallback and ends
                        // the loop; with several URLs it is ignored.
                        if (1 == totalPlaces) {
                            activity.runOnUiThread(new StatusCallback(this));
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // A body that is not a JSON object or lacks the status field posts
                    // JsonErrorCallback, and parsing continues with the next response.
                    activity.runOnUiThread(new JsonErrorCallback(this));
                }
            }
            if(quiet){
                throw new NullPointerException();
            }
            if(activity.jsonObjects != null){
                if(activity.jsonObjects.size()>0){
                    for(i = 0; i< activity.jsonObjects.size(); i++) {
                        // Each collected entry is converted, then the resulting list is sorted
                        // once.
                        parsePlace(activity.jsonObjects.get(i),oldLocation);
                    }
                    sortPlacesByDistance();
                }
            }


        }

        return responseBody;
    }


    @Override
    public void onPostExecute(Object o) {
        String s = (String) o;
        // The activity is updated only when the last request returned 200; the progress dialog is
        // dismissed either way.
        if(this.httpStatus == 200) {
            StringDecoder.decode(-428928820673317L);
            if (this.quiet) {
                throw new NullPointerException();
            }

            activity.placeNames.clear();
            // The toast shows the place count and the category with underscores turned into
            // spaces, e.g. bus_station becomes bus station.
            activity.showToast(activity.getResources().getString(R.string.event_found_place) + StringDecoder.decode(-905721730136869L) +activity.places.size()+StringDecoder.decode(-905730320071461L)+activity.category.replace('_',' '));
            int i;
            for (i = 0; i < activity.places.size(); i++) {
                PlacesObject place = activity.places.get(i);
                activity.placeNames.add(place.getName());


                activity.distances.add(place.getDistance());
                // Location.distanceBetween writes the distance in meters into index 0 and bearings
                // into later slots; only index 0 is used.
                float distance[] = new float[5];
                // A cached location, when present, is used instead of the configured coordinates
                // as the origin for the map key.
                if(activity.app.appConfig.cachedLocation!=null){
                    Location.distanceBetween(activity.app.appConfig.getCachedLatitude(), activity.app.appConfig.getCachedLongitude(),
                            place.getLat(), place.getLng(), distance);
                }else{
                    Location.distanceBetween(activity.app.appConfig.getLatitude(), activity.app.appConfig.getLongitude(),
                            place.getLat(), place.getLng(), distance);
                }

                // Keyed by distance from the chosen origin, which can differ from the distance
                // parsePlace stored on the place.
                activity.placesByDistance.put(distance[0],place);
            }
            activity.placesAdapter.notifyDataSetChanged();
        }
        DialogUtils.dismiss(activity.progressDialog);
    }
}
