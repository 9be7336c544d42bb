/*
 * Builds file messages from JSON. fromJson fills the inherited base, meta and extra fields, reads
 * the sender from the user object, and packs the file's url, name, type, size and custom value
 * into a ConnectionInfo. A missing required key or a wrong type makes fromJson print the stack
 * trace and return null instead of throwing, and this includes failures from Sender.fromJson,
 * which prints and rethrows.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileMessage extends BaseMessage {
    public boolean softMuted;
    public Sender sender;
    public ConnectionInfo fileInfo;

    public FileMessage() {
        super();
    }

    public static FileMessage fromJson(JsonElement element, boolean isByMe) {
        FileMessage message = new FileMessage();

        try {
            JsonObject json = element.getAsJsonObject();
            // isByMe is stored as the message's cached flag.
            message.cached = isByMe;
            message.parseBaseFields(json);
            message.parseMetaFields(json);
            message.parseExtraFields(json);
            message.sender = FileMessage.Sender.fromJson(json.get("user"));
            // These two values are read and discarded, but the calls still make parsing return
            // null when either key is absent or is not a boolean.
            json.get("is_op_msg").getAsBoolean();
            json.get("is_guest_msg").getAsBoolean();

            message.softMuted = false;
            if(json.has("is_soft_muted")) {
                message.softMuted = json.get("is_soft_muted").getAsBoolean();
            }

            String url = json.get("url").getAsString();

            // The name falls back to File when absent, whereas size, type and custom have no
            // fallback and are required.
            String name = "File";
            if(json.has("name")) {
                name = json.get("name").getAsString();
            }

            int size = json.get("size").getAsInt();
            String type = json.get("type").getAsString();
            String customType = json.get("custom").getAsString();

            message.fileInfo = ConnectionInfo.create(url, name, type, size, customType);
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Sender {
        public String name;
        public String profileUrl;
        public String guestId;

        public Sender() {
            this.name = "";
            this.profileUrl = "";
            this.guestId = "";
        }

        public static FileMessage.Sender fromJson(JsonElement json) throws Exception {
            FileMessage.Sender sender = new FileMessage.Sender();

            try {
                JsonObject jsonObject = json.getAsJsonObject();
                // The id must be present and numeric, yet its value is not kept.
                jsonObject.get("id").getAsLong();
                sender.name = jsonObject.get("name").getAsString();
                sender.profileUrl = jsonObject.get("image").getAsString();
                // guest_id is the only optional key here and becomes an empty string when absent.
                sender.guestId = jsonObject.has("guest_id")?jsonObject.get("guest_id").getAsString():"";
                return sender;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
