/*
 * Flattens an FCM `RemoteMessage` into one model. The constructor copies ids, sender, recipient,
 * times and type, parses the data payload into `dataMap`, then fills title and body from the
 * notification part, falling back to `dataMap` entries. `setDataMap` stores the map and then calls
 * `setData` with the map's `toString`. `setData` parses text only while `dataMap` is still null,
 * so the two setters share that field and the order of calls decides which one builds the map.
 */
package in.alnovio.eyedpro.Models;

import com.google.firebase.messaging.RemoteMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CommonUtils;
import unnamed.StringDecoder;

/**
 * <p>
 * Notification Model class for the FCM plugin of the app.
 */

public class NotificationModel {
    /**
     * Values stored in `messageCustomType`, depending on whether the data payload holds a certain
     * key.
     */
    public static final String CUSTOM_TYPE_NOTIFICATION =
            StringDecoder.decode(-560341935029029L);
    public static final String CUSTOM_TYPE_DATA =
            StringDecoder.decode(-560320460192549L);
    private int id;
    private String label;
    private String androidChannelID;
    private String from;
    private String to;
    private String notificationTitle;
    private String notificationBody;
    private String data;
    private long sentTime;
    private long receivedTime;
    private String sentTimeReadable;
    private String messageID;
    private String messageType;
    private String messageCustomType;
    private int expiry;
    private Map<String, String> dataMap = null;

    public NotificationModel() {

    }

    /**
     * The formatter uses the zone set last, the device default, so the result shows `timeMillis`
     * (epoch milliseconds) in local time.
     */
    private String formatDate(long timeMillis) {
        DateFormat formatter =
                new SimpleDateFormat(StringDecoder.decode(-560217380977445L));
        formatter.setTimeZone(
                TimeZone.getTimeZone(StringDecoder.decode(-560303280323365L)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(calendar.getTime());
    }

    /**
     * Picks the custom type only by whether the data map contains one decoded key; the values in
     * the map play no part.
     */
    private void setMessageCustomType(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey(StringDecoder.decode(-560058467187493L)))
            messageCustomType = StringDecoder.decode(-560092826925861L);
        else
            messageCustomType = StringDecoder.decode(-560114301762341L);
    }

    /**
     * Recomputed each time `setSentTime` runs, so the readable form always follows `sentTime`.
     */
    private void setSentTimeReadable() {
        sentTimeReadable = formatDate(getSentTime());
    }

    public String getAndroidChannelID() {
        return androidChannelID;
    }

    public void setAndroidChannelID(String androidChannelID) {
        this.androidChannelID = androidChannelID;
    }

    public String getData() {
        return data;
    }

    /**
     * Parses only when `dataMap` is null, `data` is non-null and longer than 2 characters. The
     * text is trimmed by `substringTrimEnd`, split into pieces, and each piece holding the marker
     * is split into key and value, both trimmed. A later duplicate key overwrites an earlier one.
     */
    public void setData(String data) {
        this.data = data;
        if ((dataMap == null) && (data != null)) {
            int length = data.length();
            String dataTmp = CommonUtils
                    .substringTrimEnd(data, 1, 1);
            String[] dataString =
                    dataTmp.split(StringDecoder.decode(-559994042678053L));
            // The local map is assigned to the field only after the loop, so `dataMap` is set in
            // one step.
            Map<String, String> dataMap = new HashMap<>();
            String[] keyValue;
            if (length > 2) {
                for (String str : dataString) {
                    if (str.contains(StringDecoder.decode(-560002632612645L))) {
                        keyValue = str.split(StringDecoder.decode(-560011222547237L));
                        // Pieces without a value are skipped, and only the first two split parts
                        // are used.
                        if (keyValue.length > 1) {
                            dataMap.put(keyValue[0].trim(), keyValue[1].trim());
                            // When the key equals one particular name, its value replaces the raw
                            // `data` string.
                            if (keyValue[0].trim().equals(StringDecoder.decode(-560019812481829L)))
                                this.data = keyValue[1].trim();
                        }
                    }
                }
                this.dataMap = dataMap;
            }
        }
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * With a non-null map, `dataMap` is set before `setData`, so the `toString` text is stored but
     * not re-parsed. With null, a decoded fallback string goes through the parsing path instead.
     */
    public void setDataMap(Map<String, String> dataMap) {
        if (dataMap != null) {
            this.dataMap = dataMap;
            setData(dataMap.toString());
        } else {
            this.dataMap = null;
            setData(StringDecoder.decode(-559989747710757L));
        }
    }

    /**
     * Widens the int `expiry` field to long.
     */
    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(int expiry) {
        this.expiry = expiry;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessageCustomType() {
        return messageCustomType;
    }

    public void setMessageCustomType(String messageCustomType) {
        this.messageCustomType = messageCustomType;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    /**
     * Falls back to a `dataMap` entry when the notification is null, so `dataMap` must be non-null
     * by then; the constructor ensures this by calling `setDataMap` first.
     */
    public void setNotificationBody(RemoteMessage.Notification notification) {
        if (notification != null) {
            notificationBody = notification.getBody();
        } else {
            notificationBody =
                    dataMap.get(StringDecoder.decode(-560170136337189L));
        }
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    /**
     * Same fallback rule as the body: a null notification reads `dataMap`, which must already be
     * set.
     */
    public void setNotificationTitle(RemoteMessage.Notification notification) {
        if (notification != null) {
            notificationTitle = notification.getTitle();
        } else {
            notificationTitle =
                    dataMap.get(StringDecoder.decode(-560191611173669L));
        }
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * Stores whole seconds, unlike `sentTime`, which holds the millisecond value passed in.
     */
    private void setReceivedTime() {
        receivedTime = System.currentTimeMillis() / 1000;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * Also refreshes `sentTimeReadable`, so the two values never drift apart.
     */
    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
        setSentTimeReadable();
    }

    public String getSentTimeReadable() {
        return sentTimeReadable;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * `setMessageCustomType` and `setDataMap` run before the body and title setters because those
     * setters read `dataMap` when the message has no notification part.
     */
    public NotificationModel(RemoteMessage remoteMessage) {
        setMessageID(remoteMessage.getMessageId());
        setFrom(remoteMessage.getFrom());
        setTo(remoteMessage.getTo());
        setSentTime(remoteMessage.getSentTime());
        setReceivedTime();
        setMessageType(remoteMessage.getMessageType());
        setMessageCustomType(remoteMessage);
        setAndroidChannelID(StringDecoder.decode(-559981157776165L));
        setLabel(StringDecoder.decode(-559985452743461L));
        setDataMap(remoteMessage.getData());
        setNotificationBody(remoteMessage.getNotification());
        setNotificationTitle(remoteMessage.getNotification());
        setExpiry(remoteMessage.getTtl());
    }
}
