package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The newest last-known fix of the device's location providers, taken when made. */
public class LocationTracker {
    public final Application application;
    public Location lastLocation;

    public LocationTracker(Application application) {
        this.application = application;
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
    }
}
