/*
 * Keeps the chat send button and SendBird.g().g in step with the text box. Each edit enables the
 * button only while text is present. Non-empty text sets that object's A to true. Empty text
 * clears A and, if the object's n is set, passes a "TPEN" command to its m method, built from n's
 * id and the current time.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.gson.JsonObject;
import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.SendBirdChatActivity;

public class ChatInputWatcher implements TextWatcher {
    public final SendBirdChatActivity.MessagingFragment holder;

    public ChatInputWatcher(SendBirdChatActivity.MessagingFragment messagingFragment) {
        this.holder = messagingFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.holder.sendButton.setEnabled(editable.length() > 0);
        if (editable.length() > 0) {
            SendBird.g().g.A = true;
            return;
        }
        SendBird.a typingState = SendBird.g().g;
        typingState.A = false;
        Channel2 channel = typingState.n;
        // With n unset no command goes out, but A has already been cleared.
        if (channel != null) {
            long channelId = channel.id;
            long currentTimeMillis = System.currentTimeMillis();
            JsonObject payload = new JsonObject();
            payload.addProperty("channel_id", channelId);
            payload.addProperty("time", currentTimeMillis);
            typingState.m(CommandFactory.create("TPEN", payload));
        }
    }
}
