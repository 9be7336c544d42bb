package unnamed;

/** A landmark near the device: its name, distance in metres and position. */
public class Place2 {
    public double distance;
    public String publicPlaceName;
    public String name;
    public double lat;
    public double lon;

    @Override
    public String toString() {
        return publicPlaceName;
    }
}
