package unnamed;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

/** Ties the channel-list fragment to its activity. */
public class ActivityChannelListener implements SendBirdMessagingChannelListActivity.ChannelListFragment.ChannelListListener {
    public final SendBirdMessagingChannelListActivity activity;

    public ActivityChannelListener(SendBirdMessagingChannelListActivity activity) {
        this.activity = activity;
    }
}
