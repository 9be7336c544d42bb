package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sendbird.android.SendBirdException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SendBird (legacy) SDK's answer handler of a message-list query: reads the
 * messages (newest first, as past messages) and hands them to the callback on the main thread.
 */
public class MessageQueryHandler implements ApiClient.ResponseHandler {
    public final MessageQuery query;
    public final MessageQuery.Callback callback;

    public MessageQueryHandler(MessageQuery query, MessageQuery.Callback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonElement response, SendBirdException error) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (error != null) {
            main.post(() -> callback.onError(error));
            return;
        }
        final List<BaseMessage> messages = new ArrayList<>();
        final JsonArray array = response.getAsJsonObject().get("messages").getAsJsonArray();
        for (JsonElement element : array) {
            final BaseMessage message = BaseMessage.parse(element, true);
            if (message != null) {
                messages.add(message);
            }
        }
        main.post(() -> callback.onResult(messages));
    }
}
