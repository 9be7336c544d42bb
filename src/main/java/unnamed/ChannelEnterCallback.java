/*
 * Response handler that, when the request finishes with no error, passes its stored handler and
 * channel URL to a static call. Errors and the response body are ignored.
 */
package unnamed;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

public class ChannelEnterCallback implements ApiClient.ResponseHandler {
    public final SendBird.a handler;
    public final String channelUrl;

    public ChannelEnterCallback(SendBird.a handler, String channelUrl) {
        this.handler = handler;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement response, SendBirdException error) {
        if(error == null) {
            SendBird.a.b(this.handler, this.channelUrl);
        }

    }
}
