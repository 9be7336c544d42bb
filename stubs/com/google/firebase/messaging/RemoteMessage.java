package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a received message read from the
 * intent extras that FCM delivers (google.message_id, from, google.to, google.sent_time,
 * message_type, google.ttl, gcm.notification.title/body; every other key is data).
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        return bundle.getString("google.message_id", bundle.getString("message_id"));
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public long getSentTime() {
        final Object time = bundle.get("google.sent_time");
        return time instanceof Long ? (Long) time : time == null ? 0L : Long.parseLong(String.valueOf(time));
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public int getTtl() {
        final Object ttl = bundle.get("google.ttl");
        return ttl instanceof Integer ? (Integer) ttl : ttl == null ? 0 : Integer.parseInt(String.valueOf(ttl));
    }

    public Map<String, String> getData() {
        final Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        return bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body")
                ? new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body")) : null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
