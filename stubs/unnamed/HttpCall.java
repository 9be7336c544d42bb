package unnamed;

import com.google.gson.JsonElement;
import com.sendbird.android.SendBirdException;

import java.util.Map;
import java.util.concurrent.Callable;

/** Stand-in for the SendBird (legacy) SDK's queued HTTP call to the (local) server. */
public class HttpCall implements Runnable {
    private final Request request;
    private final Callable<Object[]> exchange;
    private final ApiClient.ResponseHandler handler;
    private volatile boolean cancelled;

    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params;

        Request(String path, String method, Map<String, String> params) {
            this.path = path;
            this.method = method;
            this.params = params;
        }
    }

    HttpCall(Request request, Callable<Object[]> exchange, ApiClient.ResponseHandler handler) {
        this.request = request;
        this.exchange = exchange;
        this.handler = handler;
    }

    public Request request() {
        return request;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Object[] result;
        try {
            result = exchange.call();
        } catch (Exception e) {
            result = new Object[] {null, new SendBirdException(String.valueOf(e.getMessage()), 400100)};
        }
        if (!cancelled && handler != null) {
            handler.onResult((JsonElement) result[0], (SendBirdException) result[1]);
        }
    }
}
