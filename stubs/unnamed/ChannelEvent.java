package unnamed;

/** Stand-in for the SendBird (legacy) SDK's channel event (what happened to which channel). */
public class ChannelEvent {
    public final String type;
    public final String channelUrl;

    public ChannelEvent(String type, String channelUrl) {
        this.type = type;
        this.channelUrl = channelUrl;
    }
}
