package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for the SendBird (legacy) SDK's system message with its category code (joined, left ...). */
public class UserMessage2 extends SystemMessage {
    public int code;

    public static UserMessage2 fromJson(JsonElement element, boolean cached) {
        final UserMessage2 message = new UserMessage2();
        final JsonObject json = element.getAsJsonObject();
        message.cached = cached;
        message.parseBaseFields(json);
        message.parseMetaFields(json);
        message.code = json.has("category") ? json.get("category").getAsInt() : 0;
        message.message = json.get("message").getAsString();
        return message;
    }
}
