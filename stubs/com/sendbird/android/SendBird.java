package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import unnamed.ApiClient;
import unnamed.BaseMessage;
import unnamed.Channel2;
import unnamed.ChannelHandler;
import unnamed.ChannelEventListener;
import unnamed.CompletionHandler;
import unnamed.ConnectionInfo;
import unnamed.FileMessage;
import unnamed.GroupChannelInfo;
import unnamed.MessageQuery;
import unnamed.UserMessage;
import unnamed.UserProfile2;

/**
 * Stand-in for the SendBird (legacy) chat SDK, with the obfuscated member names the app calls:
 * j init, a/f connect, b disconnect, h/e the user, k join, l join messaging, m message query,
 * n send, o event handler, p start messaging, q upload; on the state (SendBird.g().g): c invite,
 * d leave, e hide (and the API client e), j delete, l channel list, m command. The server is
 * LocalChatServer, a one-machine chat server kept in the app's files (sendbird/). Each sent
 * message is delivered to the event handler and to the channel-list handler on the main thread.
 */
public class SendBird {
    /** The default channel (none). */
    public static String c = "";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SendBird INSTANCE = new SendBird();
    private static LocalChatServer server;
    private static File serverFolder;
    private static ChannelEventListener eventHandler;
    private static boolean connected;

    /** The client's state. */
    public final a g = new a();

    public enum SendBirdDataType {
        MESSAGE
    }

    public interface UploadHandler {
        void onUpload(ConnectionInfo fileInfo, SendBirdException error);
    }

    /** The signed-in user; b is the user id. */
    public static class User {
        public final String b;
        public final String name;

        User(String id, String name) {
            this.b = id;
            this.name = name;
        }
    }

    /** State of the client: g user id, h nickname, n the open channel, s the channel-list handler. */
    public static class a {
        public String g = "";
        public String h = "";
        public String i = "";
        public String j = "";
        public String k = "";
        public String l = "";
        public boolean p;
        public boolean z;
        public boolean A;
        public Channel2 n;
        public ChannelHandler s;
        public final ApiClient e = new ApiClient();
        public final Handler a_4 = MAIN;

        /** Asks the server for a page of the user's channels. */
        public void l(String token, int next, int limit, boolean reverse, ApiClient.ResponseHandler handler) {
            final unnamed.RequestParams params = e.newParams();
            params.values.put("token", params.wrap(token));
            params.values.put("page", params.wrap(String.valueOf(next)));
            params.values.put("limit", params.wrap(String.valueOf(limit)));
            params.values.put("reverse", params.wrap(String.valueOf(reverse)));
            e.request("/v3/messaging_list", params, handler, "GET");
        }

        /** Sends a command (TPST/TPEN typing start/end) to the open channel. */
        public void m(String command) {
            final String type = command.substring(0, 4);
            final JsonObject payload = new JsonParser().parse(command.substring(4)).getAsJsonObject();
            if (n == null || payload.get("channel_id").getAsLong() != n.id) {
                return;
            }
            final UserProfile2 typing = new UserProfile2();
            typing.guest = new UserProfile2.Guest();
            typing.guest.guestId = g;
            dispatch(listener -> {
                if ("TPST".equals(type)) {
                    listener.onMessageSent(typing);
                } else if ("TPEN".equals(type)) {
                    listener.onTypingStarted(typing);
                }
            });
        }

        /** Deletes one of the user's messages. */
        public void j(long messageId, CompletionHandler handler) {
            final boolean deleted = server().deleteMessage(g, messageId);
            MAIN.post(() -> handler.onComplete(deleted ? null : new SendBirdException("no message " + messageId, 400201)));
        }

        /** Invites users into the open channel. */
        public static void c(a state, String userId, List<String> users) throws IOException {
            if (state.n == null) {
                throw new IOException("no open channel");
            }
            final GroupChannelInfo info = GroupChannelInfo.fromJson(server().invite(userId, state.n.url, users));
            dispatch(listener -> listener.onUserEvent(info));
            channelChanged(info.channel.url);
        }

        /** Leaves a channel. */
        public static void d(a state, String channelUrl) {
            server().leave(state.g, channelUrl);
        }

        /** Hides a channel from the user's list until its next message. */
        public static void e(a state, String channelUrl) {
            server().hide(state.g, channelUrl);
        }

