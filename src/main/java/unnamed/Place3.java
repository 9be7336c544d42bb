package unnamed;

import com.google.gson.annotations.SerializedName;

/** One OSM Nominatim search result (its JSON fields; Nominatim gives the coordinates as text). */
public class Place3 extends PlaceResult {
    @SerializedName("place_id")
    public long placeId;
    @SerializedName("lat")
    public String lat;
    @SerializedName("lon")
    public String lon;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("type")
    public String type;
}
