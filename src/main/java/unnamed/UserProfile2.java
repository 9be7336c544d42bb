/*
 * Parses a guest from JSON, keeping only its optional guest id.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserProfile2 {

	public Guest guest;

	public static class Guest {

		public String guestId = "";

		public static Guest parse(JsonElement element) throws Exception {

			Guest guest = new Guest();

			try {

				JsonObject json = element.getAsJsonObject();

				// These reads only require the fields: a missing key or wrong type throws, and the
				// values are discarded.
				json.get("id").getAsInt();
				json.get("name").getAsString();
				json.get("image").getAsString();
				// Defaults to "" when guest_id is absent.
				guest.guestId = json.has("guest_id")? json.get("guest_id").getAsString(): "";

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

			return guest;
		}
	}
}
