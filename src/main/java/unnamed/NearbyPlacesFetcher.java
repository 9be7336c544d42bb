/*
 * Finds the place closest to a position and returns that place's category data as a flat list of
 * strings. fetchNearbyPlaces sends a blocking HTTP GET for places around the coordinates, parses
 * the JSON reply, measures each result's distance and keeps only the entries of the nearest one.
 * Errors are reported to Crashlytics and end the scan; some network error messages yield a
 * localized no-internet string instead.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlacesFetcher {
    public Context context;

    public NearbyPlacesFetcher(Context context) {
        this.context = context;
    }

    public ArrayList fetchNearbyPlaces(double latitude, double longitude) {
        ArrayList nearby = new ArrayList();
        // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates; the device's
        // country code goes between table parts of the address.
        String url = String.format(Locale.ENGLISH, StringTable.decode(-431531570854693L)
                + Locale.getDefault().getCountry() + StringTable.decode(-431918117911333L)
                + StringTable.decode(-431943887715109L), latitude, longitude);
        HttpGet httpGet = new HttpGet(url);
        HttpParams httpParameters = new BasicHttpParams();
        // Limits only connecting, to 25000 ms, that is 25 s.
        int timeoutConnection = 25000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpClient client = new DefaultHttpClient(httpParameters);

        HttpResponse response = null;
        String jsonString = null;
        JSONObject jObject;
        client.getParams().setParameter(StringTable.decode(-432115686406949L), StringTable.decode(-432180110916389L));
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            jsonString = EntityUtils.toString(entity, StringTable.decode(-432386269346597L));
            jObject = new JSONObject(jsonString);
            String status = jObject.getString(StringTable.decode(-432424924052261L));
            // Results are read only when status equals a table value, ignoring case; any other
            // status returns the empty list.
            if (StringTable.decode(-432412039150373L).equalsIgnoreCase(status)) {
                JSONArray resultsArray = jObject.getJSONArray(StringTable.decode(-432454988823333L));
                if (resultsArray.length() > 0) {
                    // -1 means nothing has been measured yet; real distances are never negative,
                    // so the first place always takes the first branch below.
                    float nearestDistance = -1;
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject place = resultsArray.getJSONObject(i);
                        JSONArray categoryArray = place.getJSONArray(StringTable.decode(-432489348561701L));
                        String category = place.getString(StringTable.decode(-432570952940325L));
                        JSONObject location = place.getJSONObject(StringTable.decode(-432648262351653L)).getJSONObject(StringTable.decode(-432686917057317L));
                        double lat = location.getDouble(StringTable.decode(-432725571762981L));
                        double lon = location.getDouble(StringTable.decode(-432742751632165L));
                        float[] dist = new float[3];
                        // Writes the distance in meters into dist[0].
                        Location.distanceBetween(latitude, longitude, lat, lon, dist);
                        StringTable.decode(-432759931501349L);
                        StringTable.decode(-432811471108901L);
                        StringTable.decode(-432871600651045L);
                        if (nearestDistance == -1) {
                            nearestDistance = dist[0];
                            nearby = new ArrayList();
                            for (int j = 0; j < categoryArray.length(); j++) {
                                JSONObject details = categoryArray.getJSONObject(j);
                                // Each category entry adds two items, the place's category and the
                                // entry's detail value, so two entries give [category, d1,
                                // category, d2].
                                nearby.add(category);
                                nearby.add(details.getString(StringTable.decode(-432905960389413L)));
                            }
                        } else if (dist[0] < nearestDistance) {
                            nearestDistance = dist[0];
                            nearby = new ArrayList();
                            for (int j = 0; j < categoryArray.length(); j++) {
                                JSONObject details = categoryArray.getJSONObject(j);
                                nearby.add(category);
                                nearby.add(details.getString(StringTable.decode(-432948910062373L)));
                            }
                        }
                    }
                }
            }
        } catch (ClientProtocolException e) {
            StringTable.decode(-432991859735333L);
            // Thrown by execute, before any place is read, so the list returned is empty.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (JSONException e) {
            // A parse failure keeps the list of the nearest place measured so far, which is empty
            // if it fails before any place.
            StringTable.decode(-433167953394469L);
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IOException e) {
            StringTable.decode(-433382701759269L);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Input/output errors arise only while sending or reading, before parsing, so the list
            // is still empty; a message containing one of four table substrings makes the
            // no-internet string its only item.
            if (e.getMessage() != null) {
                if (e.getMessage().contains(StringTable.decode(-433558795418405L))
                        || e.getMessage().contains(StringTable.decode(-433657579666213L))
                        || e.getMessage().contains(StringTable.decode(-433722004175653L))
                        || e.getMessage().contains(StringTable.decode(-433833673325349L))) {
                    nearby.add(context.getString(R.string.error_no_slow_internet2));
                }
            }
        }
        return nearby;
    }
}