        /** Connects, taking up the open channel after the given message time. */
        public static void f(a state, long lastMessageTime) {
            connected = true;
            final Channel2 channel = state.n;
            if (channel != null) {
                dispatch(listener -> listener.onSessionUpdate(channel));
            }
        }
    }

    public static SendBird g() {
        return INSTANCE;
    }

    /** Init: the server of this app. */
    public static synchronized void j(Context context, String appId) {
        final File folder = new File(context.getApplicationContext().getFilesDir(), "sendbird");
        if (server == null || !folder.equals(serverFolder)) {
            serverFolder = folder;
            server = new LocalChatServer(folder);
        }
    }

    public static synchronized LocalChatServer server() {
        if (server == null) {
            throw new IllegalStateException("SendBird is not initialised");
        }
        return server;
    }

    /** Connect. */
    public static void a() {
        connected = true;
    }

    /** Disconnect. */
    public static void b() {
        connected = false;
    }

    public static String h() {
        return INSTANCE.g.g;
    }

    public static User e() {
        return new User(INSTANCE.g.g, INSTANCE.g.h);
    }

    /** Join a channel: events of that channel reach the handlers. */
    public static void k(String channelUrl) {
        connected = true;
    }

    /** Join a messaging channel by its address. */
    public static void l(String channelUrl) {
        login();
        opened(server().joinMessaging(h(), channelUrl));
    }

    public static MessageQuery m(String channelUrl) {
        return new MessageQuery(channelUrl, INSTANCE.g.e);
    }

    /** Sends a text message into the open channel. */
    public static void n(String text) {
        final Channel2 channel = INSTANCE.g.n;
        if (channel == null) {
            dispatch(listener -> listener.onTitleChanged(false, text, "", ""));
            return;
        }
        final UserMessage message = (UserMessage) BaseMessage.parse(server().sendMessage(h(), channel.url, text), false);
        dispatch(listener -> listener.onChannelChanged(message));
        channelChanged(channel.url);
    }

    /** Sends an uploaded file into the open channel. */
    public static void sendFile(ConnectionInfo fileInfo) {
        final Channel2 channel = INSTANCE.g.n;
        final FileMessage message = (FileMessage) BaseMessage.parse(server().sendFile(h(), channel.url,
                fileInfo.key, fileInfo.value, fileInfo.host, fileInfo.version, fileInfo.op), false);
        dispatch(listener -> listener.onMessageFailed(message));
        channelChanged(channel.url);
    }

    public static void o(ChannelEventListener listener) {
        eventHandler = listener;
    }

    /** Start messaging with these users (the channel of them and the user). */
    public static void p(List<String> userIds) {
        login();
        opened(server().startMessaging(h(), userIds));
    }

    /** Uploads a file; the handler gets its address, name, type and size. */
    public static void q(File file, String type, int size, String custom, UploadHandler handler) {
        new Thread(() -> {
            ConnectionInfo info = null;
            SendBirdException error = null;
            try {
                info = ConnectionInfo.create(server().upload(file), file.getName(), type, size, custom);
            } catch (IOException e) {
                error = new SendBirdException(e.getMessage(), 400300);
            }
            final ConnectionInfo result = info;
            final SendBirdException failure = error;
            MAIN.post(() -> handler.onUpload(result, failure));
        }, "SendBird-upload").start();
    }

    /** Posts an event to the event handler on the main thread while connected. */
    public static void dispatch(final Consumer<ChannelEventListener> event) {
        MAIN.post(() -> {
            if (connected && eventHandler != null) {
                event.accept(eventHandler);
            }
        });
    }

    private static void login() {
        server().login(h(), INSTANCE.g.h);
        connected = true;
    }

    private static void opened(JsonObject channelJson) {
        final GroupChannelInfo info = GroupChannelInfo.fromJson(channelJson);
        INSTANCE.g.n = info.channel;
        dispatch(listener -> listener.onChannelOpened(info));
    }

    /** Tells the channel-list handler that a channel changed. */
    private static void channelChanged(String channelUrl) {
        final ChannelHandler handler = INSTANCE.g.s;
        if (handler != null) {
            final GroupChannelInfo info = GroupChannelInfo.fromJson((JsonElement) server().channelOf(h(), channelUrl));
            MAIN.post(() -> handler.onChannelChanged(info));
        }
    }
}
