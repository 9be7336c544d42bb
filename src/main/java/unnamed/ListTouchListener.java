package unnamed;

import android.view.MotionEvent;
import android.view.View;

import in.alnovio.eyedpro.SendBirdChatActivity;

/** Touching the message list hides the keyboard; the touch goes on to the list. */
public class ListTouchListener implements View.OnTouchListener {
    public final SendBirdChatActivity.MessagingFragment fragment;

    public ListTouchListener(SendBirdChatActivity.MessagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogUtils.hideKeyboard(fragment.getActivity());
        return false;
    }
}
