package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for the SendBird (legacy) SDK's channel: its id, address (url) and name. */
public class Channel2 {
    public long id;
    public String url;
    public String name;

    public static Channel2 fromJson(JsonElement element) {
        final JsonObject json = element.getAsJsonObject();
        final Channel2 channel = new Channel2();
        channel.id = json.get("id").getAsLong();
        channel.url = json.get("channel_url").getAsString();
        channel.name = json.has("name") ? json.get("name").getAsString() : "";
        return channel;
    }
}
