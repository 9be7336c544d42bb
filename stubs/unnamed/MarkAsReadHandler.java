package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

/**
 * Stand-in for the SendBird (legacy) SDK's mark-as-read answer: the user's new read time goes to
 * the event handler as a read receipt.
 */
public class MarkAsReadHandler {
    public final SendBird.a state;

    public MarkAsReadHandler(SendBird.a state) {
        this.state = state;
    }

    public void onResult(JsonElement response, SendBirdException error) {
        if (error != null || response == null) {
            return;
        }
        final JsonObject json = response.getAsJsonObject();
        final UserProfile receipt = new UserProfile();
        try {
            receipt.guest = UserProfile.GuestInfo.parse(json.get("user"));
        } catch (Exception e) {
            return;
        }
        receipt.timestamp = json.get("ts").getAsLong();
        SendBird.dispatch(listener -> listener.onReadReceiptUpdated(receipt));
    }
}
