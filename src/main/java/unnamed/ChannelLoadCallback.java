/*
 * Handles the result of loading one group channel: on failure it prints the error, and on success
 * it copies the last message and unread count from the JSON result onto the channel, then posts a
 * task that tells the channel listener the channel changed.
 */
package unnamed;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.util.Objects;

public class ChannelLoadCallback implements ApiRequest.Callback {
    public final GroupChannelInfo channel;
    public final SendBird.a sendBird;

    public ChannelLoadCallback(SendBird.a sendBirdActivityRef, GroupChannelInfo channel) {
        this.sendBird = sendBirdActivityRef;
        this.channel = channel;
    }

    @Override
    public void onResult(JsonReader2 result, SendBirdException e) {
        if (e != null) {
            e.printStackTrace();
            System.err.println(CommonUtils.newBuilderWithString("Fail to load messaging channel: ").append(e.getMessage()).toString());
        } else {
            GroupChannelInfo info = this.channel;
            String lastMessage = result.asObject().get("last_message").asString();
            // Throws before any channel field is changed if the channel is null.
            Objects.requireNonNull(info);
            info.lastMessage = MessageParser.parse(lastMessage, true);
            this.channel.unreadMessageCount = result.asObject().get("unread_message_count").asInt();
            SendBird.a handlerOwner = this.sendBird;
            Runnable notifier = new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the task runs, not when it is posted, and a null
                    // listener is skipped.
                    ChannelListener listener = ChannelLoadCallback.this.sendBird.s;
                    if (listener != null) {
                        listener.onChannelChanged(ChannelLoadCallback.this.channel);
                    }

                }
            };
            handlerOwner.a_4.post(notifier);
        }
    }
}
