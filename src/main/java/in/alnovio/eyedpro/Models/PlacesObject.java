package in.alnovio.eyedpro.Models;

/**
 * One nearby place from the places web service: name, id, position, distance from the user in
 * metres, and its vicinity (the short address), which the place screen shows as its description.
 */
public class PlacesObject {
    public String name;
    public String placeId;
    public double lat;
    public double lng;
    public Float distance;
    public String vicinity;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPlaceId() { return placeId; }
    public void setPlaceId(String placeId) { this.placeId = placeId; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public Float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public String getVicinity() { return vicinity; }
    public void setVicinity(String vicinity) { this.vicinity = vicinity; }
    public String getDescription() { return vicinity; }
}
