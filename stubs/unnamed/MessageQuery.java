package unnamed;

import java.util.List;

/** Stand-in for the SendBird (legacy) SDK's message-list query of one channel. */
public class MessageQuery {
    public final String channel;
    public final ApiClient loader;

    public MessageQuery(String channel, ApiClient loader) {
        this.channel = channel;
        this.loader = loader;
    }

    public interface Callback {
        void onError(Exception exc);

        void onResult(List<BaseMessage> messages);
    }
}
