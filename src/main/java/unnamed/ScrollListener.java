package unnamed;

import android.widget.AbsListView;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

import java.util.List;

/** Near the end of the channel list: fetches the next page of channels and adds it. */
public class ScrollListener implements AbsListView.OnScrollListener {
    public final SendBirdMessagingChannelListActivity.ChannelListFragment fragment;

    public ScrollListener(SendBirdMessagingChannelListActivity.ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final ChannelListQuery query = fragment.channelQuery;
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount - 10
                || query == null || query.loading || query.next <= 0) {
            return;
        }
        query.fetch(new ChannelListQuery.ChannelListCallback() {
            @Override
            public void onChannels(List<GroupChannelInfo> channels) {
                fragment.channelAdapter.channels.addAll(channels);
                fragment.channelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code) {
            }
        });
    }
}
