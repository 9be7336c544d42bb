package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.SendBirdChatActivity;
import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

/**
 * A channel row opens the chat on that channel: the extras SendBirdChatActivity reads (nickname,
 * user id, channel url, and the join-by-url flag with its url), under the same hidden keys.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SendBirdMessagingChannelListActivity.ChannelListFragment fragment;

    public ItemClickListener(SendBirdMessagingChannelListActivity.ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupChannelInfo info = fragment.channelAdapter.channels.get(position);
        Intent intent = new Intent(fragment.getActivity(), SendBirdChatActivity.class);
        intent.putExtra(StringDecoder.decode(-583762391694117L), SendBird.e().name);
        intent.putExtra(StringDecoder.decode(-583801046399781L), SendBird.h());
        intent.putExtra(StringDecoder.decode(-583912715549477L), info.channel.url);
        intent.putExtra(StringDecoder.decode(-584629975087909L), true);
        intent.putExtra(StringDecoder.decode(-584651449924389L), info.channel.url);
        fragment.startActivity(intent);
    }
}
