/*
 * Handles a long press on a row of the channel list by showing a dialog with three buttons. The
 * positive and neutral buttons both remove the pressed row from the adapter's list, refresh the
 * list, and pass the channel's URL to a SendBird.a call: d for the positive button and e for the
 * neutral one. The negative button only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

public class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SendBirdMessagingChannelListActivity.ChannelListFragment controller;

    public ChannelLongClickListener(SendBirdMessagingChannelListActivity.ChannelListFragment controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The channel info is read before the dialog opens, so its URL is still available after
        // the row has been removed.
        final GroupChannelInfo info = controller.channelAdapter.channels.get(position);
        new AlertDialog.Builder(controller.getActivity())
                .setTitle(StringDecoder.decode(-741529425378085L))
                .setMessage(StringDecoder.decode(-741555195181861L))
                .setPositiveButton(StringDecoder.decode(-741705519037221L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.channelAdapter.channels.remove(position);
                        // The adapter is notified right after removal so the list view matches the
                        // data before the SendBird call.
                        controller.channelAdapter.notifyDataSetChanged();

                        String channelUrl = info.channel.url;
                        SendBird.a.d(SendBird.g().g, channelUrl);
                    }
                })
                .setNeutralButton(StringDecoder.decode(-741731288840997L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.channelAdapter.channels.remove(position);
                        controller.channelAdapter.notifyDataSetChanged();

                        String channelUrl = info.channel.url;
                        SendBird.a.e(SendBird.g().g, channelUrl);
                    }
                })
                .setNegativeButton(StringDecoder.decode(-741752763677477L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                }).create().show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
