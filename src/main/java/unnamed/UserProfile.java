/*
 * Holds a profile's guest details and timestamp; GuestInfo.parse builds the guest part from a JSON
 * object.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserProfile {

    public static class GuestInfo {
        public String guestId = "";

        public static GuestInfo parse(JsonElement element) throws Exception {
            GuestInfo guestInfo = new GuestInfo();
            try {
                JsonObject obj = element.getAsJsonObject();
                // Reads id, name and image only to validate them; a missing key or a wrong type
                // throws, and parse fails.
                obj.get("id").getAsLong();
                obj.get("name").getAsString();
                obj.get("image").getAsString();
                // guest_id is optional, and an absent key leaves it empty.
                guestInfo.guestId = obj.has("guest_id") ? obj.get("guest_id").getAsString() : "";
            } catch (Exception e) {
                // Prints the trace, then rethrows so the caller still sees the failure.
                e.printStackTrace();
                throw e;
            }
            return guestInfo;
        }
    }

    public GuestInfo guest;
    public long timestamp;
}
