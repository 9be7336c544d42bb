/*
 * Pages through group channels. Each fetch sends the stored token, page number and limit, and each
 * response supplies the token and page number for the following call. Results are parsed into
 * GroupChannelInfo objects and sorted newest first. They are then delivered through a runnable
 * posted on handler.a_4, which also clears the loading flag. Once the server returns a next value
 * of zero or less, fetch posts an empty list instead of making a request.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelListQuery {
    public final SendBird.a handler;
    public boolean loading;
    public boolean cancelled;
    /**
     * Paging token sent with each request and replaced by the one the server returns; it is empty
     * before the first fetch.
     */
    public String token;
    /**
     * Page number for the next request. It starts at 1 and is replaced by each response's next
     * value, so zero or less means there are no more pages.
     */
    public int next;
    public int limit;

    public ChannelListQuery(SendBird.a handler) {
        this.loading = false;
        this.cancelled = false;
        this.token = "";
        this.next = 1;
        this.limit = 30;
        this.handler = handler;
    }

    public void fetch(final ChannelListCallback callback) {
        synchronized(this) {
            // no further page: report an empty result
            if(this.next <= 0) {
                // The empty result goes through a posted runnable rather than a direct call, so
                // callers receive results the same way whether or not a request was made.
                this.handler.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        final List<GroupChannelInfo> list = new ArrayList();
                        if(callback != null) {
                            callback.onChannels(list);
                        }

                    }
                });
            } else {
                synchronized(this) {
                    this.cancelled = false;
                }

                this.setLoading(true);
                ApiClient.ResponseHandler listener = new ApiClient.ResponseHandler() {
                    @Override
                    public void onResult(JsonElement response, SendBirdException error) {
                        // A cancelled query only clears the loading flag, and no callback runs.
                        if(ChannelListQuery.this.cancelled) {
                            ChannelListQuery.this.setLoading(false);
                        } else if(error != null) {
                            ChannelListQuery.this.handler.a_4.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null) {
                                        callback.onError(error.a);
                                    }

                                    ChannelListQuery.this.setLoading(false);
                                }
                            });
                        } else {
                            JsonObject json = response.getAsJsonObject();
                            // Token and page number are stored before the channels are parsed, so
                            // the next fetch continues from this response.
                            ChannelListQuery.this.token = json.get("token").getAsString();
                            ChannelListQuery.this.next = json.get("next").getAsInt();
                            JsonArray channels = json.get("channels").getAsJsonArray();
                            final ArrayList list = new ArrayList();

                            int i;
                            for(i = 0; i < channels.size(); ++i) {
                                list.add(GroupChannelInfo.fromJson(channels.get(i)));
                            }

                            // newest last message first
                            Collections.sort(list, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    GroupChannelInfo channel1 = (GroupChannelInfo)o1;
                                    GroupChannelInfo channel2 = (GroupChannelInfo)o2;
                                    // Sorts in descending order of the last message's createdAt,
                                    // counting a missing last message as 0. For example, createdAt
                                    // 200 against 100 returns -1, which puts 200 first, and
                                    // channels without messages come after any channel with a
                                    // positive timestamp.
                                    long timestamp1 = channel1.lastMessage != null ? channel1.lastMessage.createdAt : 0L;
                                    long timestamp2 = channel2.lastMessage != null ? channel2.lastMessage.createdAt : 0L;
                                    return timestamp1 == timestamp2 ? 0 : (timestamp1 < timestamp2 ? 1 : -1);
                                }
                            });
                            ChannelListQuery.this.handler.a_4.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null) {
                                        callback.onChannels(list);
                                    }

                                    // Loading is cleared only after the callback returns, inside
                                    // the same posted runnable.
                                    ChannelListQuery.this.setLoading(false);
                                }
                            });
                        }

                    }
                };
                // The request carries the current token, page and limit (30 unless the field is
                // changed), and the listener above receives the response.
                this.handler.l(this.token, this.next, this.limit, false, listener);
            }
        }
    }

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface ChannelListCallback {
        void onChannels(List<GroupChannelInfo> channels);

        void onError(int code);
    }
}
