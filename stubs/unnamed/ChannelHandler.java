package unnamed;

import in.alnovio.eyedpro.SendBirdChatActivity;

/**
 * Stand-in for the SendBird (legacy) SDK's messaging-channel handler (SendBird.a.s): told when a
 * channel of the user changes (a new message, new members) and of other channel events.
 */
public class ChannelHandler {
    public final SendBirdChatActivity activity;

    public ChannelHandler() {
        this(null);
    }

    public ChannelHandler(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    public void onChannelChanged(GroupChannelInfo channel) {
    }

    public void onChannelEvent(ChannelEvent event) {
    }
}
