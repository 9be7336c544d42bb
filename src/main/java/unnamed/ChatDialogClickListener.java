/*
 * Dialog button handler that passes the localized greeting string to SendBird.n, but only while
 * SendBirdChatActivity's static sdkEnabled flag is set; otherwise the click does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SendBirdChatActivity;

public class ChatDialogClickListener implements DialogInterface.OnClickListener {
    public final SendBirdChatActivity activity;

    public ChatDialogClickListener(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        if (SendBirdChatActivity.sdkEnabled) {
            SendBird.n(activity.getResources().getString(R.string.message_hi_there));
        }
    }
}
