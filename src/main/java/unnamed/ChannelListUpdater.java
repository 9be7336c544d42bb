/*
 * Fills a channel list screen from query results: each batch of channels received is added to the
 * owning fragment's adapter, which is then redrawn.
 */
package unnamed;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

import java.util.List;

public class ChannelListUpdater implements ChannelListQuery.ChannelListCallback {

    public final SendBirdMessagingChannelListActivity.ChannelListFragment owner;

    public ChannelListUpdater(SendBirdMessagingChannelListActivity.ChannelListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChannels(List<GroupChannelInfo> channelList) {
        SendBirdMessagingChannelListActivity.ChannelAdapter adapter = owner.channelAdapter;
        // Appends without clearing, so channels from earlier batches stay listed.
        adapter.channels.addAll(channelList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode) {
        // Errors are ignored.
    }

}
