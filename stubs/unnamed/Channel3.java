package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for the SendBird (legacy) SDK's broadcast message, as the app's event handler names it. */
public class Channel3 extends AdminMessage {
    public static Channel3 fromJson(JsonElement element, boolean cached) {
        final Channel3 message = new Channel3();
        final JsonObject json = element.getAsJsonObject();
        message.cached = cached;
        message.parseBaseFields(json);
        message.parseMetaFields(json);
        message.message = json.get("message").getAsString();
        return message;
    }
}
