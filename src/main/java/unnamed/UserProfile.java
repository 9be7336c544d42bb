package unnamed;

/**
 * Holds the guest details parsed from JSON along with a timestamp.
 */
public class UserProfile {

    public static class GuestInfo {
        public String guestId = "";

        public static GuestInfo parse(JsonReader2 reader) throws Exception {
            GuestInfo guestInfo = new GuestInfo();
            try {
                JsonObject2 obj = reader.readObject();
                // id, name and image are read only to consume them. Only guest_id is kept.
                obj.get("id").skip();
                obj.get("name").readString();
                obj.get("image").readString();
                // An absent guest_id leaves an empty string rather than null.
                guestInfo.guestId = obj.has("guest_id") ? obj.get("guest_id").readString() : "";
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return guestInfo;
        }
    }

    public GuestInfo guest;
    public long timestamp;
}
