package unnamed;

public class UserMessage extends BaseMessage {
  public String message = "";
  public Sender user;
  public boolean softMuted = false;

  /**
   * Returns null instead of throwing when any field fails to parse, including the sender.
   */
  public static UserMessage fromJson(JsonReader2 reader, boolean cached) {
    UserMessage msg = new UserMessage();

    try {
      JsonObject2 messageObj = reader.asJsonObject();

      msg.cached = cached;
      msg.parseBaseFields(messageObj);
      msg.parseMetaFields(messageObj);
      msg.parseExtraFields(messageObj);
      msg.message = messageObj.get("message").asString();
      messageObj.get("is_op_msg").asBoolean();
      messageObj.get("is_guest_msg").asBoolean();
      msg.user = Sender.fromJson(messageObj.get("user"));
      if (messageObj.has("data")) {
        messageObj.get("data").asString();
      }

      if (messageObj.has("tid")) {
        messageObj.get("tid").asString();
      }

      // Defaults to false when the key is absent.
      msg.softMuted = (messageObj.has("is_soft_muted")) ? messageObj.get("is_soft_muted").asBoolean() : false;
      return msg;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public static class Sender {
    public String name = "";
    public String imageUrl = "";
    public String guestId = "";

    /**
     * Logs and rethrows, so a bad sender makes the enclosing message parse return null.
     */
    public static Sender fromJson(JsonReader2 reader) throws Exception {
      Sender sender = new Sender();

      try {
        JsonObject2 senderObj = reader.asJsonObject();
        senderObj.get("id").asNumber();
        sender.name = senderObj.get("name").asString();
        sender.imageUrl = senderObj.get("image").asString();
        // guest_id is optional and becomes an empty string when absent.
        sender.guestId = (senderObj.has("guest_id")) ? senderObj.get("guest_id").asString() : "";
        return sender;
      } catch (Exception e) {
        e.printStackTrace();
        throw e;
      }
    }
  }
}
