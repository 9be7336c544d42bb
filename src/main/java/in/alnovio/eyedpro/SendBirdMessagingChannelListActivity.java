/*
 * Hosts a channel list fragment for a SendBird-based chat. The activity reads a channel URL, name
 * and label from its intent, copies them onto the client object reached through SendBird.g().g,
 * and sizes the top bar by orientation. ChannelListFragment fetches up to 180 channels on each
 * resume, records each channel URL in shared preferences, and moves any changed channel to the top
 * of the list. On pause it cancels a query that is still loading. ChannelListAdapter renders each
 * row and starts an ImageLoadTask for the thumbnail. ImageLoadTask downloads an image to a temp
 * file, remembers the path in a shared size-bounded cache, and decodes a downsampled bitmap.
 */
package in.alnovio.eyedpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sendbird.android.SendBird;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.ActivityChannelListener;
import unnamed.AdminMessage;
import unnamed.ApiClient;
import unnamed.BaseMessage;
import unnamed.ChannelEvent;
import unnamed.ChannelHandler;
import unnamed.ChannelListQuery;
import unnamed.ChannelLongClickListener;
import unnamed.CloseClickListener;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.FileMessage;
import unnamed.GroupChannelInfo;
import unnamed.ImageViewHolder;
import unnamed.ItemClickListener;
import unnamed.MessagingListCanceller;
import unnamed.ScrollListener;
import unnamed.SettingsClickListener;
import unnamed.StringDecoder;
import unnamed.UserMessage;

public class SendBirdMessagingChannelListActivity extends FragmentActivity {

    public static final int DEFAULT_INDEX = 0;
    public View topBarContainer;
    public String channelUrl;
    public String channelName;
    public String channelLabel;

    /**
     * Anything more than 24 hours (86,400,000 ms) older than now is shown with the locale's date
     * format; anything newer, including future timestamps, is shown with the time format.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        Date date = new Date(timestamp);
        if (System.currentTimeMillis() - timestamp > 1000 * 60 * 60 * 24) {
            return DateFormat.getDateFormat(context).format(date);
        } else {
            return DateFormat.getTimeFormat(context).format(date);
        }
    }

    /**
     * Converts density-independent heights to pixels; at density 2.0 the bar becomes 56 px in
     * landscape and 96 px in portrait. topBarContainer must already be assigned.
     */
    public final void updateTopBarHeight() {
        ViewGroup.LayoutParams params = topBarContainer.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = (int) (28 * getResources().getDisplayMetrics().density);
        } else {
            params.height = (int) (48 * getResources().getDisplayMetrics().density);
        }
        topBarContainer.setLayoutParams(params);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Re-applies the bar height because the orientation may have changed without the activity
        // being recreated.
        updateTopBarHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird_messaging_channel_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reads the three values from the intent extras; the code assumes the extras bundle is
        // present.
        Bundle extras = getIntent().getExtras();
        channelUrl = extras.getString(StringDecoder.decode(-276152538987301L));
        channelName = extras.getString(StringDecoder.decode(-276199783627557L));
        channelLabel = extras.getString(StringDecoder.decode(-276238438333221L));

        ChannelListFragment fragment = new ChannelListFragment();
        // The listener is set before the transaction is committed, so the fragment already has it
        // when its views are created.
        fragment.listener = new ActivityChannelListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

        topBarContainer = findViewById(R.id.top_bar_container);
        TextView txtChannelUrl = (TextView) findViewById(R.id.txt_channel_url);
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        ImageButton btnSettings = (ImageButton) findViewById(R.id.btn_settings);

        btnClose.setOnClickListener(new CloseClickListener(this));
        btnSettings.setOnClickListener(new SettingsClickListener(this));

