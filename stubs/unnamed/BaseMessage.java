package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the SendBird (legacy) SDK's message base class, under the name the app uses: id,
 * time, whether it arrived live (isNew) or came from history (cached), and the parse of a
 * message's JSON into its kind (by its command, "cmd": MESG, FILE, BRDM, SYSM).
 */
public class BaseMessage {
    public long messageId;
    public long timestamp;
    public long createdAt;
    public String channelUrl;
    public String data = "";
    public boolean cached;
    public boolean isNew;

    public void parseBaseFields(JsonObject json) {
        messageId = json.get("msg_id").getAsLong();
        timestamp = json.get("ts").getAsLong();
        createdAt = timestamp;
        isNew = !cached;
    }

    public void parseMetaFields(JsonObject json) {
        channelUrl = json.has("channel_url") ? json.get("channel_url").getAsString() : null;
    }

    public void parseExtraFields(JsonObject json) {
        data = json.has("data") ? json.get("data").getAsString() : "";
    }

    public static BaseMessage parse(String json, boolean cached) {
        return parse(new JsonParser().parse(json), cached);
    }

    /** A message of its own kind, or null when it cannot be read. */
    public static BaseMessage parse(JsonElement element, boolean cached) {
        final String type = element.getAsJsonObject().get("cmd").getAsString();
        switch (type) {
            case "MESG":
                return UserMessage.fromJson(element, cached);
            case "FILE":
                return FileMessage.fromJson(element, cached);
            case "BRDM":
                return Channel3.fromJson(element, cached);
            default:
                return UserMessage2.fromJson(element, cached);
        }
    }
}
