package unnamed;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import in.alnovio.eyedpro.FavouritePlaces2;

/** Keeps the second favourites screen's last fix, which its place search is centred on. */
public class LocationUpdateCallback extends LocationCallback {
    public final FavouritePlaces2 activity;

    public LocationUpdateCallback(FavouritePlaces2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null && locationResult.getLastLocation() != null) {
            activity.lastLocation = locationResult.getLastLocation();
        }
    }
}
