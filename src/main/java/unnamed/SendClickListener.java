package unnamed;

import android.view.View;

import in.alnovio.eyedpro.SendBirdChatActivity;

/** The chat's send button: sends the typed text. */
public class SendClickListener implements View.OnClickListener {
    public final SendBirdChatActivity.MessagingFragment fragment;

    public SendClickListener(SendBirdChatActivity.MessagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SendBirdChatActivity.MessagingFragment.sendMessage(fragment);
    }
}
