package unnamed;

import com.google.gson.JsonElement;
import com.sendbird.android.SendBirdException;

/** Stand-in for the SendBird (legacy) SDK's handler that hands a mark-as-read answer to its reader. */
public class ApiResponseHandler implements ApiClient.ResponseHandler {
    public final ApiClient client;
    public final MarkAsReadHandler handler;

    public ApiResponseHandler(ApiClient client, MarkAsReadHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(JsonElement response, SendBirdException error) {
        handler.onResult(response, error);
    }
}
