package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.FileMessage;
import unnamed.StringDecoder;
import unnamed.UserMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        App.appInfo = new AppSettings(new AppContextProvider(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The chat screen started as a conversation with the given user, as its extras ask. */
    private static ActivityController<SendBirdChatActivity> chatWith(String friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendBirdChatActivity.class);
        intent.putExtra(StringDecoder.decode(-583762391694117L), "Me");
        intent.putExtra(StringDecoder.decode(-583801046399781L), "me");
        intent.putExtra(StringDecoder.decode(-584449586461477L), true);
        intent.putExtra(StringDecoder.decode(-584475356265253L), new String[] {friend});
        return Robolectric.buildActivity(SendBirdChatActivity.class, intent).create().start().resume();
    }

    private static UserMessage textMessage(SendBirdChatActivity chat, String text) {
        for (Object item : chat.messageAdapter.items) {
            if (item instanceof UserMessage && ((UserMessage) item).message.equals(text)) {
                return (UserMessage) item;
            }
        }
        return null;
    }

    private static FileMessage fileMessage(SendBirdChatActivity chat) {
        for (Object item : chat.messageAdapter.items) {
            if (item instanceof FileMessage) {
                return (FileMessage) item;
            }
        }
        return null;
    }

    @Test
    public void chatTakesTextAndFileAndDeletesAMessage() throws Exception {
        ActivityController<SendBirdChatActivity> controller = chatWith("friend");
        SendBirdChatActivity chat = controller.get();
        waitFor(() -> chat.channel != null && !chat.progressDialog.isShowing());
        assertEquals(2, chat.channel.members.size());

        // text: sent, and back from the channel to the handler and the message list
        chat.messagingFragment.inputEditText.setText("hello");
        chat.messagingFragment.sendButton.performClick();
        waitFor(() -> textMessage(chat, "hello") != null);
        assertEquals("me", textMessage(chat, "hello").user.guestId);

        // file: picked, uploaded and sent
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(picked.toPath(), "a note".getBytes(StandardCharsets.UTF_8));
        chat.messagingFragment.onActivityResult(SendBirdChatActivity.ACTIVITY_CHANNEL_SETTINGS, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> fileMessage(chat) != null);
        FileMessage file = fileMessage(chat);
        assertEquals("note.txt", file.fileInfo.value);
        assertEquals("a note", new String(Files.readAllBytes(new File(Uri.parse(file.fileInfo.key).getPath()).toPath()), StandardCharsets.UTF_8));

        // delete: long press on the own message, confirm
        new MessageLongClickListener(chat.messageAdapter, textMessage(chat, "hello")).onLongClick(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // coming back to the chat reloads it from the channel: the file is there, the text is gone
        controller.pause().resume();
        waitFor(() -> fileMessage(chat) != null);
        assertEquals(null, textMessage(chat, "hello"));
    }

    @Test
    public void channelListShowsMadeChannelAndOpensIt() throws Exception {
        SendBirdChatActivity first = chatWith("helper").get();
        waitFor(() -> first.channel != null);
        String url = first.channel.channel.url;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendBirdMessagingChannelListActivity.class);
        intent.putExtra(StringDecoder.decode(-276152538987301L), "me");
        intent.putExtra(StringDecoder.decode(-276199783627557L), "Me");
        SendBirdMessagingChannelListActivity list = Robolectric.buildActivity(SendBirdMessagingChannelListActivity.class, intent)
                .create().start().resume().get();
        SendBirdMessagingChannelListActivity.ChannelListFragment fragment =
                (SendBirdMessagingChannelListActivity.ChannelListFragment) list.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.channelAdapter.channels.size() == 1);
        assertEquals(url, fragment.channelAdapter.channels.get(0).channel.url);

        fragment.channelListView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull(open);
        SendBirdChatActivity chat = Robolectric.buildActivity(SendBirdChatActivity.class, open).create().start().resume().get();
        waitFor(() -> chat.channel != null);
        assertEquals(url, chat.channel.channel.url);
        assertFalse(chat.progressDialog.isShowing());
    }

    @Test
    public void avatarFromAnUnreachableServerShowsThePlaceholder() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ImageView avatar = new ImageView(RuntimeEnvironment.getApplication());
        SendBirdChatActivity.ImageLoadTask.loadImage("http://127.0.0.1:" + closed.getLocalPort() + "/me.png", avatar, true);
        waitFor(() -> avatar.getDrawable() != null);
        assertEquals(R.drawable.sendbird_img_placeholder, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void interruptedPermissionRequestCountsAsRefused() {
        SendBirdChatActivity chat = chatWith("friend").get();
        chat.onRequestPermissionsResult(SendBirdChatActivity.REQUEST_READ_PERMISSION, new String[0], new int[0]);
        assertEquals(chat.getString(R.string.event_perm_denied), ShadowToast.getTextOfLatestToast());
    }
}
