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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.holder.sendButton.setEnabled(editable.length() > 0);
        // Non-empty text enables send and sets A; nothing is sent to the channel in that case.
        if (editable.length() > 0) {
            SendBird.g().g.A = true;
            return;
        }
        // Empty text clears A and, when n is set, sends a TPEN command carrying the channel id and
        // current millisecond time.
        SendBird.a typingState = SendBird.g().g;
        typingState.A = false;
        Channel2 channel2 = typingState.n;
        if (channel2 != null) {
            long channelId = channel2.id;
            long currentTimeMillis = System.currentTimeMillis();
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("channel_id", channelId);
            jsonObject2.addProperty("time", currentTimeMillis);
            typingState.m(CommandFactory.create("TPEN", jsonObject2));
        }
    }
}
