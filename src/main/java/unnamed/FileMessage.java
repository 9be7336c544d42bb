package unnamed;

public class FileMessage extends BaseMessage {
    public boolean softMuted;
    public Sender sender;
    public ConnectionInfo fileInfo;

    public FileMessage() {
        super();
    }

    /**
     * Returns null instead of throwing when any step fails, including a failure rethrown from
     * Sender.fromJson.
     */
    public static FileMessage fromJson(JsonReader2 element, boolean isByMe) {
        FileMessage message = new FileMessage();

        try {
            JsonObject2 json = element.asJsonObject();
            message.byMe = isByMe;
            message.readIds(json);
            message.readChannelInfo(json);
            message.readPayload(json);
            message.sender = FileMessage.Sender.fromJson(json.get("user"));
            // The values are discarded, so only a failure to read them matters, and that makes the
            // method return null.
            json.get("is_op_msg").asBoolean();
            json.get("is_guest_msg").asBoolean();

            // is_soft_muted is optional and defaults to false. The name key is optional too, and
            // defaults to "File".
            message.softMuted = false;
            if(json.has("is_soft_muted")) {
                message.softMuted = json.get("is_soft_muted").asBoolean();
            }

            String url = json.get("url").asString();

            String name = "File";
            if(json.has("name")) {
                name = json.get("name").asString();
            }

            int size = json.get("size").asInt();
            String type = json.get("type").asString();
            String customType = json.get("custom").asString();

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

        /**
         * Rethrows after printing, so the caller sees the failure and the trace is printed a
         * second time.
         */
        public static FileMessage.Sender fromJson(JsonReader2 json) throws Exception {
            FileMessage.Sender sender = new FileMessage.Sender();

            try {
                JsonObject2 jsonObject = json.asJsonObject();
                // The id is read but not stored.
                jsonObject.get("id").asLong();
                sender.name = jsonObject.get("name").asString();
                sender.profileUrl = jsonObject.get("image").asString();
                // guest_id is optional, and an absent key leaves the empty string.
                sender.guestId = jsonObject.has("guest_id")?jsonObject.get("guest_id").asString():"";
                return sender;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
