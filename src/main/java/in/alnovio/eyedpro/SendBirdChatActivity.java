/*
 * Runs a SendBird chat screen. onCreate reads the user, nickname and channel from the intent
 * extras, shows a loading dialog, attaches MessagingFragment with a MessageAdapter and writes
 * those values into SendBird.g().g before registering two handlers; updateMembers, given a
 * channel, sets the title and read times and closes the dialog. Each onResume restarts a
 * one-second timer that expires typing entries and, unless skipNextResume is set, empties the
 * adapter and passes a user list or channel url from the extras to SendBird. The adapter draws six
 * row kinds, loading images through ImageLoadTask, and long-pressing another user's text message
 * runs TranslateTask.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.translate.Translate;
import com.google.api.services.translate.model.TranslationsListResponse;
import com.google.api.services.translate.model.TranslationsResource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sendbird.android.SendBird;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdminMessage;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.BaseMessage;
import unnamed.ChannelHandler;
import unnamed.ChatDialogClickListener;
import unnamed.ChatInputWatcher;
import unnamed.CommonUtils;
import unnamed.ConnectionInfo;
import unnamed.DialogUtils;
import unnamed.EnterKeyListener;
import unnamed.FileCopyCallback;
import unnamed.FileMessage;
import unnamed.FinishClickListener;
import unnamed.GroupChannelInfo;
import unnamed.ListScrollListener;
import unnamed.ListTouchListener;
import unnamed.SendBirdChatHandler;
import unnamed.SendClickListener;
import unnamed.StreamUtils;
import unnamed.StringDecoder;
import unnamed.SystemMessage;
import unnamed.TranslateDismissListener;
import unnamed.UploadCallback;
import unnamed.UploadClickListener;
import unnamed.UserMessage;

public class SendBirdChatActivity extends FragmentActivity {
    /**
     * The same code 100 serves two result paths: this activity reads a string array extra from it,
     * while MessagingFragment reads a content Uri for upload. REQUEST_READ_PERMISSION shares the
     * value but is checked only in onRequestPermissionsResult.
     */
    public static final  int ACTIVITY_CHANNEL_SETTINGS = 100;
    public static final int REQUEST_READ_PERMISSION = 100;
    /**
     * Static, so the value last set by any onCreate is shared across instances; updateMembers uses
     * it as the title for channels of more than two members.
     */
    public static String headerTitle;
    /**
     * Set to true in the static initializer; MessagingFragment.sendMessage takes the SendBird send
     * path only while it is true.
     */
    public static boolean sdkEnabled;
    public View topBarContainer;
    public MessagingFragment messagingFragment;
    public MessageAdapter messageAdapter;
    public String nickname;
    /**
     * Read from the extras in onCreate, copied into SendBird.g().g, and tested for the group-chat
     * substrings.
     */
    public String userId;
    public String channelUrl;
    public GroupChannelInfo channel;
    /**
     * True between onResume and onPause.
     */
    public boolean isResumed;
    public TextView txtChannelUrl;
    /**
     * Recreated on every onResume and cancelled in onPause, so at most one timer from this
     * activity ticks at a time.
     */
    public CountDownTimer typingTimer;
    public Bundle extras;

    /**
     * When true, the next onPause skips SendBird.b() and the next onResume only restarts the
     * timer, clears the flag and returns without reloading the list.
     */
    public boolean skipNextResume;
    /**
     * Optional extra; onCreate shows it through showToast when present.
     */
    public String toastMessage = null;
    public String[] pendingPermissions;
    /**
     * Set in onCreate when userId contains either of two fixed substrings.
     */
    public boolean isGroupChat = false;

    static {
        StringDecoder.decode(-586107443837733L);
        sdkEnabled = true;
    }

    /**
     * Creates an empty temp file in the public Downloads directory, named from a fixed prefix and
     * a suffix cut from the file url, then starts an ImageLoadTask that fetches fileInfo.key and
     * hands the result to a FileCopyCallback for that target. The method returns before the
     * download finishes; only createTempFile declares the IOException.
     */
    public static void downloadFile(FileMessage messageText, Context mContext) throws IOException {
        ConnectionInfo fileInfo = messageText.fileInfo;
        String path = fileInfo.key;
        String fileUrl = fileInfo.value;

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // The suffix runs from the last occurrence of a fixed separator to the end of the url; if
        // the separator is absent, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException, which is not an IOException.
        String suffix = fileUrl.substring(fileUrl.lastIndexOf(StringDecoder.decode(-585454608808741L)));
        // getName keeps only the part after the last path separator, so a suffix containing
        // slashes shrinks to its final segment.
        File mypath = File.createTempFile(StringDecoder.decode(-585415954103077L), new File(suffix).getName(), directory);

        ImageLoadTask bmImageLoadTask = new ImageLoadTask(path, new FileCopyCallback(mContext, mypath));
        // THREAD_POOL_EXECUTOR lets this run beside other image loads instead of queueing on
        // AsyncTask's serial default executor.
        bmImageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the channel, records its url in App.appInfo, closes the loading dialog, sets the
     * header text, merges read times and swaps the adapter's member list. With fewer than two
     * members it calls SendBird.a.c with the value of SendBird.e().b and two fixed user ids and
     * uses a fixed title; with exactly two it joins the names of the members other than
     * SendBird.h(); with more it uses headerTitle.
     */
    public static void updateMembers(SendBirdChatActivity activity, GroupChannelInfo channel) throws IOException {
        activity.channel = channel;
        App.appInfo.setCurrentChannel(channel.channel.url);
        DialogUtils.dismissDialog(activity.progressDialog);

        String channelName = null;
        if (activity.channel.members.size() < 2) {
            String userId = SendBird.e().b;
            List<String> toUsers = Arrays.asList(StringDecoder.decode(-584853313387301L), StringDecoder.decode(-584956392602405L));
            SendBird.a.c(SendBird.g().g, userId, toUsers);
            channelName = StringDecoder.decode(-585072356719397L);
        } else if (channel.members.size() == 2) { // Set nickname of all members other than me
            StringBuffer channelNameBuilder = new StringBuffer();
            for (GroupChannelInfo.Member member : channel.members) {
                if (member.guestId.equals(SendBird.h())) {
                    continue;
                }
                channelNameBuilder.append(StringDecoder.decode(-585119601359653L));
                channelNameBuilder.append(member.name);
            }

            // delete(0, 2) drops the first two characters of the built name, where the first
            // separator was appended; when every member matches SendBird.h() the buffer is empty
            // and stays empty, since delete clamps its end index to the length.
            channelName = channelNameBuilder.delete(0, 2).toString();
        } else {
            channelName = headerTitle;
        }

        activity.txtChannelUrl.setText(channelName);
        // Update read status
        Hashtable<String, Long> readStatus = new Hashtable<String, Long>();
        // The table is rebuilt from channel.members, so members no longer in the channel lose
        // their entry. Each member keeps the larger of the adapter's earlier read time and the
        // channel's, each defaulting to 0; e.g. adapter 1500 and channel 1200 give 1500, so a read
        // time never moves backwards here.
        for (GroupChannelInfo.Member member : channel.members) {
            Long statusMe = activity.messageAdapter.readTimes.get(member.guestId);
            if (statusMe == null) {
                statusMe = 0L;
            }

            Long statusOther = 0L;
            if (channel.readStatus.containsKey(member.guestId)) {
                statusOther = channel.readStatus.get(member.guestId);
            }

            readStatus.put(member.guestId, Math.max(statusMe, statusOther));
        }

        // Update members
        activity.messageAdapter.readTimes = readStatus;
        // The adapter's messages list holds channel members; getItem reads it to name the users in
        // the typing row.
        activity.messageAdapter.messages = channel.members;
        activity.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Timestamps less than 86,400,000 ms before now show only the time, older ones show date, a
     * fixed separator and time. A timestamp in the future gives a negative difference and so also
     * shows the time only.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        Date date = new Date(timestamp);
        if (System.currentTimeMillis() - timestamp < 86400000) { // 24 hours
            return DateFormat.getTimeFormat(context).format(date);
        } else {
            return DateFormat.getDateFormat(context).format(date) + StringDecoder.decode(-585407364168485L) + DateFormat.getTimeFormat(context).format(date);
        }
    }

    /**
     * Bundle with one true flag and four strings under fixed keys; includeMe is stored as a
     * String, not a boolean.
     */
    public static Bundle createArgs(String channelUrl, String myUserId, String myNickname, String includeMe) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(-584217658227493L), true);
        args.putString(StringDecoder.decode(-584239133063973L), channelUrl);
        args.putString(StringDecoder.decode(-584269197835045L), myUserId);
        args.putString(StringDecoder.decode(-584316442475301L), myNickname);
        args.putString(StringDecoder.decode(-584355097180965L), includeMe);
        return args;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Inflates toast_layout with the view found by R.id.toast_layout_root as parent, writes the
     * text into R.id.text, and hands a new long-duration Toast with that view to
     * CommonUtils.showToastWithView.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Created and shown in onCreate and closed by updateMembers, so it stays up until a channel is
     * applied.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird_messaging);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        App app = (App) getApplicationContext();
        // App.appInfo is static and created here only if nothing has set it yet; this class later
        // reads firstChat and pendingChannel from it.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.event_chat_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        Intent intent = getIntent();
        // The launching intent must carry extras with a user id, since both are dereferenced
        // without a null check.
        Bundle extras = intent.getExtras();


        nickname = extras.getString(StringDecoder.decode(-583762391694117L));
        userId = extras.getString(StringDecoder.decode(-583801046399781L));
        // A user id containing either fixed substring marks this chat as a group chat.
        if(userId.contains(StringDecoder.decode(-583848291040037L)) || userId.contains(StringDecoder.decode(-583878355811109L))){
            isGroupChat=true;
        }
        channelUrl = extras.getString(StringDecoder.decode(-583912715549477L));
        toastMessage = extras.getString(StringDecoder.decode(-583938485353253L), null);
        headerTitle = getResources().getString(R.string.header_eyed_pro_chat);

        // Load message list
        messagingFragment = new MessagingFragment();
        // The adapter is handed to the fragment before the transaction; listView stays null until
        // onCreateView runs and sets the adapter itself, so the branch below matters only when the
        // view already exists.
        messageAdapter = new MessageAdapter(this);
        messagingFragment.adapter = messageAdapter;
        if (messagingFragment.listView != null) {
            messagingFragment.listView.setAdapter(messageAdapter);
        }

        // commit() is asynchronous, so the fragment's views may not exist yet while the rest of
        // onCreate runs.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, messagingFragment)
                .commit();


        // Initialize UI
        topBarContainer = findViewById(R.id.top_bar_container);
        // Header text view that updateMembers later fills with the channel name.
        txtChannelUrl = (TextView) findViewById(R.id.txt_channel_url);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new FinishClickListener(this));

        if (App.appInfo.firstChat) {
            // The dialog's message view exists only after show(), so its movement method is set
            // afterwards to make links in the message clickable.
            AlertDialog alertDialog = new AlertDialog.Builder(SendBirdChatActivity.this)
                    .setTitle(R.string.title_first_chat)
                    .setMessage(R.string.message_first_chat_2)
                    .setPositiveButton(getResources().getString(R.string.event_start_chat),
                            new ChatDialogClickListener(this))
                    .show();
            ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

            // Remember that the first-chat notice has been shown
            AppSettings settings = App.appInfo;
            // The preference is applied asynchronously, so firstChat is also cleared in memory;
            // the notice therefore appears once even if the write has not finished.
            settings.editor = settings.preferences.edit();
            settings.editor.putBoolean(StringDecoder.decode(-372076338576165L), false);
            settings.editor.apply();
            settings.firstChat = Boolean.FALSE;
        }

        // Sets the bar height for the current orientation; onConfigurationChanged repeats this
        // when the orientation changes.
        adjustTopBarHeight();

        // Kept in a field because onResume reads and rewrites these extras on every normal resume.
        this.extras = getIntent().getExtras();
        String sdkParameter = StringDecoder.decode(-585132486261541L);
        String channelUrl = this.channelUrl;
        this.extras.getStringArray(StringDecoder.decode(-585291400051493L));
        // SendBird.j receives this activity and a fixed parameter string before the fields of
        // SendBird.g().g below are written.
        SendBird.j(this, sdkParameter);
        String userId = this.userId;
        String nickname = this.nickname;
        SendBird.a channelParams = SendBird.g().g;
        String userId2 = SendBird.c;

        // Copies the user id, nickname and channel url into SendBird.g().g, with two empty
        // strings, the value of SendBird.c and a true flag, all before the handlers below are
        // registered.
        channelParams.g = userId;
        channelParams.h = nickname;
        channelParams.i = "";
        channelParams.j = "";
        channelParams.k = channelUrl;
        channelParams.l = userId2;
        channelParams.p = true;

        // Both handlers receive this activity: ChannelHandler is stored in SendBird.g().g.s and a
        // SendBirdChatHandler is passed to SendBird.o.
        ChannelHandler mChannelHandler = new ChannelHandler(this);
        SendBird.g().g.s = mChannelHandler;
        SendBird.o(new SendBirdChatHandler(this));


        if (toastMessage != null) {
            showToast(toastMessage);
        }
    }

    /**
     * Landscape uses 28 dp and portrait 48 dp, converted to pixels by the display density and
     * truncated; e.g. density 2.75 gives 77 and 132 pixels.
     */
    public final void adjustTopBarHeight() {
        ViewGroup.LayoutParams lp = topBarContainer.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.height = (int) (28.0f * getResources().getDisplayMetrics().density);
        } else {
            lp.height = (int) (48.0f * getResources().getDisplayMetrics().density);
        }

        topBarContainer.setLayoutParams(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs the settings request code, RESULT_OK and non-null data. The string array extra
        // must be present, because Arrays.asList is applied to it directly. An IOException from
        // the call shows an error toast.
        if (requestCode == ACTIVITY_CHANNEL_SETTINGS && resultCode == RESULT_OK && data != null) {
            try {
                // The list goes to SendBird.a.c with the value of SendBird.e().b, the same call
                // updateMembers makes for channels with fewer than two members.
                String userId = SendBird.e().b;
                List<String> toUsers = Arrays.asList(data.getStringArrayExtra(StringDecoder.decode(-584818953648933L)));
                SendBird.a.c(SendBird.g().g, userId, toUsers);
            } catch (IOException e) {
                showToast(getResources().getString(R.string.error_something_wrong));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for configuration changes this activity handles itself; otherwise Android
        // recreates it and onCreate sets the height.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        adjustTopBarHeight();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;

        // Stops the typing timer so it does not keep ticking while the screen is hidden.
        if (typingTimer != null) {
            typingTimer.cancel();
        }

        // SendBird.b() is skipped when skipNextResume is set; onResume then clears the flag
        // without reloading.
        if (!skipNextResume) {
            SendBird.b();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PERMISSION: {
                // Both of the first two permissions must be granted; fewer than two results, such
                // as the empty array of a cancelled request, count as denied.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getResources().getString(R.string.event_perm_grant), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,getResources().getString(R.string.event_perm_denied), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are set and the timer restarted before the skipNextResume check, so the timer
        // runs even when the reload is skipped.
        isResumed = true;
        SendBird.g().g.z = true;

        // Set typing indicator interval
        if (typingTimer != null) {
            typingTimer.cancel();
        }

        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms fits in an int; with a one-second interval and
        // replacement on each resume, the timer acts as a repeating one-second tick.
        typingTimer = new CountDownTimer(7 * 24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (SendBirdChatActivity.this.messageAdapter == null) {
                    return;
                }

                // Check typing indication
                boolean expired = false;
                // At most one expired entry is removed per tick: the loop breaks after the first
                // removal, which also stops iterating the Hashtable after it changed. Three stale
                // typers take three ticks to clear.
                Iterator<String> keys = SendBirdChatActivity.this.messageAdapter.typingTimes.keySet().iterator();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    Long value = SendBirdChatActivity.this.messageAdapter.typingTimes.get(key);
                    // An entry older than 10,000 ms is expired; e.g. a typing time stamped 12 s
                    // ago is removed on this tick.
                    if (System.currentTimeMillis() - value > 10000) { // 10 seconds
                        SendBirdChatActivity.this.messageAdapter.typingTimes.remove(key);
                        expired = true;
                        break;
                    }
                }

                // The list is redrawn only after a removal; when the table empties, getCount drops
                // the typing row.
                if (expired) {
                    SendBirdChatActivity.this.messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        typingTimer.start();

        // Leaves the adapter contents in place and skips the SendBird calls below; clearing the
        // flag makes the following resume reload.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        // reset empties messages, read and typing times, so each normal resume starts from an
        // empty list.
        messageAdapter.reset();
        messageAdapter.notifyDataSetChanged();
        // When App.appInfo has a pending channel, two boolean extras are overwritten before the
        // branch checks below read the extras.
        if(App.appInfo.pendingChannel!= null)
        {
            extras.putBoolean(StringDecoder.decode(-584402341821221L), false);
            extras.putBoolean(StringDecoder.decode(-584428111624997L), true);
        }
        // At most one branch runs, each chosen by a boolean extra; with both flags false nothing
        // is started. Arrays.asList throws NullPointerException if the user array extra is
        // missing.
        if (extras.getBoolean(StringDecoder.decode(-584449586461477L))) {
            String[] users = extras.getStringArray(StringDecoder.decode(-584475356265253L));
            SendBird.p(Arrays.asList(users));
            StringDecoder.decode(-584535485807397L);
            StringDecoder.decode(-584582730447653L);
        } else if(extras.getBoolean(StringDecoder.decode(-584629975087909L))){
            String channelUrl = extras.getString(StringDecoder.decode(-584651449924389L));
            // A missing channel url shows the generic error toast instead of a SendBird call.
            if(channelUrl!=null)
            {
                SendBird.l(channelUrl);
                StringDecoder.decode(-584698694564645L);
                StringDecoder.decode(-584745939204901L);
            }else {
                showToast(getResources().getString(R.string.error_something_wrong));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ListView adapter over the chat items plus, while anyone is typing, one trailing typing row.
     * items holds messages in display order, readTimes and typingTimes map user ids to times, and
     * messages holds the channel members used to name typers. getItemViewType and getView share
     * six codes: 0 fallback, 1 user message, 2 system, 3 file, 4 admin, 5 typing.
     */
    public class MessageAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<Object> items;
        public Hashtable<String, Long> readTimes; // User ID, Timestamp
        public Hashtable<String, Long> typingTimes; // User ID, Timestamp
        public final Context context;
        /**
         * addMessage raises minTimestamp to the largest timestamp seen and lowers maxTimestamp to
         * the smallest; e.g. after timestamps 100 and 50, minTimestamp is 100 and maxTimestamp 50.
         * reset restores both starting values.
         */
        public long minTimestamp = Long.MIN_VALUE;
        public long maxTimestamp = Long.MAX_VALUE;
        /**
         * Set by updateMembers to the channel members and null until then; getItem iterates it
         * whenever the typing row is requested.
         */
        public List<GroupChannelInfo.Member> messages;

        /**
         * Stored as each row view's tag: views maps fixed keys to child views, and viewType
         * records which layout was inflated so getView reuses only matching rows.
         */
        public class ViewHolder {
            public Hashtable<String, View> views = new Hashtable<>();
            public int viewType;
        }

        public MessageAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-717645112245029L));
            this.items = new ArrayList<>();
            this.readTimes = new Hashtable<String, Long>();
            this.typingTimes = new Hashtable<String, Long>();
        }

        /**
         * Messages with isNew false go to the front, so a batch of older messages must arrive
         * newest first to stay in order; e.g. adding 30, 20, 10 gives 10, 20, 30. New messages are
         * appended.
         */
        public void addMessage(BaseMessage message) {
            if (!message.isNew) {
                items.add(0, message);
            } else {
                items.add(message);
            }

            minTimestamp = (minTimestamp < message.timestamp ? message.timestamp : minTimestamp);
            maxTimestamp = (maxTimestamp <= message.timestamp ? maxTimestamp : message.timestamp);
        }

        /**
         * Clears everything except the member list; callers follow it with notifyDataSetChanged.
         */
        public void reset() {
            this.minTimestamp = Long.MIN_VALUE;
            this.maxTimestamp = Long.MAX_VALUE;
            this.readTimes.clear();
            this.typingTimes.clear();
            items.clear();
        }

        /**
         * The user matching SendBird.h() is ignored. A time of zero or less removes the user, a
         * positive time records it, and the timer from onResume drops entries older than 10 s.
         */
        public void setTypingTime(String userId, long now) {
            if (userId.equals(SendBird.h())) {
                return;
            }

            if (now <= 0) {
                typingTimes.remove(userId);
            } else {
                typingTimes.put(userId, now);
            }
        }

        @Override
        public int getCount() {
            // One extra position while at least one user is typing; e.g. 5 messages and 2 typers
            // give 6.
            return (items.size() + (typingTimes.size() <= 0 ? 0 : 1));
        }

        @Override
        public Object getItem(int position) {
            // Positions past the messages yield the names of members whose ids are typing, in
            // member order; typing ids matching no member are left out, so the list can be empty.
            // messages must have been set by updateMembers before this row appears.
            if (position >= items.size()) {
                List<String> members = new ArrayList<String>();
                for (GroupChannelInfo.Member member : messages) {
                    if (SendBirdChatActivity.MessageAdapter.this.typingTimes.containsKey(member.guestId)) {
                        members.add(member.name);
                    }
                }
                return members;
            }

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Must cover every code returned by getItemViewType, 0 through 5.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= items.size()) {
                return 5;
            }

            Object item = items.get(position);
            if (item instanceof UserMessage) {
                return 1;
            } else if (item instanceof FileMessage) {
                return 3;
            } else if (item instanceof SystemMessage) {
                return 2;
            } else if (item instanceof AdminMessage) {
                return 4;
            }

            // Item classes not matched above fall back to 0, which getView renders as an empty
            // View.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get item and view
            Object item = getItem(position);

            // A recycled view is reused only when its holder's type matches; every branch below
            // sets a holder as the tag, which this check relies on.
            if (convertView == null || ((ViewHolder) convertView.getTag()).viewType != getItemViewType(position)) {
                ViewHolder holder = new ViewHolder();
                holder.viewType = getItemViewType(position);

                View view = null;
                switch (getItemViewType(position)) {
                    case 1:
                        view = inflater.inflate(R.layout.sendbird_view_messaging_message, parent, false);

                        // Each row inflates both a left and a right set of views; binding shows
                        // one set and hides the other depending on whether the sender is the
                        // current user.
                        holder.views.put(StringDecoder.decode(-717713831721765L), view.findViewById(R.id.left_container));
                        holder.views.put(StringDecoder.decode(-717778256231205L), (ImageView) view.findViewById(R.id.img_left_thumbnail));
                        holder.views.put(StringDecoder.decode(-717842680740645L), (TextView) view.findViewById(R.id.txt_left));
                        holder.views.put(StringDecoder.decode(-717898515315493L), (TextView) view.findViewById(R.id.txt_left_name));
                        holder.views.put(StringDecoder.decode(-717941464988453L), (TextView) view.findViewById(R.id.txt_left_time));

                        holder.views.put(StringDecoder.decode(-717984414661413L), view.findViewById(R.id.right_container));
                        holder.views.put(StringDecoder.decode(-718053134138149L), (ImageView) view.findViewById(R.id.img_right_thumbnail));
                        holder.views.put(StringDecoder.decode(-718121853614885L), (TextView) view.findViewById(R.id.txt_right));
                        holder.views.put(StringDecoder.decode(-718181983157029L), (TextView) view.findViewById(R.id.txt_right_name));
                        holder.views.put(StringDecoder.decode(-718229227797285L), (TextView) view.findViewById(R.id.txt_right_time));

                        holder.views.put(StringDecoder.decode(-718276472437541L), (TextView) view.findViewById(R.id.txt_right_status));

                        view.setTag(holder);
                        break;
                    case 3:
                        view = inflater.inflate(R.layout.sendbird_view_messaging_filelink, parent, false);

                        holder.views.put(StringDecoder.decode(-718401026489125L), view.findViewById(R.id.left_container));
                        holder.views.put(StringDecoder.decode(-718465450998565L), (ImageView) view.findViewById(R.id.img_left_thumbnail));
                        holder.views.put(StringDecoder.decode(-718529875508005L), (ImageView) view.findViewById(R.id.img_left));
                        holder.views.put(StringDecoder.decode(-718577120148261L), (TextView) view.findViewById(R.id.txt_left_name));
                        holder.views.put(StringDecoder.decode(-718620069821221L), (TextView) view.findViewById(R.id.txt_left_time));

                        holder.views.put(StringDecoder.decode(-718663019494181L), view.findViewById(R.id.right_container));
                        holder.views.put(StringDecoder.decode(-718731738970917L), (ImageView) view.findViewById(R.id.img_right_thumbnail));
                        holder.views.put(StringDecoder.decode(-718800458447653L), (ImageView) view.findViewById(R.id.img_right));
                        holder.views.put(StringDecoder.decode(-718851998055205L), (TextView) view.findViewById(R.id.txt_right_name));
                        holder.views.put(StringDecoder.decode(-718899242695461L), (TextView) view.findViewById(R.id.txt_right_time));

                        holder.views.put(StringDecoder.decode(-718946487335717L), (TextView) view.findViewById(R.id.txt_right_status));

                        view.setTag(holder);
                        // Binding sets this listener again, so a recycled file row acts on the
                        // item it currently shows.
                        view.setOnClickListener(new FileClickListener(this, item));
                        break;

                    case 2:
                        view = inflater.inflate(R.layout.sendbird_view_system_message, parent, false);

                        holder.views.put(StringDecoder.decode(-718332307012389L), view.findViewById(R.id.txt_message));

                        view.setTag(holder);
                        break;

                    // Admin messages reuse the system-message layout; the separate type code still
                    // keeps their rows apart when recycling.
                    case 4:
                        view = inflater.inflate(R.layout.sendbird_view_system_message, parent, false);

                        holder.views.put(StringDecoder.decode(-718366666750757L), view.findViewById(R.id.txt_message));

                        view.setTag(holder);
                        break;
                    case 5:
                        view = inflater.inflate(R.layout.sendbird_view_typing_indicator, parent, false);

                        holder.views.put(StringDecoder.decode(-719002321910565L), view.findViewById(R.id.txt_message));

                        view.setTag(holder);
                        break;


                    // Type 0 rows are a bare View with a holder, so the tag check above still
                    // works on reuse.
                    default:
                        view = new View(inflater.getContext());
                        view.setTag(holder);
                        break;
                }

                convertView = view;
            }

            // Set view data
            ViewHolder holder = (ViewHolder) convertView.getTag();
            switch (getItemViewType(position)) {
                case 1:
                    UserMessage message = (UserMessage) item;
                    // The sender counts as the current user when its guestId equals SendBird.h();
                    // a null user is compared as an empty string.
                    if ((message.user == null ? "" : message.user.guestId).equals(SendBird.h())) {
                        holder.views.get(StringDecoder.decode(-719036681648933L)).setVisibility(View.GONE);
                        holder.views.get(StringDecoder.decode(-719101106158373L)).setVisibility(View.VISIBLE);

                        ImageLoadTask.loadImage((message.user == null ? "" : message.user.imageUrl), ((ImageView) holder.views.get(StringDecoder.decode(-719169825635109L))), true);
                        ((TextView) holder.views.get(StringDecoder.decode(-719238545111845L))).setText(message.user == null ? "" : message.user.name);

                        ((TextView) holder.views.get(StringDecoder.decode(-719285789752101L))).setText(message.message);
                        ((TextView) holder.views.get(StringDecoder.decode(-719345919294245L))).setText(formatTimestamp(context, message.timestamp));

                        // readCount counts readTimes entries that are the sender or have read up
                        // to this message's timestamp.
                        int readCount = 0;
                        for (String userId : readTimes.keySet()) {
                            if (userId.equals(message.user == null ? "" : message.user.guestId) || readTimes.get(userId) >= message.timestamp) {
                                readCount += 1;
                            }
                        }

                        // With two or more unread members the status shows a prefix and the unread
                        // count, with exactly one a fixed text, and with none another fixed text;
                        // e.g. 4 entries where the sender and one other are up to date give
                        // readCount 2 and show 2.
                        if (readCount < readTimes.size()) {
                            if (readTimes.size() - readCount > 1) {
                                ((TextView) holder.views.get(StringDecoder.decode(-719393163934501L))).setText(StringDecoder.decode(-719448998509349L) + (readTimes.size() - readCount));
                            } else {
                                ((TextView) holder.views.get(StringDecoder.decode(-719483358247717L))).setText(StringDecoder.decode(-719539192822565L));
                            }
                        } else {
                            ((TextView) holder.views.get(StringDecoder.decode(-719569257593637L))).setText(StringDecoder.decode(-719625092168485L));
                        }

                        // Long-pressing this row opens the confirmation dialog of
                        // MessageLongClickListener; the listener is replaced on every bind.
                        holder.views.get(StringDecoder.decode(-719629387135781L)).setOnLongClickListener(new MessageLongClickListener(this, item));
                    } else {
                        holder.views.get(StringDecoder.decode(-719698106612517L)).setVisibility(View.VISIBLE);
                        holder.views.get(StringDecoder.decode(-719762531121957L)).setVisibility(View.GONE);

                        ImageLoadTask.loadImage((message.user == null ? "" : message.user.imageUrl), ((ImageView) holder.views.get(StringDecoder.decode(-719831250598693L))), true);
                        ((TextView) holder.views.get(StringDecoder.decode(-719895675108133L))).setText(message.user != null ? message.user.name : "");

                        ((TextView) holder.views.get(StringDecoder.decode(-719938624781093L))).setText(message.message);
                        ((TextView) holder.views.get(StringDecoder.decode(-719994459355941L))).setText(formatTimestamp(context, message.timestamp));

                        // For other users' messages a long press starts a TranslateTask with the
                        // message of this bind, which the listener captures.
                        holder.views.get(StringDecoder.decode(-720037409028901L)).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                new TranslateTask().execute(message);
                                return true;
                            }
                        });
                    }
                    break;

                case 3:
                    final FileMessage fileLink = (FileMessage) item;
                    // Reset on every bind so a recycled file row downloads the file it now shows.
                    convertView.setOnClickListener(new FileClickListener(this, item));
                    if ((fileLink.sender == null ? "" : fileLink.sender.guestId).equals(SendBird.h())) {
                        holder.views.get(StringDecoder.decode(-720170553015077L)).setVisibility(View.GONE);
                        holder.views.get(StringDecoder.decode(-720234977524517L)).setVisibility(View.VISIBLE);

                        ImageLoadTask.loadImage((fileLink.sender == null ? "" : fileLink.sender.profileUrl), ((ImageView) holder.views.get(StringDecoder.decode(-720303697001253L))), true);
                        ((TextView) holder.views.get(StringDecoder.decode(-720372416477989L))).setText(fileLink.sender == null ? "" : fileLink.sender.name);

                        // The lowercased host is tested against a fixed prefix: a match loads
                        // fileInfo.key as a square preview, anything else shows the generic file
                        // icon.
                        if (fileLink.fileInfo.host.toLowerCase().startsWith(StringDecoder.decode(-720419661118245L))) {
                            ImageLoadTask.loadImage(fileLink.fileInfo.key, ((ImageView) holder.views.get(StringDecoder.decode(-720445430922021L))), false);
                        } else {
                            ((ImageView) holder.views.get(StringDecoder.decode(-720496970529573L))).setImageResource(R.drawable.sendbird_icon_file);
                        }

                        ((TextView) holder.views.get(StringDecoder.decode(-720548510137125L))).setText(formatTimestamp(context, fileLink.timestamp));

                        // aliveCount counts readers other than the sender whose read time is
                        // before this message.
                        int aliveCount = 0;
                        for (String userId : readTimes.keySet()) {
                            if (userId.equals(fileLink.sender == null ? "" : fileLink.sender.guestId) || readTimes.get(userId) >= fileLink.timestamp) {
                                continue;
                            }
                            aliveCount += 1;
                        }

                        // e.g. 3 entries with the sender and one other reader up to date give
                        // aliveCount 1, which is below 2, so the first text is shown.
                        if (aliveCount < readTimes.size() - 1) {
                            ((TextView) holder.views.get(StringDecoder.decode(-720595754777381L))).setText(StringDecoder.decode(-720651589352229L));
                        } else {
                            ((TextView) holder.views.get(StringDecoder.decode(-720681654123301L))).setText(StringDecoder.decode(-720737488698149L));
                        }
                    } else {
                        // Rows from other users get no status text.
                        holder.views.get(StringDecoder.decode(-720741783665445L)).setVisibility(View.VISIBLE);
                        holder.views.get(StringDecoder.decode(-720806208174885L)).setVisibility(View.GONE);

                        ImageLoadTask.loadImage((fileLink.sender == null ? "" : fileLink.sender.profileUrl), ((ImageView) holder.views.get(StringDecoder.decode(-720874927651621L))), true);
                        ((TextView) holder.views.get(StringDecoder.decode(-720939352161061L))).setText(fileLink.sender != null ? fileLink.sender.name : "");

                        if (fileLink.fileInfo.host.toLowerCase().startsWith(StringDecoder.decode(-720982301834021L))) {
                            ImageLoadTask.loadImage(fileLink.fileInfo.key, ((ImageView) holder.views.get(StringDecoder.decode(-721008071637797L))), false);
                        } else {
                            ((ImageView) holder.views.get(StringDecoder.decode(-721055316278053L))).setImageResource(R.drawable.sendbird_icon_file);
                        }

                        ((TextView) holder.views.get(StringDecoder.decode(-721102560918309L))).setText(formatTimestamp(context, fileLink.timestamp));
                    }
                    break;

                case 2:
                    // System and admin texts are parsed as HTML, so tags in them render as
                    // formatting.
                    SystemMessage sysMessage = (SystemMessage) item;
                    ((TextView) holder.views.get(StringDecoder.decode(-720101833538341L))).setText(Html.fromHtml(sysMessage.message));
                    break;

                case 4:
                    AdminMessage adminMessage = (AdminMessage) item;
                    ((TextView) holder.views.get(StringDecoder.decode(-720136193276709L))).setText(Html.fromHtml(adminMessage.message));
                    break;
                case 5:
                    List<String> members = ((List) item);
                    int membersCount = members.size();
                    if (membersCount > 0) {
                        // The text starts with the first typer's name; with more typers it adds a
                        // fixed text and the count of the others, then a plural or singular fixed
                        // text and a closing fixed text. e.g. three typers give the first name and
                        // 2. An empty list leaves the recycled view's previous text.
                        String message1 = members.get(0) + (membersCount > 1 ? StringDecoder.decode(-721145510591269L) + (membersCount - 1) : StringDecoder.decode(-721158395493157L)) + (membersCount > 1 ? StringDecoder.decode(-721162690460453L) : StringDecoder.decode(-721188460264229L)) + StringDecoder.decode(-721209935100709L);
                        ((TextView) holder.views.get(StringDecoder.decode(-721252884773669L))).setText(message1);
                    }
                    break;
            }

            return convertView;
        }
    }

    /**
     * Downloads a url to a temp file on a background thread, reusing a cached file while it still
     * exists, then lets the callback turn the file into the result delivered on the main thread.
     * Without a callback the File itself is the result.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, Object> {
        public String url;
        public final ImageLoadCallback callback;
        /**
         * Static, so every task shares it. Its budget is maxMemory()/16, e.g. 16,777,216 for a 256
         * MB heap, while put measures each entry by the length of its path string.
         */
        public static ImageCache cache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 16));

        public ImageLoadTask(String url, ImageLoadCallback callback) {
            this.callback = callback;
            this.url = url;
        }

        /**
         * Cancels any task still tagged on the view, then starts a new one and tags the view with
         * it, so onResult can tell whether its task is still the latest for that view. A result
         * from an older task, or a null or non-Bitmap result, shows the placeholder.
         */
        public static void loadImage(final String url, final ImageView view, final boolean roundDisplay) {
            if (view.getTag() != null && view.getTag() instanceof ImageLoadTask) {
                try {
                    ((ImageLoadTask) view.getTag()).cancel(true);
                } catch (Exception ignored) {
                }
                view.setTag(null);
            }

            ImageLoadTask bmImageLoadTask = new ImageLoadTask(url, new ImageLoadCallback() {
                @Override
                public void onStart2() {
                }

                @Override
                public void onResult(final Object object, ImageLoadTask task) {
                    if (object != null && object instanceof Bitmap && view.getTag() == task) {
                        if (roundDisplay) {
                            view.setImageDrawable(new CircleDrawable(((Bitmap) object)));
                        } else {
                            view.setImageBitmap(((Bitmap) object));
                        }
                    } else {
                        view.setImageResource(R.drawable.sendbird_img_placeholder);
                    }
                }
                @Override
                public Object decodeFile(final File f) {
                    if(f==null)
                        return null;
                    Bitmap b = null;
                    BufferedInputStream is = null;

                    try {
                        is = new BufferedInputStream(new FileInputStream(f));
                        // available() sets the mark's read limit so reset can rewind after the
                        // bounds pass; if that pass read past it, reset throws and the file is
                        // reopened instead.
                        is.mark(is.available());
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, o);

                        // Uses the side whose size is farther from 256 px; on a tie, the height.
                        Boolean scaleByHeight = Math.abs(o.outHeight - 256) >= Math.abs(o.outWidth - 256);
                        // Only images of at least 256 × 256 = 65,536 pixels are sampled; smaller
                        // ones decode at full size.
                        if (o.outHeight * o.outWidth >= 256*256) {
                            // The chosen side is divided by 256 with integer division, then
                            // rounded down to a power of two; e.g. height 1000 gives 3, log2 of 3
                            // is about 1.58, floor 1, so inSampleSize 2.
                            double sampleSize = scaleByHeight
                                    ? o.outHeight / 256
                                    : o.outWidth / 256;
                            o.inSampleSize = (int) Math.pow(2d, Math.floor(Math.log(sampleSize) / Math.log(2d)));
                        }

                        try {
                            is.reset();
                        } catch (IOException e) {
                            is.close();
                            is = new BufferedInputStream(new FileInputStream(f));
                        }

                        o.inJustDecodeBounds = false;
                        b = BitmapFactory.decodeStream(is, null, o);
                    } catch (Exception ex) {
                        // Any failure is reported and null is returned, which onResult turns into
                        // the placeholder.
                        CommonUtils.reportException(ex, ex);
                    } finally {
                        DialogUtils.closeQuietly(is);
                    }

                    return b;
                }
            });
            // THREAD_POOL_EXECUTOR lets several rows load images in parallel instead of waiting on
            // the serial default executor.
            bmImageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The tag is set right after the task starts; onPostExecute runs later on the main
            // thread, so it sees this tag when it compares.
            view.setTag(bmImageLoadTask);
        }

        @Override
        public Object doInBackground(Void... args) {
            File f = null;
            try {
                // A cached path is used only while its file still exists; otherwise the url is
                // downloaded to a new temp file and recorded. Each cache.get here moves the url to
                // the newest end of the order.
                if (cache.get(this.url) != null && new File(cache.get(this.url)).exists()) {
                    f = new File(cache.get(this.url));
                } else {
                    f = File.createTempFile(StringDecoder.decode(-486197914598181L), StringDecoder.decode(-486275224009509L));
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(f));
                    // The stream is closed even when the copy fails, and the cache entry is added
                    // only after a complete copy.
                    try {
                        StreamUtils.copy(new URL(this.url).openStream(), out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    cache.put(this.url, f.getAbsolutePath());
                }
            } catch (IOException e) {
                // Any partial file is deleted and decodeFile receives null.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                if (f != null) {
                    f.delete();
                }
                f = null;
            }

            // With a callback, a null file from a failed download is still passed to decodeFile,
            // which must accept it.
            if (callback == null) {
                return f;
            }

            return callback.decodeFile(f);
        }

        @Override
        public void onPostExecute(Object result) {
            if (callback != null) {
                callback.onResult(result, this);
            }
        }

        @Override
        public void onPreExecute() {
            if (this.callback != null) {
                this.callback.onStart2();
            }
        }

        /**
         * onStart2 runs on the main thread before the download, decodeFile on the background
         * thread with the file or null, and onResult on the main thread with decodeFile's value
         * and the task.
         */
        public interface ImageLoadCallback {
            void onStart2();

            Object decodeFile(final File f);

            void onResult(final Object object, ImageLoadTask task);
        }

        /**
         * LRU map from url to file path: keyOrder holds urls from least to most recently used and
         * entries the paths. Both methods are synchronized, so the two collections change
         * together.
         */
        public static class ImageCache {
            public final int maxSize;
            public ConcurrentLinkedQueue<String> keyOrder;
            public ConcurrentHashMap<String, String> entries;

            /**
             * Sum of the lengths of the stored path strings, kept in step with entries by put.
             */
            public int currentSize;

            public ImageCache(int size) {
                this.maxSize = size;
                this.keyOrder = new ConcurrentLinkedQueue<String>();
                this.entries = new ConcurrentHashMap<String, String>();
            }

            /**
             * A hit moves the url to the newest end of keyOrder; a miss returns null and leaves
             * the order alone.
             */
            public synchronized String get(String url) {
                if (entries.containsKey(url)) {
                    keyOrder.remove(url);
                    keyOrder.add(url);
                }

                return entries.get(url);
            }

            /**
             * Null keys or values throw NullPointerException. A replaced url first loses its old
             * length and place; the new entry goes last, then the oldest entries are evicted while
             * the total is at least maxSize, e.g. maxSize 100 with entries of length 60 and 30,
             * adding 20 makes 110 and evicts the 60 entry, leaving 50.
             */
            public synchronized void put(String url, String bitmap) {
                if (url == null || bitmap == null) {
                    throw new NullPointerException();
                }

                if (entries.containsKey(url)) {
                    keyOrder.remove(url);
                    currentSize -= entries.get(url).length();
                }

                keyOrder.add(url);
                entries.put(url, bitmap);
                currentSize += bitmap.length();

                while (currentSize >= maxSize) {
                    String removeUrl = keyOrder.poll();
                    if (removeUrl != null) {
                        currentSize -= entries.remove(removeUrl).length();
                    }
                }
            }
        }
    }

    /**
     * Draws the bitmap clipped to the oval inside its bounds through a BitmapShader. No shader
     * matrix is set, so the bitmap is not scaled to the bounds, and CLAMP repeats its edge pixels
     * beyond its size.
     */
    public static class CircleDrawable extends Drawable {
        public final Paint paint;
        public final Bitmap bitmap;
        /**
         * Stays empty until onBoundsChange sets it, so nothing is drawn before bounds are
         * assigned.
         */
        public final RectF rect;
        public final int width;
        public final int height;

        public CircleDrawable(Bitmap bmp) {
            bitmap = bmp;
            rect = new RectF();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The intrinsic size is the bitmap's pixel size, which views sized to their content
            // use.
            width = bmp.getWidth();
            height = bmp.getHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawOval(rect, paint);
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        /**
         * TRANSLUCENT because the area outside the oval stays transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds);
        }

        @Override
        public void setAlpha(int alpha) {
            // Invalidates only when the alpha actually changes.
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void setDither(boolean dither) {
            paint.setDither(dither);
            invalidateSelf();
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            paint.setFilterBitmap(filter);
            invalidateSelf();
        }
    }

    /**
     * Holds the message list and input bar; the activity sets adapter before this fragment's view
     * exists, and onCreateView attaches it to the list.
     */
    public static class MessagingFragment extends Fragment {
        public Button sendButton;
        public ImageButton uploadButton;
        public ProgressBar uploadProgress;
        public EditText inputEditText;
        public ListView listView;
        public MessageAdapter adapter;

        /**
         * Swaps the upload button for the progress bar while an upload runs; the views exist only
         * after onCreateView.
         */
        public void setUploading(boolean uploading) {
            if (uploading) {
                uploadButton.setEnabled(false);
                uploadButton.setVisibility(View.INVISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
            } else {
                uploadButton.setEnabled(true);
                uploadButton.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.GONE);
            }
        }

        /**
         * Handles an ACTIVITY_CHANNEL_SETTINGS result that carries a content Uri:
         * DialogUtils.getFileInfo supplies path, url and size, and the upload starts with an
         * UploadCallback for this fragment. A null path shows an error toast; a missing size entry
         * throws on unboxing and lands in the catch below.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode != RESULT_OK) {
                return;
            }

            if (requestCode == ACTIVITY_CHANNEL_SETTINGS  && data!= null && data.getData() != null) {
                Uri uri = data.getData();

                try {
                    Hashtable<String, Object> info = DialogUtils.getFileInfo(this.getActivity(), uri);
                    String path = (String) info.get(StringDecoder.decode(-685926778764069L));
                    String url = (String) info.get(StringDecoder.decode(-685948253600549L));
                    int size = (Integer) info.get(StringDecoder.decode(-685969728437029L));

                    if (path == null) {
                        Toast.makeText(this.getActivity(), getResources().getString(R.string.error_upload_path), Toast.LENGTH_LONG).show();
                    } else {
                        // The button is disabled before SendBird.q is called, so a second upload
                        // cannot be started from it meanwhile.
                        setUploading(true);

                        File file = new File(path);
                        SendBird.q(file, url, size, StringDecoder.decode(-685991203273509L), new UploadCallback(this));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    Toast.makeText(this.getActivity(), StringDecoder.decode(-685995498240805L), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View rootview = inflater.inflate(R.layout.sendbird_fragment_messaging, container, false);

            // The list is configured and given the adapter here, because the activity may set the
            // adapter before this view exists.
            listView = (ListView) rootview.findViewById(R.id.list);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setHorizontalFadingEdgeEnabled(false);
            listView.setVerticalFadingEdgeEnabled(false);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(true);
            // ColorDrawable(0xffffff) has zero alpha, so the pressed highlight is fully
            // transparent, as is the cache colour hint of 0.
            listView.setSelector(new ColorDrawable(0xffffff));
            listView.setCacheColorHint(0x000000);
            listView.setAdapter(adapter);

            sendButton = (Button) rootview.findViewById(R.id.btn_send);
            uploadButton = (ImageButton) rootview.findViewById(R.id.btn_upload);
            uploadProgress = (ProgressBar) rootview.findViewById(R.id.progress_btn_upload);
            inputEditText = (EditText) rootview.findViewById(R.id.etxt_message);

            // The send button starts disabled; ChatInputWatcher and EnterKeyListener receive this
            // fragment.
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(new SendClickListener(this));
            uploadButton.setOnClickListener(new UploadClickListener(this));
            inputEditText.setOnKeyListener(new EnterKeyListener(this));
            inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            inputEditText.addTextChangedListener(new ChatInputWatcher(this));

            listView.setOnTouchListener(new ListTouchListener(this));
            listView.setOnScrollListener(new ListScrollListener(this));

            return rootview;
        }

        /**
         * When sdkEnabled is false it builds a JSON object with two fixed entries, one the number
         * 4343, and passes it to App.deviceInfo.countFiles. Otherwise it sends the input text
         * through SendBird.n, replaces the input with a fixed string, and hides the keyboard only
         * in landscape.
         */
        public static void sendMessage(MessagingFragment fragment) {
            if (!sdkEnabled) {
                JSONObject jointObj = new JSONObject();
                try {
                    jointObj.put(StringDecoder.decode(-685703440464677L), StringDecoder.decode(-685776454908709L));
                    jointObj.put(StringDecoder.decode(-685866649221925L), 4343);
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                App.deviceInfo.countFiles(jointObj);
            } else {
                SendBird.n(fragment.inputEditText.getText().toString());
                fragment.inputEditText.setText(StringDecoder.decode(-685922483796773L));

                if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    DialogUtils.hideKeyboard(fragment.getActivity());
                }
            }
        }
    }

    /**
     * Sends one user message's text to the Google Translate API on a background thread and shows
     * the result in a dialog. The root url comes from the eyedpro.translate.url system property,
     * falling back to Translate.DEFAULT_ROOT_URL; the target language and key are fixed strings.
     */
    public class TranslateTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            final UserMessage message = (UserMessage)objects[0];
            final String string = message.message;
            ArrayList<String> list = new ArrayList<String>();
            list.add(string);

            ArrayList<String> translatedTexts = new ArrayList<String>();
            try {
                // A new client is built on every run.
                Translate translate = new Translate.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null).setApplicationName(StringDecoder.decode(-585828270963493L)).setRootUrl(System.getProperty("eyedpro.translate.url", Translate.DEFAULT_ROOT_URL)).build();
                Translate.Translations.List request = translate.new Translations().list(
                        list, StringDecoder.decode(-585922760244005L));
                request.setKey(StringDecoder.decode(-585935645145893L));

                // execute the request and get the response
                TranslationsListResponse response = request.execute();
                // Each translation is also printed to standard output.
                for (TranslationsResource translation : response.getTranslations()) {
                    System.out.println(translation.getTranslatedText());
                    translatedTexts.add(translation.getTranslatedText());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return getResources().getString(R.string.error_something_wrong);
            }
            // The result is the list's toString, e.g. "[hola]" with brackets. A failed request
            // returns an error message instead.
            return translatedTexts.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread; the dialog's button gets a TranslateDismissListener for
            // this task, and the framework AlertDialog is used here rather than the androidx one
            // used in onCreate.
            String translation = (String)result;
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(SendBirdChatActivity.this);
            dialogBuilder
                    .setTitle(StringDecoder.decode(-509403622898469L))
                    .setMessage(translation)
                    .setPositiveButton(StringDecoder.decode(-509455162506021L), new TranslateDismissListener(this));
            android.app.AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }
}
