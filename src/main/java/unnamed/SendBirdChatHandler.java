/*
 * Reacts to chat channel events for a SendBirdChatActivity by updating its message adapter, member
 * list, title text and the current channel recorded in App.appInfo. Incoming, failed and errored
 * messages all go into the adapter. Read receipts and typing events update per-guest timestamps
 * keyed by guest id, with an empty id when the guest is missing. Opening a channel resets the
 * adapter and refreshes members, then loads recent messages; once they arrive, it marks the
 * channel read on the server. Several callbacks are empty and ignore their events.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sendbird.android.SendBird;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.SendBirdChatActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SendBirdChatHandler implements ChannelEventListener {
    public final SendBirdChatActivity activity;

    @Override
    public void onChannelDeleted(UserMessage userMessage) {
    }

    @Override
    public void onMessageDeleted(FileMessage fileMessage) {
    }

    @Override
    public void onMessageHidden(GroupChannelInfo groupChannelInfo) {
    }

    @Override
    public void onMessageSending(GroupChannelInfo groupChannelInfo) {
    }

    @Override
    public void onUserEvent(GroupChannelInfo groupChannelInfo) {
        // An IOException from the member refresh is printed and sent to Crashlytics instead of
        // escaping the callback.
        try {
            SendBirdChatActivity.updateMembers(this.activity, groupChannelInfo);
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public SendBirdChatHandler(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorCode(int code) {
        StringDecoder.decode(-732952375687973L);
        StringDecoder.decode(-732991030393637L);
        // Only codes 14050 and 14000 are handled; the two decoded entries become the activity's
        // pendingPermissions and are also passed on to the SDK as a list.
        if (code == 14050 || code == 14000) {
            String[] pendingPermissions = {StringDecoder.decode(-733046864968485L), StringDecoder.decode(-733149944183589L)};
            this.activity.pendingPermissions = pendingPermissions;
            String notificationMessage = StringDecoder.decode(-733265908300581L);
            SendBirdChatActivity sendBirdChatActivity = this.activity;
            String userId = sendBirdChatActivity.userId;
            String userNickname = sendBirdChatActivity.nickname;
            String[] permissions = sendBirdChatActivity.pendingPermissions;
            String channelUrl = sendBirdChatActivity.channelUrl;
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringDecoder.decode(-583990024960805L), true);
            bundle.putString(StringDecoder.decode(-584015794764581L), notificationMessage);
            bundle.putString(StringDecoder.decode(-584045859535653L), userId);
            bundle.putString(StringDecoder.decode(-584093104175909L), userNickname);
            bundle.putStringArray(StringDecoder.decode(-584131758881573L), permissions);
            bundle.putString(StringDecoder.decode(-584191888423717L), channelUrl);
            SendBird.p(Arrays.asList(pendingPermissions));
        }
    }

    @Override
    public void onChannelChanged(UserMessage userMessage) {
        if (this.activity.isResumed) {
            SendBird.g().g.z = true;
        }
        // Every changed message is added and toasted, but translation runs only when the user id
        // matches one of two decoded patterns and the text doesn't match a third.
        this.activity.messageAdapter.addMessage(userMessage);
        this.activity.showToast(userMessage.message);
        String userId = this.activity.userId;
        if (userId.matches(StringDecoder.decode(-733424822090533L)) || userId.matches(StringDecoder.decode(-733540786207525L))) {
            String pattern = StringDecoder.decode(-733643865422629L);
            if (!userMessage.message.matches(pattern)) {
                // TranslateTask is an inner class of the activity, so it is created through
                // this.activity.
                this.activity.new TranslateTask().execute(userMessage);
            }
        }
    }

    @Override
    public void onSessionUpdate(Channel2 channel2) {
        StringDecoder.decode(-732780576996133L);
        StringDecoder.decode(-732870771309349L);
        AppSettings app = App.appInfo;
        // Records the session's channel URL as the current channel in the shared app settings.
        app.setCurrentChannel(channel2.url);
    }

    @Override
    public void onDataChanged(SendBird.SendBirdDataType dataType, int code) {
        this.activity.messageAdapter.notifyDataSetChanged();
        SendBirdChatActivity sendBirdChatActivity = this.activity;
        // Scrolls to the last row; with an empty adapter the position is -1.
        sendBirdChatActivity.messagingFragment.listView.setSelection(sendBirdChatActivity.messageAdapter.getCount() - 1);
    }

    @Override
    public void onReadReceiptUpdated(UserProfile userProfile) {
        SendBirdChatActivity.MessageAdapter messageAdapter = this.activity.messageAdapter;
        UserProfile.GuestInfo guestInfo = userProfile.guest;
        String guestId = guestInfo == null ? "" : guestInfo.guestId;
        long timestamp = userProfile.timestamp;
        // Keeps the newest timestamp per guest: a stored 100 stays when a receipt for 90 arrives
        // and becomes 120 for a receipt of 120.
        if (messageAdapter.readTimes.get(guestId) == null || messageAdapter.readTimes.get(guestId).longValue() < timestamp) {
            messageAdapter.readTimes.put(guestId, timestamp);
        }
    }

    @Override
    public void onTypingStarted(UserProfile2 userProfile2) {
        SendBirdChatActivity.MessageAdapter messageAdapter = this.activity.messageAdapter;
        UserProfile2.Guest guest = userProfile2.guest;
        // Typing time is set to 0 here, while onMessageSent stamps the current time, and only in
        // group chats.
        messageAdapter.setTypingTime(guest == null ? "" : guest.guestId, 0L);
    }

    @Override
    public void onTitleChanged(boolean skip, String text, String secondaryText, String tertiaryText) {
        if (!skip) {
            this.activity.txtChannelUrl.setText(text);
        }
    }

    @Override
    public void onMessageFailed(FileMessage fileMessage) {
        this.activity.messageAdapter.addMessage(fileMessage);
    }

    @Override
    public void onMessageReceived(Channel3 channel3) {
        this.activity.messageAdapter.addMessage(channel3);
    }

    @Override
    public void onMessageSent(UserProfile2 userProfile2) {
        if (this.activity.isGroupChat) {
            SendBirdChatActivity.MessageAdapter messageAdapter = this.activity.messageAdapter;
            UserProfile2.Guest guest = userProfile2.guest;
            messageAdapter.setTypingTime(guest == null ? "" : guest.guestId, System.currentTimeMillis());
        }
    }

    @Override
    public void onMessageError(UserMessage2 userMessage2) {
        // Codes 10200, 10300 and 10400 replace the message text with a decoded one, any other code
        // keeps the original text, and the message is added either way.
        int errorCode = userMessage2.code;
        if (errorCode != 10200) {
            if (errorCode != 10300) {
                if (errorCode == 10400) {
                    userMessage2.message = StringDecoder.decode(-733914448362277L);
                }
            } else {
                userMessage2.message = StringDecoder.decode(-733875793656613L);
            }
        } else {
            userMessage2.message = StringDecoder.decode(-733716879866661L);
        }
        this.activity.messageAdapter.addMessage(userMessage2);
    }

    @Override
    public void onChannelOpened(final GroupChannelInfo groupChannelInfo) {
        // Resetting first keeps the history loaded below from mixing with the previous channel's
        // messages.
        this.activity.messageAdapter.reset();
        try {
            SendBirdChatActivity.updateMembers(this.activity, groupChannelInfo);
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Objects.requireNonNull(this.activity);
        AppSettings app = App.appInfo;
        app.setCurrentChannel(groupChannelInfo.channel.url);
        MessageQuery query = SendBird.m(groupChannelInfo.channel.url);
        MessageQuery.Callback callback = new MessageQuery.Callback() {
            // Load failures are ignored, which leaves the adapter as it was after the reset.
            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onResult(List<BaseMessage> messages) {
                Iterator<BaseMessage> it = messages.iterator();
                while (it.hasNext()) {
                    SendBirdChatHandler.this.activity.messageAdapter.addMessage(it.next());
                }
                SendBirdChatHandler.this.activity.messageAdapter.notifyDataSetChanged();
                // Selects position 30, the same count passed to loadMessages below.
                SendBirdChatHandler.this.activity.messagingFragment.listView.setSelection(30);
                // Mark the opened channel as read on the server
                String channelUrl = groupChannelInfo.channel.url;
                SendBird.a sendBirdState = SendBird.g().g;
                ApiClient apiClient = sendBirdState.e;
                MarkAsReadHandler readHandler = new MarkAsReadHandler(sendBirdState);
                RequestParams params = apiClient.newParams();
                ParamValue urlValue = params.wrap(channelUrl);
                // The request carries only the channel URL under the key channel_url, and its
                // response goes to a MarkAsReadHandler built over the SDK state.
                params.values.put("channel_url", urlValue);
                apiClient.request("/v1/mark_as_read", params, new ApiResponseHandler(apiClient, readHandler), "CALL");
                SendBird.k(groupChannelInfo.channel.url);
                long timestamp = SendBirdChatHandler.this.activity.messageAdapter.minTimestamp;
                // A minTimestamp still equal to Long.MIN_VALUE is replaced by Long.MAX_VALUE
                // before it is passed on.
                if (timestamp == Long.MIN_VALUE) {
                    timestamp = Long.MAX_VALUE;
                }
                SendBird.a.f(SendBird.g().g, timestamp);
            }
        };
        synchronized (query) {
            synchronized (query) {
            }
            // The callback above reaches the load wrapped, together with the query, in a
            // MessageQueryHandler.
            query.loader.loadMessages(query.channel, Long.MAX_VALUE, 30, 10, true, new MessageQueryHandler(query, callback));
        }
    }
}
