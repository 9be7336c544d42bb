/*
 * Key listener that sends the fragment's message when Enter is pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import in.alnovio.eyedpro.SendBirdChatActivity;

public class EnterKeyListener implements View.OnKeyListener {
    public EnterKeyListener(SendBirdChatActivity.MessagingFragment sendAction) {
        this.sendAction = sendAction;
    }


    public final SendBirdChatActivity.MessagingFragment sendAction;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed on both down and up, so the view never gets it, and sending only on
        // down makes one press send once.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                SendBirdChatActivity.MessagingFragment.sendMessage(sendAction);
            }

            return true;
        } else
            return false;
    }
}
