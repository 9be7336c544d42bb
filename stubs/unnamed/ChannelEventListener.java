package unnamed;

import com.sendbird.android.SendBird;

/**
 * Stand-in for the SendBird (legacy) SDK's event handler interface, under the names the app's
 * handler (SendBirdChatHandler) gives its methods. What the local server calls each for is
 * written beside it.
 */
public interface ChannelEventListener {
    /** A message of the user was deleted. */
    void onChannelDeleted(UserMessage userMessage);

    /** A file message of the user was deleted. */
    void onMessageDeleted(FileMessage fileMessage);

    /** The channel was hidden. */
    void onMessageHidden(GroupChannelInfo groupChannelInfo);

    /** The user left the channel. */
    void onMessageSending(GroupChannelInfo groupChannelInfo);

    /** The channel's members changed (someone invited). */
    void onUserEvent(GroupChannelInfo groupChannelInfo);

    /** An error code. */
    void onErrorCode(int code);

    /** A text message arrived. */
    void onChannelChanged(UserMessage userMessage);

    /** Connected to the channel. */
    void onSessionUpdate(Channel2 channel2);

    /** Everything asked for has arrived. */
    void onDataChanged(SendBird.SendBirdDataType dataType, int count);

    /** A member read the channel up to a time. */
    void onReadReceiptUpdated(UserProfile userProfile);

    /** A member stopped typing. */
    void onTypingStarted(UserProfile2 userProfile2);

    /** A sent message was delivered (skip: delivered; text, data, temporary id). */
    void onTitleChanged(boolean skip, String text, String secondaryText, String tertiaryText);

    /** A file message arrived. */
    void onMessageFailed(FileMessage fileMessage);

    /** A broadcast message arrived. */
    void onMessageReceived(Channel3 channel3);

    /** A member started typing. */
    void onMessageSent(UserProfile2 userProfile2);

    /** A system message arrived. */
    void onMessageError(UserMessage2 userMessage2);

    /** The channel was opened (started or joined). */
    void onChannelOpened(GroupChannelInfo groupChannelInfo);
}
