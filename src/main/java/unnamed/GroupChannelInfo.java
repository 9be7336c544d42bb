/*
 * Builds a group channel summary from a Gson object: the channel, its members with per-member read
 * times, an optional last message, and counts and type that default to 0 when absent. A failure
 * anywhere, including in a single member, prints the stack trace and returns null instead of a
 * partial object.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Hashtable;

public class GroupChannelInfo {
    public Channel2 channel;
    public int unreadCount;
    public int messageCountSinceJoined;
    public int channelType;
    public ArrayList<Member> members;
    public BaseMessage lastMessage;
    public Hashtable<String, Long> readStatus;

    public static class Member {
        public String guestId = "";
        public String name = "";
        public String imageUrl = "";
    
        public static Member fromJson(JsonElement jsonObject) {
            Member member = new Member();

            try {
                JsonObject obj = jsonObject.getAsJsonObject();
                // The id is read and discarded, so a missing or non-numeric id throws and this
                // member parses to null.
                obj.get("id").getAsLong();
                member.name = obj.get("name").getAsString();
                member.imageUrl = obj.get("image").getAsString();
                member.guestId = obj.has("guest_id") ? obj.get("guest_id").getAsString() : "";

                return member;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static GroupChannelInfo fromJson(JsonElement paramJSONObject) {
        GroupChannelInfo groupChannelInfo = new GroupChannelInfo();

        try {
            JsonObject obj = paramJSONObject.getAsJsonObject();
            groupChannelInfo.channel = Channel2.fromJson(obj.get("channel"));
            groupChannelInfo.members = new ArrayList();
            groupChannelInfo.readStatus = new Hashtable();

            groupChannelInfo.unreadCount = obj.has("unread_message_count") ? obj.get("unread_message_count").getAsInt() : 0;

            JsonArray readStatus = obj.get("read_status").getAsJsonArray();
            JsonArray members = obj.get("members").getAsJsonArray();

            // members[i] is paired with read_status[i] by position, so read_status needs at least
            // as many entries. A null member throws here, which fails the whole parse. Members
            // without a guest_id all share the key "", so the last of them wins.
            for (int i = 0; i < members.size(); i++) {
                Member member = Member.fromJson(members.get(i));
                groupChannelInfo.members.add(member);
                groupChannelInfo.readStatus.put(member.guestId, readStatus.get(i).getAsLong());
            }

            // last_message holds a JSON string that is parsed only when present and non-empty.
            if (obj.has("last_message") && obj.get("last_message").getAsString().length() > 0) {
                groupChannelInfo.lastMessage = BaseMessage.parse(obj.get("last_message").getAsString(), true);
            }

            if (obj.has("message_count_since_joined")) {
                groupChannelInfo.messageCountSinceJoined = obj.get("message_count_since_joined").getAsInt();
            } else {
                groupChannelInfo.messageCountSinceJoined = 0;
            }

            groupChannelInfo.channelType = obj.has("channel_type") ? obj.get("channel_type").getAsInt() : 0;

            return groupChannelInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
