package unnamed;

import com.google.gson.JsonElement;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.util.Map;

/**
 * Stand-in for the SendBird (legacy) SDK's API client (SendBird.a.e), under the name the app
 * uses: requests go to the local chat server (com.sendbird.android.LocalChatServer) through a
 * host client that runs them one after another on a worker thread, where they can be cancelled.
 */
public class ApiClient {
    public final HostClient[] clients = {new HostClient()};

    public interface ResponseHandler {
        void onResult(JsonElement response, SendBirdException error);
    }

    public RequestParams newParams() {
        return new RequestParams();
    }

    /** Sends the request; the handler is told the server's answer on the worker thread. */
    public HttpCall request(final String path, RequestParams params, final ResponseHandler handler, String method) {
        final Map<String, String> values = params.toMap();
        final String userId = SendBird.h();
        final HttpCall call = new HttpCall(new HttpCall.Request(path, method, values), () -> {
            JsonElement response = null;
            SendBirdException error = null;
            try {
                response = SendBird.server().handle(userId, path, values);
            } catch (RuntimeException e) {
                error = new SendBirdException(e.getMessage(), 400100);
            }
            return new Object[] {response, error};
        }, handler);
        clients[0].dispatcher.enqueue(call);
        return call;
    }

    /** Loads messages of a channel around a time: prevLimit before it, nextLimit after it. */
    public void loadMessages(String channelUrl, long timestamp, int prevLimit, int nextLimit, boolean include, ResponseHandler handler) {
        final RequestParams params = newParams();
        params.values.put("channel_url", params.wrap(channelUrl));
        params.values.put("message_ts", params.wrap(String.valueOf(timestamp)));
        params.values.put("prev_limit", params.wrap(String.valueOf(prevLimit)));
        params.values.put("next_limit", params.wrap(String.valueOf(nextLimit)));
        params.values.put("include", params.wrap(String.valueOf(include)));
        request("/v1/load_message_list", params, handler, "GET");
    }
}
