package unnamed;

/** A place found around the travel-mode position (the service keeps the nearest ones). */
public class PlaceResult {
}
