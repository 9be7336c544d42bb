package unnamed;

import android.widget.AbsListView;

import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.SendBirdChatActivity;

import java.util.List;

/** Scrolled to the top of the messages: loads the 30 messages before the oldest one shown. */
public class ListScrollListener implements AbsListView.OnScrollListener {
    public final SendBirdChatActivity.MessagingFragment fragment;

    public ListScrollListener(SendBirdChatActivity.MessagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final SendBirdChatActivity activity = (SendBirdChatActivity) fragment.getActivity();
        if (scrollState != SCROLL_STATE_IDLE || view.getFirstVisiblePosition() != 0 || view.getChildCount() == 0
                || view.getChildAt(0).getTop() != 0 || activity == null || activity.channel == null) {
            return;
        }
        final SendBirdChatActivity.MessageAdapter adapter = fragment.adapter;
        MessageQuery query = SendBird.m(activity.channel.channel.url);
        query.loader.loadMessages(query.channel, adapter.maxTimestamp, 30, 0, false, new MessageQueryHandler(query, new MessageQuery.Callback() {
            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onResult(List<BaseMessage> messages) {
                for (BaseMessage message : messages) {
                    adapter.addMessage(message);
                }
                adapter.notifyDataSetChanged();
                fragment.listView.setSelection(messages.size());
            }
        }));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
