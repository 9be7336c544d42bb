/*
 * Builds a UserMessage from a JSON object. The base, meta and extra fields are parsed by helper
 * methods, then the message text, sender and soft-mute flag are read. If a required key is missing
 * or has the wrong type, fromJson prints the stack trace and returns null. Sender.fromJson prints
 * and rethrows its own failures, and fromJson then catches them the same way.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserMessage extends BaseMessage {
  public String message = "";
  public Sender user;
  public boolean softMuted = false;

  public static UserMessage fromJson(JsonElement element, boolean cached) {
    UserMessage msg = new UserMessage();

    try {
      JsonObject messageObj = element.getAsJsonObject();

      msg.cached = cached;
      msg.parseBaseFields(messageObj);
      msg.parseMetaFields(messageObj);
      msg.parseExtraFields(messageObj);
      msg.message = messageObj.get("message").getAsString();
      // is_op_msg and is_guest_msg must be present booleans: get returns null for a missing key,
      // the call then throws, and the result is null.
      messageObj.get("is_op_msg").getAsBoolean();
      messageObj.get("is_guest_msg").getAsBoolean();
      msg.user = Sender.fromJson(messageObj.get("user"));
      if (messageObj.has("data")) {
        messageObj.get("data").getAsString();
      }

      if (messageObj.has("tid")) {
        messageObj.get("tid").getAsString();
      }

      // is_soft_muted is optional and defaults to false when absent.
      msg.softMuted = (messageObj.has("is_soft_muted")) ? messageObj.get("is_soft_muted").getAsBoolean() : false;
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

    public static Sender fromJson(JsonElement element) throws Exception {
      Sender sender = new Sender();

      try {
        JsonObject senderObj = element.getAsJsonObject();
        senderObj.get("id").getAsNumber();
        sender.name = senderObj.get("name").getAsString();
        sender.imageUrl = senderObj.get("image").getAsString();
        sender.guestId = (senderObj.has("guest_id")) ? senderObj.get("guest_id").getAsString() : "";
        return sender;
      } catch (Exception e) {
        e.printStackTrace();
        throw e;
      }
    }
  }
}
