/*
 * Handles the response to a channel load request. On error it prints the failure and stops;
 * otherwise it parses the JSON into a GroupChannelInfo, puts it into client.B under the channel
 * id, and posts a task through client.a_4 that hands the info to the listener in client.s.
 */
package unnamed;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

public class ChannelLoadHandler implements ApiClient.ResponseHandler {
    public final SendBird.a client;

    public ChannelLoadHandler(SendBird.a client) {
        this.client = client;
    }

    @Override
    public void onResponse(final JsonReader2 jsonReader2, final SendBirdException e) {
        if(e != null) {
            e.printStackTrace();
            System.err.println("Fail to load messaging channel: " + e.getMessage());
            return;
        }
        final GroupChannelInfo groupChannelInfo = GroupChannelInfo.fromJson(jsonReader2);
        this.client.B.put(groupChannelInfo.channel.id, groupChannelInfo);
        this.client.a_4.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs rather than when the response arrives,
                // so a listener set or cleared in between decides the outcome.
                ChannelListener listener = client.s;
                if(listener != null) {
                    GroupChannelInfo info = groupChannelInfo;
                    // A channel with no messages since joining is still stored but is not reported
                    // to the listener.
                    if(info.messageCountSinceJoined > 0) {
                        listener.onChannelLoaded(info);
                    }
                }
            }
        });
    }
}
