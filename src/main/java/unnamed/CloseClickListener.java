package unnamed;

import android.view.View;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

/** Closes the channel list. */
public class CloseClickListener implements View.OnClickListener {
    public final SendBirdMessagingChannelListActivity activity;

    public CloseClickListener(SendBirdMessagingChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
