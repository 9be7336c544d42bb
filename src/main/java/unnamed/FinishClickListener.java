/*
 * Click listener that finishes the held SendBirdChatActivity when any view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.SendBirdChatActivity;

public class FinishClickListener implements View.OnClickListener
{

    public final SendBirdChatActivity activity;

    public FinishClickListener(SendBirdChatActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
