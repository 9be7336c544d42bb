/*
 * Location callback built from a favouritePlaces screen that receives location results.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import in.alnovio.eyedpro.favouritePlaces;

public class LocationResultCallback extends LocationCallback
{
    public LocationResultCallback(favouritePlaces parent)
    {
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        StringDecoder.decode(-726643068730149L);
        StringDecoder.decode(-726716083174181L);
        for (Location location : locationResult.getLocations()) {
        }
    }
}
