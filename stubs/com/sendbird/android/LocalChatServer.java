package com.sendbird.android;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the SendBird (legacy) SDK stand-in: a one-machine chat server. It keeps users, group
 * channels with their members, read times and messages, and uploaded files, in a folder of the
 * app (sendbird/ under its files), and answers in the JSON shapes the SDK's classes read.
 */
public class LocalChatServer {
    private static final Gson GSON = new Gson();
    private final File folder;
    private State state = new State();

    static class State {
        long nextId = 1;
        Map<String, User> users = new LinkedHashMap<>();
        Map<String, Channel> channels = new LinkedHashMap<>();
    }

    static class User {
        long id;
        String guestId;
        String name;
        String image = "";
    }

    static class Channel {
        long id;
        String url;
        String name = "";
        List<String> members = new ArrayList<>();
        Map<String, Long> readTimes = new HashMap<>();
        Set<String> hiddenFor = new LinkedHashSet<>();
        List<Message> messages = new ArrayList<>();
    }

    static class Message {
        String type;
        long id;
        long ts;
        String sender;
        String text;
        String url;
        String name;
        String fileType;
        int size;
        String custom;
    }

    LocalChatServer(File folder) {
        this.folder = folder;
        final File file = new File(folder, "server.json");
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                state = GSON.fromJson(in, State.class);
            } catch (IOException | RuntimeException e) {
                Log.e("SendBird", "cannot read " + file, e);
            }
        }
    }

    private void save() {
        folder.mkdirs();
        try (Writer out = new FileWriter(new File(folder, "server.json"))) {
            GSON.toJson(state, out);
        } catch (IOException e) {
            Log.e("SendBird", "cannot write the chat server's state", e);
        }
    }

    /** Registers the user, or renames them when a name is given. */
    public synchronized void login(String guestId, String name) {
        User user = user(guestId);
        if (name != null && !name.isEmpty()) {
            user.name = name;
        }
        save();
    }

    private User user(String guestId) {
        User user = state.users.get(guestId);
        if (user == null) {
            user = new User();
            user.id = state.nextId++;
            user.guestId = guestId;
            user.name = guestId;
            state.users.put(guestId, user);
        }
        return user;
    }

    private Channel channel(String url) {
        final Channel channel = state.channels.get(url);
        if (channel == null) {
            throw new IllegalArgumentException("no channel " + url);
        }
        return channel;
    }

    /** The channel of exactly these members, made when there is none. */
    public synchronized JsonObject startMessaging(String guestId, Collection<String> others) {
        final Set<String> members = new LinkedHashSet<>();
        members.add(guestId);
        members.addAll(others);
        for (String member : members) {
            user(member);
        }
        for (Channel channel : state.channels.values()) {
            if (new LinkedHashSet<>(channel.members).equals(members)) {
                channel.hiddenFor.remove(guestId);
                save();
                return channelJson(channel, guestId);
            }
        }
        final Channel channel = new Channel();
        channel.id = state.nextId++;
        channel.url = "local_messaging_" + channel.id;
        channel.members.addAll(members);
        state.channels.put(channel.url, channel);
        save();
        return channelJson(channel, guestId);
    }

    public synchronized JsonObject joinMessaging(String guestId, String url) {
        final Channel channel = channel(url);
        if (!channel.members.contains(guestId)) {
            user(guestId);
            channel.members.add(guestId);
        }
        channel.hiddenFor.remove(guestId);
        save();
        return channelJson(channel, guestId);
    }

    public synchronized JsonObject invite(String guestId, String url, Collection<String> guests) {
        final Channel channel = channel(url);
        for (String guest : guests) {
            user(guest);
            if (!channel.members.contains(guest)) {
                channel.members.add(guest);
            }
        }
        save();
        return channelJson(channel, guestId);
    }

    public synchronized void leave(String guestId, String url) {
        channel(url).members.remove(guestId);
        save();
    }

    public synchronized void hide(String guestId, String url) {
        channel(url).hiddenFor.add(guestId);
        save();
    }

    public synchronized JsonObject channelOf(String guestId, String url) {
        return channelJson(channel(url), guestId);
    }

    /** Stores a text message of the user in the channel and returns it. */
    public synchronized JsonObject sendMessage(String guestId, String url, String text) {
        final Message message = newMessage("MESG", guestId, url);
        message.text = text;
        save();
        return messageJson(message, url);
    }

    public synchronized JsonObject sendFile(String guestId, String url, String fileUrl, String name, String type, int size, String custom) {
        final Message message = newMessage("FILE", guestId, url);
        message.url = fileUrl;
        message.name = name;
        message.fileType = type;
        message.size = size;
        message.custom = custom;
        save();
        return messageJson(message, url);
    }

    private Message newMessage(String type, String guestId, String url) {
        final Channel channel = channel(url);
        final Message message = new Message();
        message.type = type;
        message.id = state.nextId++;
        message.ts = Math.max(System.currentTimeMillis(),
                channel.messages.isEmpty() ? 0 : channel.messages.get(channel.messages.size() - 1).ts + 1);
        message.sender = guestId;
        channel.messages.add(message);
        channel.hiddenFor.clear();
        return message;
    }

    /** Deletes the user's own message; false when there is none. */
    public synchronized boolean deleteMessage(String guestId, long messageId) {
        for (Channel channel : state.channels.values()) {
            for (Message message : channel.messages) {
                if (message.id == messageId && guestId.equals(message.sender)) {
                    channel.messages.remove(message);
                    save();
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps a copy of the file and returns its address. */
    public synchronized String upload(File file) throws IOException {
        final File uploads = new File(folder, "files");
        uploads.mkdirs();
        final File stored = new File(uploads, (state.nextId++) + "_" + file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(stored)) {
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        save();
        return stored.toURI().toString();
    }

    /** The channel urls the user is in; used for channel events. */
    public synchronized List<String> channelsOf(String guestId) {
        final List<String> urls = new ArrayList<>();
        for (Channel channel : state.channels.values()) {
            if (channel.members.contains(guestId)) {
                urls.add(channel.url);
            }
        }
        return urls;
    }

    /** Answers the SDK's API requests (messaging list, message list, mark as read). */
    public synchronized JsonElement handle(String guestId, String path, Map<String, String> params) {
        switch (path) {
            case "/v3/messaging_list": {
                final int page = Integer.parseInt(params.get("page"));
                final int limit = Integer.parseInt(params.get("limit"));
                final List<Channel> mine = new ArrayList<>();
                for (Channel channel : state.channels.values()) {
                    if (channel.members.contains(guestId) && !channel.hiddenFor.contains(guestId)) {
                        mine.add(channel);
                    }
                }
                final JsonArray channels = new JsonArray();
                final int from = (page - 1) * limit;
                for (int i = from; i < Math.min(mine.size(), from + limit); i++) {
                    channels.add(channelJson(mine.get(i), guestId));
                }
                final JsonObject result = new JsonObject();
                result.addProperty("token", "page" + page);
                result.addProperty("next", from + limit < mine.size() ? page + 1 : 0);
                result.add("channels", channels);
                return result;
            }
            case "/v1/load_message_list": {
                final Channel channel = channel(params.get("channel_url"));
                final long ts = Long.parseLong(params.get("message_ts"));
                final int prev = Integer.parseInt(params.get("prev_limit"));
                final int next = Integer.parseInt(params.get("next_limit"));
                final boolean include = Boolean.parseBoolean(params.get("include"));
                final List<Message> before = new ArrayList<>();
                final List<Message> after = new ArrayList<>();
                for (Message message : channel.messages) {
                    if (message.ts < ts || include && message.ts == ts) {
                        before.add(message);
                    } else if (message.ts > ts) {
                        after.add(message);
                    }
                }
                final List<Message> picked = new ArrayList<>(before.subList(Math.max(0, before.size() - prev), before.size()));
                picked.addAll(after.subList(0, Math.min(next, after.size())));
                final JsonArray messages = new JsonArray();
                for (int i = picked.size() - 1; i >= 0; i--) {
                    messages.add(messageJson(picked.get(i), channel.url));
                }
                final JsonObject result = new JsonObject();
                result.add("messages", messages);
                return result;
            }
            case "/v1/mark_as_read": {
                final Channel channel = channel(params.get("channel_url"));
                final long now = System.currentTimeMillis();
                channel.readTimes.put(guestId, now);
                save();
                final JsonObject result = new JsonObject();
                result.add("user", userJson(guestId));
                result.addProperty("ts", now);
                return result;
            }
            default:
                throw new IllegalArgumentException("unknown request " + path);
        }
    }

    private JsonObject userJson(String guestId) {
        final User user = user(guestId);
        final JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("image", user.image);
        json.addProperty("guest_id", user.guestId);
        return json;
    }

    private JsonObject messageJson(Message message, String url) {
        final JsonObject json = new JsonObject();
        json.addProperty("cmd", message.type);
        json.addProperty("msg_id", message.id);
        json.addProperty("ts", message.ts);
        json.addProperty("channel_url", url);
        json.add("user", userJson(message.sender));
        json.addProperty("is_op_msg", false);
        json.addProperty("is_guest_msg", true);
        if ("FILE".equals(message.type)) {
            json.addProperty("url", message.url);
            json.addProperty("name", message.name);
            json.addProperty("size", message.size);
            json.addProperty("type", message.fileType);
            json.addProperty("custom", message.custom);
        } else {
            json.addProperty("message", message.text);
        }
        return json;
    }

    private JsonObject channelJson(Channel channel, String guestId) {
        final JsonObject json = new JsonObject();
        final JsonObject info = new JsonObject();
        info.addProperty("id", channel.id);
        info.addProperty("channel_url", channel.url);
        info.addProperty("name", channel.name);
        json.add("channel", info);
        final JsonArray members = new JsonArray();
        final JsonArray readStatus = new JsonArray();
        for (String member : channel.members) {
            members.add(userJson(member));
            final Long read = channel.readTimes.get(member);
            readStatus.add(read == null ? 0L : read);
        }
        json.add("members", members);
        json.add("read_status", readStatus);
        final Long read = channel.readTimes.get(guestId);
        int unread = 0;
        for (Message message : channel.messages) {
            if (!guestId.equals(message.sender) && (read == null || message.ts > read)) {
                unread++;
            }
        }
        json.addProperty("unread_message_count", unread);
        json.addProperty("last_message", channel.messages.isEmpty() ? ""
                : messageJson(channel.messages.get(channel.messages.size() - 1), channel.url).toString());
        json.addProperty("message_count_since_joined", channel.messages.size());
        json.addProperty("channel_type", 5);
        return json;
    }
}
