/*
 * Runs a portrait camera screen that captures a frame, sends it for label detection and reports
 * the outcome as an accessible toast and a spoken announcement. onCreate starts MessageThread, a
 * looper thread whose handler takes messages from the camera fragment and the detection task, and
 * a second HandlerThread that runs the detection task and debug image writes. Message 121 plays a
 * shutter sound and locks focus; 133 and 136 show a progress dialog and call processImage; 470,
 * 7920 and -7920 close the dialog and show a message, result or network error. Both loopers are
 * quit in onDestroy.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaActionSound;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.analytics.Tracker;

import java.io.File;

import unnamed.ActivityHelper;
import unnamed.AppSettings;
import unnamed.CameraPreviewFragment;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.IdConstants;
import unnamed.ImageFileWriter;
import unnamed.LabelDetectionTask;
import unnamed.ResultAnnouncer;
import unnamed.StringDecoder;

public class VisionAmazonActivity extends AppCompatActivity {
    /**
     * Owned by this activity; its handler is shared with the camera fragment and with each
     * LabelDetectionTask.
     */
    public MessageThread messageThread;
    public App app;
    public CameraPreviewFragment cameraFragment;
    public Tracker tracker;
    public String lastResult;
    /**
     * Replaced on each showProgress call; while it is showing, message 121 ignores new capture
     * requests.
     */
    public ProgressDialog progressDialog;
    /**
     * Bound to the background HandlerThread created in onCreate; processImage posts its work here
     * so it stays off the UI and message threads.
     */
    public Handler handler;
    /**
     * Read from the launch intent; selects the toast and tracking shown in onCreate and is passed
     * on to LabelDetectionTask.
     */
    public int mode;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * Created lazily on the message thread and released there once its looper stops.
     */
    private MediaActionSound shutterSound;

    static {
        StringDecoder.decode(-911923662912293L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_amazon);
        toolbar = (Toolbar) findViewById(R.id.toolbarCamera);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_button_round);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeActionContentDescription(StringDecoder.decode(-908642307898149L));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        messageThread = new MessageThread();
        // Started before the wait below, which blocks until run() has published the handler.
        messageThread.start();
        app = (App) getApplicationContext();
        if(App.appInfo == null) {
            App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this),getApplicationContext());
        }
        // The launching intent must carry extras holding this int; getExtras() returns null
        // otherwise and this line throws.
        mode = getIntent().getExtras().getInt(StringDecoder.decode(-908461919271717L));
        // wait until the message thread has created its handler
        MessageThread thread = messageThread;
        Handler messageHandler;
        // Blocks the UI thread until run() assigns handler and calls notifyAll under the same
        // monitor; if setup has already finished, handler is non-null and no wait happens.
        // Interrupts are ignored and the loop checks again.
        synchronized (thread) {
            while (thread.handler == null) {
                try {
                    thread.wait();
                } catch (InterruptedException exception) {
                }
            }
            messageHandler = thread.handler;
        }
        // On recreation the fragment manager restores the earlier fragment, so no new one is
        // created and cameraFragment is taken from the fragment manager instead.
        if(savedInstanceState == null) {
            cameraFragment = new CameraPreviewFragment();
            cameraFragment.putSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.VALUE_LIVE);
            cameraFragment.putSetting(CameraPreviewFragment.KEY_TYPE, CameraPreviewFragment.VALUE_MLKIT_VISION_ALT);
            // The fragment sends its capture events to the message thread through this handler.
            cameraFragment.messageHandler = messageHandler;
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, cameraFragment)
                    .commit();
        } else {
            cameraFragment = (CameraPreviewFragment) getFragmentManager().findFragmentById(R.id.container);
            // Each onCreate starts a new MessageThread, so the restored fragment must be pointed
            // at the new thread's handler.
            cameraFragment.messageHandler = messageHandler;
        }
        tracker = app.getTracker();
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(-911794813893413L));
        handlerThread.start();
        // processImage posts the debug file write and the detection task to this looper.
        handler = new Handler(handlerThread.getLooper());
        // idFirst shows the image message and screen id 301, idSecond the text message and 401;
        // any other mode shows and tracks nothing.
        if(mode == IdConstants.idFirst){
            showToast(getResources().getString(R.string.message_camera_active_image));
            trackEvent(StringDecoder.decode(-908547818617637L));
            ActivityHelper.onScreenShown(301, this);
        }else if(mode == IdConstants.idSecond){
            showToast(getResources().getString(R.string.message_camera_active_text));
            trackEvent(StringDecoder.decode(-908599358225189L));
            ActivityHelper.onScreenShown(401,this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                Intent intent = NavUtils.getParentActivityIntent(this);
                // CLEAR_TOP with SINGLE_TOP returns to an existing parent instance instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(this, intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        // Closes the dialog when leaving the foreground, skipped once the activity is destroyed.
        if(!isDestroyed()) {
            DialogUtils.dismiss(progressDialog);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Quitting ends MessageThread's Looper.loop, so it goes on to release the shutter sound;
        // pending messages on both loopers are dropped.
        messageThread.handler.getLooper().quit();
        handler.getLooper().quit();
        super.onDestroy();
    }

    /**
     * Looper thread whose handler is published under its own monitor for onCreate and processImage
     * to wait on.
     */
    public class MessageThread extends Thread{

        public Handler handler;

        @Override
        @SuppressLint({"HandlerLeak"})
        public void run() {
            // Must run before the Handler is built, since the no-argument Handler binds to the
            // current thread's looper.
            Looper.prepare();
            // The assignment and notifyAll share one synchronized block, so a waiter that sees a
            // non-null handler never misses the wake-up.
            synchronized (this) {
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message message) {
                        String speech;
                        switch (message.what){
                            // take a picture unless an image is already being processed
                            case 121:
                                // Keeps one image in flight: a capture request is dropped while
                                // the processing dialog is visible.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    break;
                                }
                                StringDecoder.decode(-510043573025573L);
                                StringDecoder.decode(-510133767338789L);
                                if (shutterSound == null) {
                                    shutterSound = new MediaActionSound();
                                }
                                shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                                // The fragment starts the capture from here; the shutter sound has
                                // already played.
                                cameraFragment.lockFocus();
                                break;
                            case 136:
                                StringDecoder.decode(-510305566030629L);
                                StringDecoder.decode(-510395760343845L);
                                StringDecoder.decode(-510696408054565L);
                                StringDecoder.decode(-510786602367781L);
                                // Messages 136 and 133 take the same path: show the wait dialog,
                                // then hand the latest image to processImage.
                                showProgress(VisionAmazonActivity.this, getString(R.string.event_processing_image_wait));
                                processImage(VisionAmazonActivity.this);
                                break;
                            case 133:
                                StringDecoder.decode(-511138789686053L);
                                StringDecoder.decode(-511228983999269L);
                                showProgress(VisionAmazonActivity.this,getString(R.string.event_processing_image_wait));
                                StringDecoder.decode(-511551106546469L);
                                StringDecoder.decode(-511641300859685L);
                                processImage(VisionAmazonActivity.this);
                                break;
                            case 470:
                                // The detection side may send a plain text message in obj; it is
                                // shown in place of a result.
                                dismissProgress(VisionAmazonActivity.this);
                                String text = (String)message.obj;
                                showToast(text);
                                break;
                            // detection result
                            case 7920:
                                dismissProgress(VisionAmazonActivity.this);
                                String textResult = (String)message.obj;
                                // A null result, or one matching this pattern, is replaced by the
                                // "nothing in image" text before it is stored and spoken.
                                if(textResult == null || textResult.matches(StringDecoder.decode(-512487409416997L))) {
                                    textResult = getString(R.string.event_nothing_in_image);
                                }
                                lastResult = textResult;
                                showToast(lastResult);
                                speech = lastResult;
                                // The announcement runs on the UI thread, since this handler runs
                                // on the message thread.
                                runOnUiThread(new ResultAnnouncer(VisionAmazonActivity.this, speech));
                                break;
                            // detection failed
                            case -7920:

                                dismissProgress(VisionAmazonActivity.this);
                                Object messObj  = message.obj;
                                // Only an Exception with a non-null message is examined; any other
                                // obj just closes the dialog.
                                if((messObj instanceof Exception) && ((Exception)messObj).getMessage() != null) {
                                    Exception e = (Exception)messObj;
                                    String errorMessage = e.getMessage();
                                    boolean noNetwork = false;

                                    // Each examined failure sends one analytics event before its
                                    // text is checked.
                                    tracker.send(CommonUtils.createEventBuilderWithLabelAndCategory(StringDecoder.decode(-512014963014437L), StringDecoder.decode(-512208236542757L)).setAction(StringDecoder.decode(-911472691346213L)).build());
                                    // For this marker the network toast appears only when no
                                    // active, connected network exists; the next two markers show
                                    // it unconditionally, so one error text that contains several
                                    // markers can show the toast more than once.
                                    if (errorMessage.contains(StringDecoder.decode(-512234006346533L))) {
                                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(StringDecoder.decode(-911738979318565L));
                                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                                        noNetwork = false;

                                        if (!(activeNetwork != null && activeNetwork.isConnected())) {
                                            noNetwork = true;
                                        }
                                        if (noNetwork) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                    }
                                    if (errorMessage.contains(StringDecoder.decode(-512332790594341L))) {
                                        showToast(getString(R.string.error_no_slow_internet2));
                                    }
                                    if (errorMessage.contains(StringDecoder.decode(-512397215103781L))) {
                                        showToast(getString(R.string.error_no_slow_internet2));
                                    }

                                }
                                break;

                        }
                    }
                };
                notifyAll();
            }
            // Runs until onDestroy quits this looper; only then is the shutter sound released.
            Looper.loop();
            if (shutterSound != null) {
                shutterSound.release();
            }
        }

    }

    /**
     * Called from the message thread; does nothing once the activity is finishing, otherwise
     * stores a new spinner dialog in progressDialog and shows it.
     */
    public static void showProgress(VisionAmazonActivity cameraActivity, String message){
        if (cameraActivity.isFinishing()) {
            return;
        }
        cameraActivity.progressDialog = new ProgressDialog(cameraActivity);
        cameraActivity.progressDialog.setMessage(message);
        cameraActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        cameraActivity.progressDialog.setIndeterminate(true);
        cameraActivity.progressDialog.show();
    }

    /**
     * Skipped after destruction, so a late result arriving on the message thread does not touch a
     * dead window.
     */
    public static void dismissProgress(VisionAmazonActivity cameraActivity) {
        if (!cameraActivity.isDestroyed()) {
            DialogUtils.dismiss(cameraActivity.progressDialog);
        }
    }

    /**
     * Hands the most recent captured image to detection: in debuggable builds the bytes are first
     * queued for writing to a file under external storage, then a LabelDetectionTask is built and
     * posted to the background handler. The task gets the message handler so it can report back to
     * MessageThread.
     */
    public static void processImage(VisionAmazonActivity cameraActivity){

        if(App.isDebuggable){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.getExternalStorageDirectory());
            StringDecoder.decode(-910557863312165L);
            StringDecoder.decode(-910648057625381L);
            final String imagePath = stringBuilder.append(StringDecoder.decode(-910892870761253L)).toString();
            File file = new File(imagePath);
            // The file write goes to the same background looper as the task, so it is queued ahead
            // of detection.
            Handler handler = cameraActivity.handler;
            ImageFileWriter runnable = new ImageFileWriter(CameraPreviewFragment.lastImageBytes,file);
            handler.post(runnable);
        }
        StringDecoder.decode(-911030309714725L);
        StringDecoder.decode(-911120504027941L);
        String lookupString = LabelDetectionTask.lookupString;
        Handler handler = cameraActivity.handler;

        Context applicationContext = cameraActivity.getApplicationContext();
        MessageThread messageThread = cameraActivity.messageThread;
        // Same wait as in onCreate; by the time messages are being handled the handler is already
        // set, so this returns at once.
        synchronized (messageThread){
            while (messageThread.handler == null){
                try {
                    messageThread.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        Handler messageHandler =  messageThread.handler;
        // Read when this method runs, so it takes whatever image the fragment last stored.
        byte[] imageBytes = CameraPreviewFragment.lastImageBytes;
        int i = IdConstants.idThird;
        String str = StringDecoder.decode(-911446921542437L);
        int mode = cameraActivity.mode;
        // App.appInfo is created in onCreate when absent, so it is set before any message can
        // arrive here.
        boolean appDebug = App.appInfo.featureEnabled;
        LabelDetectionTask task = new LabelDetectionTask(applicationContext, messageHandler, imageBytes, i, str, mode, 0, appDebug, 99, null);
        handler.post(task);
    }

    /**
     * Shows a long toast with a custom layout; does nothing once the activity is finishing.
     */
    public void showToast(final String message){
        if (isFinishing()) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        Toast toast = new Toast(this);
        // Sets the event's content description to the full message, so screen readers announce the
        // text itself.
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };
        TextView textView  = view.findViewById(R.id.text);
        textView.setText(message);
        textView.setAccessibilityDelegate(accessibilityDelegate);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * Sends the screen event to analytics only in non-debuggable builds; debuggable builds skip
     * tracking.
     */
    public void trackEvent(String event) {
        if (!App.isDebuggable) {
            Tracker tracker = this.tracker;
            CommonUtils.sendEventWithAction(-911648785005349L, CommonUtils.createEventBuilderWithLabel(event).setCategory(StringDecoder.decode(-911592950430501L)), tracker);
        }
    }

}
