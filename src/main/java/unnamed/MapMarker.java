/*
 * Map marker that Android can pass between components as a Parcelable. writeToParcel writes the
 * id, timestamp, location, text fields, icon, tag and size in a fixed order. The private Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The public constructor
 * sets only the id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.osmdroid.util.GeoPoint;

public class MapMarker implements Parcelable {
    public int id;
    public long timestamp;
    public GeoPoint location;
    public String title;
    public String subtitle;
    public String address;
    public String category;
    public Bitmap icon;
    public int width;
    public int height;
    public String tag;

    public static final Parcelable.Creator<MapMarker> CREATOR;

    static {
        new IdGenerator(300);
        CREATOR = new Parcelable.Creator<MapMarker>() {
            @Override
            public MapMarker createFromParcel(Parcel parcel) {
                return new MapMarker(parcel);
            }

            @Override
            public MapMarker[] newArray(int n) {
                return new MapMarker[n];
            }
        };
    }

    public MapMarker(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, with tag written
        // before width and height. Changing one side alone shifts and corrupts every field read
        // after the change.
        dest.writeInt(this.id);
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.location, 0);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.address);
        dest.writeString(this.category);
        dest.writeParcelable(this.icon, 0);
        dest.writeString(this.tag);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    private MapMarker(Parcel in) {
        this.id = in.readInt();
        this.timestamp = in.readLong();
        // Nested parcelables are read with a class loader that can find their class, and a null
        // location or icon written here reads back as null.
        this.location = ((GeoPoint)(in.readParcelable(GeoPoint.class.getClassLoader())));
        this.title = in.readString();
        this.subtitle = in.readString();
        this.address = in.readString();
        this.category = in.readString();
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        this.tag = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    @Override
    public int describeContents() { return 0; }
}