        // Runs only after topBarContainer has been looked up above; calling it earlier would
        // dereference a null field.
        updateTopBarHeight();
        SendBird.j(SendBirdMessagingChannelListActivity.this, StringDecoder.decode(-276405942057765L));
        // Fills fields on the client object with the channel values from the extras. Two fields
        // are set to empty strings and one flag is set to true.
        SendBird.a client = SendBird.g().g;
        client.g = channelUrl;
        client.h = channelName;
        client.i = "";
        client.j = "";
        client.k = channelLabel;
        client.l = SendBird.c;
        client.p = true;
        Toast.makeText(SendBirdMessagingChannelListActivity.this, StringDecoder.decode(-276264208136997L), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Owns the list view, its adapter and the current channel query. onResume creates or reuses
     * the query and fetches channels, and onPause cancels any fetch in flight and discards the
     * query.
     */
    public static class ChannelListFragment extends Fragment {
        public ChannelListListener listener;
        public ListView channelListView;
        public ChannelListAdapter channelAdapter;
        public ChannelListQuery channelQuery;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.sendbird_fragment_messaging_channel_list, container, false);

            channelListView = (ListView) rootView.findViewById(R.id.list);
            channelListView.setAdapter(channelAdapter);
            // Each listener receives this fragment so it can reach the fragment's list, adapter
            // and query.
            channelListView.setOnItemClickListener(new ItemClickListener(this));
            channelListView.setOnScrollListener(new ScrollListener(this));
            channelListView.setOnItemLongClickListener(new ChannelLongClickListener(this));

            // A fresh adapter is created each time the view is built and replaces whatever adapter
            // was set a few lines earlier.
            channelAdapter = new ChannelListAdapter(getActivity());
            channelListView.setAdapter(channelAdapter);
            return rootView;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (channelQuery != null) {
                // Checks the loading flag under the query's lock. If a fetch is still running, it
                // marks the query as not loading and cancelled so that late results can be
                // recognised as cancelled.
                synchronized (channelQuery) {
                    boolean loading;
                    synchronized (channelQuery) {
                        loading = channelQuery.loading;
                    }
                    if (loading) {
                        channelQuery.setLoading(false);
                        synchronized (channelQuery) {
                            channelQuery.cancelled = true;
                        }
                        ApiClient connection = channelQuery.handler.e;
                        // Cancels pending requests on a worker thread and waits for it to finish
                        try {
                            // join() makes onPause block until the canceller thread ends; an
                            // interrupt while waiting is swallowed and the pause continues.
                            Thread thread = new Thread(new MessagingListCanceller(connection));
                            thread.start();
                            thread.join();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // Dropping the query makes the next onResume build a new one instead of reusing a
                // cancelled one.
                channelQuery = null;
            }
            SendBird.b();
        }

        @Override
        public void onResume() {
            super.onResume();

            // Change events replace the row of the matching channel and put it first, so the most
            // recently changed channel is at the top.
            ChannelHandler handler = new ChannelHandler() {
                @Override
                public void onChannelChanged(GroupChannelInfo channel) {
                    ChannelListAdapter adapter = channelAdapter;
                    for (GroupChannelInfo item : adapter.channels) {
                        if (item.channel.id == channel.channel.id) {
                            adapter.channels.remove(item);
                            // Breaking right after remove() ends the for-each loop before the
                            // iterator can detect the change and throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    adapter.channels.add(0, channel);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onChannelEvent(ChannelEvent event) {
                }
            };
            // Installs the handler on the client object, replacing any handler set on an earlier
            // resume.
            SendBird.g().g.s = handler;

            // The query is null after onPause, so in practice each resume builds a new query with
            // a limit of 180 channels.
            if (channelQuery == null) {
                channelQuery = new ChannelListQuery(SendBird.g().g);
                channelQuery.limit = 180;
            }
            channelQuery.fetch(new ChannelListQuery.ChannelListCallback() {
                @Override
                public void onChannels(final List<GroupChannelInfo> channels) {
                    // Replaces the adapter's contents with the fetched page rather than appending
                    // to them.
                    channelAdapter.channels.clear();
                    channelAdapter.channels.addAll(channels);
                    channelAdapter.notifyDataSetChanged();
                    int k;
                    SharedPreferences prefs = getContext().getSharedPreferences(
                            StringDecoder.decode(-716395276761893L), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    // Writes each fetched channel URL as a key with the same fixed value. A URL
                    // that is already stored is overwritten, so it stays a single entry.
                    for (k = 0; k < channels.size(); k++) {
                        String channelUrl = channels.get(k).channel.url;
                        editor.putString(channels.get(k).channel.url,
                                StringDecoder.decode(-716459701271333L));
                    }
                    // apply() writes the changes to disk asynchronously and does not report
                    // failures.
                    editor.apply();
                    channelAdapter.notifyDataSetChanged();
                    SendBird.k(StringDecoder.decode(-887678572526373L));
                    SendBird.a();
                }

                @Override
                public void onError(int code) {
                }
            });
        }

        public interface ChannelListListener {
        }
    }

    /**
     * Returns a File when no target is given and a Bitmap, or null, when one is. The static cache
     * is shared by every task in the process.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, Object> {
        public final ImageTarget target;
        /**
         * The limit is one sixteenth of the maximum heap, but the cache measures entries by the
         * character length of their path strings. For example, a 256 MB heap gives a limit of
         * 16,777,216.
         */
        public static BitmapCache cache = new BitmapCache((int)
                (Runtime.getRuntime().maxMemory() / 16));
        public String url;

        public ImageLoadTask(String url, ImageTarget target) {
            this.target = target;
            this.url = url;
        }

        @Override
        public Object doInBackground(Void... params) {
            File tempFile = null;
            BufferedInputStream bis = null;
            try {
                // Reuses the cached temp file only if it still exists on disk; otherwise the image
                // is downloaded again and the cache entry is overwritten.
                if (cache.get(url) != null && new File(cache.get(url)).exists()) {
                    tempFile = new File(cache.get(url));
                } else {
                    tempFile = File.createTempFile(StringDecoder.decode(-295900798614309L),
                            StringDecoder.decode(-295978108025637L));
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
                    try {
                        InputStream in = new BufferedInputStream(new URL(url).openStream());
                        try {
                            // Copies the stream in chunks of 100 KB until read() returns -1.
                            byte[] buffer = new byte[100 * 1024];
                            int pos;
                            while ((pos = in.read(buffer, 0, buffer.length)) >= 0) {
                                out.write(buffer, 0, pos);
                            }
                        } finally {
                            in.close();
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }

                    // The path is cached only after the copy has finished and both streams have
                    // closed without error.
                    cache.put(url, tempFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // On any I/O failure the partial file is deleted and the result becomes null, so
                // the cache never points at a half-written download.
                if (tempFile != null) {
                    tempFile.delete();
                    tempFile = null;
                }
            }
            Object result = tempFile;
            if (target != null) {
                Bitmap bm = null;
                if (tempFile != null) {
                    try {
                        bis = new BufferedInputStream(new FileInputStream(tempFile));
                        // Marks the whole file length so the stream can be rewound after the first
                        // pass, which only reads the image bounds.
                        bis.mark(bis.available());

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(bis, null, options);

                        // Chooses the side that is further from 256 px. For 1024×768, the width
                        // differs by 768 and the height by 512, so the width is used: 1024/256 =
                        // 4, log2 of 4 is 2, so inSampleSize is 4.
                        Boolean scaleByHeight = Math.abs(
                                options.outHeight - 256) >= Math.abs(options.outWidth - 256);
                        // Only images whose area is at least 65,536 pixels are downsampled. A
                        // 300×300 image passes this check, but 300/256 is 1 in integer division,
                        // so its sample size is 1.
                        if (options.outHeight * options.outWidth >= 256 * 256) {
                            double sampleSize = scaleByHeight ? options.outHeight / 256 :
                                    options.outWidth / 256;
                            options.inSampleSize = (int) Math.pow(2d, Math.floor(
                                    Math.log(sampleSize) / Math.log(2d)));
                        }
                        try {
                            // If rewinding fails, the file is reopened so the second decode starts
                            // from the first byte.
                            bis.reset();
                        } catch (IOException e) {
                            bis.close();
                            bis = new BufferedInputStream(new FileInputStream(tempFile));
                        }
                        options.inJustDecodeBounds = false;
                        // The second pass decodes the real pixels at the sample size set above.
                        bm = BitmapFactory.decodeStream(bis, null, options);
                    } catch (Exception e) {
                        CommonUtils.reportException(e, e);
                    } finally {
                        DialogUtils.closeQuietly(bis);
                    }
                }
                result = bm;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if (target != null) {
                // Every target passed in must be an ImageViewHolder, or this cast throws.
                ImageViewHolder viewTarget = (ImageViewHolder) target;
                // Sets the bitmap only if the image view's tag is still this task. getView retags
                // a recycled row with its newest task, so a result from an older load is not
                // shown; any other outcome shows the placeholder.
                if (result != null && result instanceof Bitmap && viewTarget.imageView.getTag() == this) {
                    viewTarget.imageView.setImageBitmap((Bitmap) result);
                } else {
                    viewTarget.imageView.setImageResource(R.drawable.sendbird_img_placeholder);
                }
            }
        }

        @Override
        public void onPreExecute() {
        }

        public interface ImageTarget {
        }

        /**
         * A least-recently-used map from URL to file path. keyQueue keeps keys from oldest to
         * newest use, and currentSize is the sum of the stored paths' lengths.
         */
        public static class BitmapCache {
            public final int maxSize;
            public int currentSize;

            public ConcurrentLinkedQueue<String> keyQueue;
            public ConcurrentHashMap<String, String> entries;

            public BitmapCache(int maxSize) {
                this.maxSize = maxSize;
                keyQueue = new ConcurrentLinkedQueue<String>();
                entries = new ConcurrentHashMap<String, String>();
            }

            /**
             * A hit moves the key to the newest end of the queue, so entries that are read often
             * survive eviction longest.
             */
            public synchronized String get(String key) {
                if (entries.containsKey(key)) {
                    keyQueue.remove(key);
                    keyQueue.add(key);
                }
                return entries.get(key);
            }

            public synchronized void put(String key, String entry) {
                if (key == null || entry == null) {
                    throw new NullPointerException();
                }

                // Replacing a key first subtracts the old path's length so that currentSize stays
                // accurate.
                if (entries.containsKey(key)) {
                    keyQueue.remove(key);
                    currentSize -= entries.get(key).length();
                }
                keyQueue.add(key);
                entries.put(key, entry);
                currentSize += entry.length();

                // Evicts from the oldest end until the total drops below the limit. With a limit
                // of 100 and paths of 40 characters, the third put reaches 120, and removing the
                // oldest entry brings it back to 80. An entry that alone reaches the limit is
                // evicted as well.
                while (currentSize >= maxSize) {
                    String oldestKey = keyQueue.poll();
                    if (oldestKey != null) {
                        currentSize -= entries.remove(oldestKey).length();
                    }
                }
            }
        }
    }

    /**
     * Holds the channel rows in the order the fragment supplies them. getItemId returns the
     * position itself, so ids are not stable when rows move.
     */
    public static class ChannelListAdapter extends BaseAdapter {
        public final Context context;
        public final LayoutInflater inflater;
        public final ArrayList<GroupChannelInfo> channels;

        public ChannelListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-618053410585381L));
            channels = new ArrayList<GroupChannelInfo>();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and recycled. The holder maps fixed keys to the child
            // views so later calls skip the findViewById lookups.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sendbird_view_messaging_channel, parent, false);
                holder.views.put(StringDecoder.decode(-618122130062117L), convertView.findViewById(R.id.img_thumbnail));
                holder.views.put(StringDecoder.decode(-618182259604261L), convertView.findViewById(R.id.txt_topic));
                holder.views.put(StringDecoder.decode(-618225209277221L), convertView.findViewById(R.id.txt_member_count));
                holder.views.put(StringDecoder.decode(-618298223721253L), convertView.findViewById(R.id.txt_unread_count));
                holder.views.put(StringDecoder.decode(-618371238165285L), convertView.findViewById(R.id.txt_date));
                holder.views.put(StringDecoder.decode(-618409892870949L), convertView.findViewById(R.id.txt_desc));
                convertView.setTag(holder);
            }

            GroupChannelInfo channel = channels.get(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ImageView imgThumbnail = ImageView.class.cast(holder.views.get(StringDecoder.decode(-618448547576613L)));
            String imgUrl = StringDecoder.decode(-276564855847717L);
            List<GroupChannelInfo.Member> members = channel.members;
            // The thumbnail comes from the first member who is not the user returned by
            // SendBird.h(); if there is none, the default string above is used.
            for (GroupChannelInfo.Member member : members) {
                if (!member.guestId.equals(SendBird.h())) {
                    imgUrl = member.imageUrl;
                    break;
                }
            }

            ImageLoadTask.BitmapCache cache = ImageLoadTask.cache;
            // Cancels the load started for this recycled view's previous row and clears the tag
            // before a new task takes its place.
            if (imgThumbnail.getTag() != null && imgThumbnail.getTag() instanceof ImageLoadTask) {
                try {
                    ((ImageLoadTask) imgThumbnail.getTag()).cancel(true);
                } catch (Exception e) {
                }
                imgThumbnail.setTag(null);
            }

            ImageLoadTask task;
            task = new ImageLoadTask(imgUrl, new ImageViewHolder(imgThumbnail));
            // Runs on the shared thread pool so that several thumbnails can load in parallel.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            imgThumbnail.setTag(task);

            TextView txtTopic = TextView.class.cast(holder.views.get(StringDecoder.decode(-618508677118757L)));
            String topic;
            // Channels with fewer than two members get a fixed topic. Otherwise the other members'
            // names are joined, each preceded by the same prefix, and the first two characters of
            // the result are deleted.
            if (members.size() < 2) {
                topic = StringDecoder.decode(-276569150815013L);
            } else {
                StringBuffer sb = new StringBuffer();
                for (GroupChannelInfo.Member member : members) {
                    if (member.guestId.equals(SendBird.h())) continue;
                    sb.append(StringDecoder.decode(-276616395455269L)).append(member.name);
                }
                topic = sb.delete(DEFAULT_INDEX, 2).toString();
            }
            txtTopic.setText(topic);

            // The unread badge is made INVISIBLE rather than GONE when the count is zero, so the
            // row keeps its layout space.
            if (channel.unreadCount > DEFAULT_INDEX) {
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618551626791717L))).setVisibility(View.VISIBLE);
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618624641235749L))).setText(
                        StringDecoder.decode(-618697655679781L) + channel.unreadCount);
            } else {
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618701950647077L))).setVisibility(View.INVISIBLE);
            }

            // Only channels whose type code is 6 show the member count; for all other types the
            // view is GONE.
            boolean isInvitation = channel.channelType == 6;
            if (isInvitation) {
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618774965091109L))).setVisibility(View.VISIBLE);
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618847979535141L))).setText(
                        StringDecoder.decode(-618920993979173L) + channel.members.size());
            } else {
                TextView.class.cast(holder.views.get(StringDecoder.decode(-618925288946469L))).setVisibility(View.GONE);
            }

            BaseMessage message = channel.lastMessage;
            // The date and description depend on the class of the last message: user and admin
            // messages show their text after a prefix, file messages show fixed text, and any
            // other kind, or no message, gets fixed strings in both fields.
            if (message != null) {
                if (message instanceof UserMessage) {
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-618998303390501L))).setText(
                            formatTimestamp(context, message.createdAt));
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619036958096165L))).setText(StringDecoder.decode(-619075612801829L)
                            + ((UserMessage) message).message);
                } else if (message instanceof AdminMessage) {
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619079907769125L))).setText(
                            formatTimestamp(context, message.createdAt));
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619118562474789L))).setText(
                            StringDecoder.decode(-619157217180453L) + ((AdminMessage) message).message);
                } else if (message instanceof FileMessage) {
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619161512147749L))).setText(
                            formatTimestamp(context, message.createdAt));
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619200166853413L))).setText(StringDecoder.decode(-619238821559077L));
                } else {
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619268886330149L))).setText(StringDecoder.decode(-619307541035813L));
                    TextView.class.cast(holder.views.get(StringDecoder.decode(-619311836003109L))).setText(StringDecoder.decode(-619350490708773L));
                }
            } else {
                TextView.class.cast(holder.views.get(StringDecoder.decode(-619354785676069L))).setText(StringDecoder.decode(-619393440381733L));
                TextView.class.cast(holder.views.get(StringDecoder.decode(-619397735349029L))).setText(StringDecoder.decode(-619436390054693L));
            }
            return convertView;
        }

        public static class ViewHolder {
            public Hashtable<String, View> views = new Hashtable<String, View>();
        }
    }
}
