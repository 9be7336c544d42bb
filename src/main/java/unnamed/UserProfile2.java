package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserProfile2 {

	public Guest guest;

	public static class Guest {

		public String guestId = "";

		public static Guest parse(JsonElement jp) throws Exception {

			Guest n = new Guest();

			try {

				JsonObject p = jp.getAsJsonObject();

				// Read only so that a missing or mistyped id, name or image throws; the values are
				// discarded.
				p.get("id").getAsInt();
				p.get("name").getAsString();
				p.get("image").getAsString();
				// guest_id is optional and becomes "" when absent.
				n.guestId = p.has("guest_id")? p.get("guest_id").getAsString(): "";

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

			return n;
		}
	}
}
