package in.alnovio.eyedpro.Models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A favourite place: its geofence id, name, position, fence name and radius. getDetails() is the
 * stored record (SharedPreferences value under the fence id), fields joined by '|':
 * fenceId|name|latitude|longitude|fenceName|radius.
 */
public class PlaceInfo {
    public static final String SEPARATOR = "|";

    private String name;
    private LatLng latLng;
    private String fenceName;
    private String radius;
    private String fenceId;

    public PlaceInfo(String name, LatLng latLng, String fenceName, String radius, String fenceId) {
        this.name = name;
        this.latLng = latLng;
        this.fenceName = fenceName;
        this.radius = radius;
        this.fenceId = fenceId;
    }

    public String getDetails() {
        return fenceId + SEPARATOR + name + SEPARATOR + latLng.latitude + SEPARATOR + latLng.longitude
                + SEPARATOR + fenceName + SEPARATOR + radius;
    }

    public String getName() {
        return name;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }
}
