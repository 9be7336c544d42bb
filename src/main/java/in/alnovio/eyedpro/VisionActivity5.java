/*
 * Camera screen that captures a still image and runs it through text detection or translation,
 * depending on the mode passed in the intent. A WorkerThread with its own Looper hosts the handler
 * that the CameraPreviewFragment sends its messages to: capture requests, process-image requests,
 * results and errors. onCreate starts that thread and blocks on the thread object's monitor until
 * the handler is published, then gives the handler to the fragment. processImage posts an
 * ImageTranslateTask to a second HandlerThread and names the worker handler as its result target,
 * so image work and result handling happen on two different background loopers. onDestroy stops
 * both loopers.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.File;

import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.Analytics;
import unnamed.ImageTranslateTask;
import unnamed.SaveFileTask;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ShowMessageTask;
import unnamed.CameraPreviewFragment;

public class VisionActivity5 extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * Text shown for the most recent result; set only in the result branch, after an empty result
     * is swapped for the nothing-in-image string.
     */
    public String lastResult;
    public Tracker tracker;
    public App app;
    /**
     * Handler on the HandlerThread created in onCreate; it runs SaveFileTask and
     * ImageTranslateTask off the UI thread and is stopped with quitSafely in onDestroy.
     */
    public Handler handler;
    /**
     * Read from the intent extras in onCreate; only MODE_TRANSLATE and MODE_DETECT_TEXT change the
     * toasts and statistics, and any other value logs nothing.
     */
    public int mode;
    public WorkerThread workerThread;
    public FirebaseDBHelper dbHelper;
    /**
     * Replaced by every showProgress call; while it is showing, capture requests are ignored.
     */
    public ProgressDialog progressDialog;
    public CameraPreviewFragment cameraFragment;
    /**
     * Created lazily on the worker thread at the first capture and released after the worker's
     * loop ends.
     */
    private MediaActionSound shutterSound;

    static {
        StringDecoder.decode(-728318105975589L);
    }

    /**
     * Thread that owns a Looper; its handler is assigned inside synchronized(this), so other
     * threads must wait on this object until the field is non-null.
     */
    public class WorkerThread extends Thread {
        public Handler handler;

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            // Must run before the no-argument Handler constructor below, which binds to the
            // calling thread's Looper and fails if there is none.
            Looper.prepare();
            synchronized (this) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 121 -> {
                                // A showing progress dialog means an image is still being
                                // processed, so a second shutter press is dropped instead of
                                // capturing again.
                                if (progressDialog == null || !progressDialog.isShowing()) {
                                    StringDecoder.decode(-463219839564581L);
                                    StringDecoder.decode(-463288559041317L);
                                    if (shutterSound == null) {
                                        shutterSound = new MediaActionSound();
                                    }
                                    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                                    cameraFragment.captureStillPicture();
                                }
                            }
                            // Error branch: the dialog is always dismissed, but a toast appears
                            // only for an Exception payload whose message matches one of the
                            // checks below.
                            case 465 -> {
                                if (!isDestroyed()) {
                                    DialogUtils.dismissDialog(progressDialog);
                                }

                                // Payloads that are not an Exception end here with only the dialog
                                // dismissed.
                                if (msg.obj instanceof Exception e) {
                                    if (e.getMessage() != null) {
                                        e.getMessage();
                                        tracker.send(CommonUtils.createEventBuilder(StringDecoder.decode(-465083855371045L),
                                                        StringDecoder.decode(-465277128899365L))
                                                .setAction(StringDecoder.decode(-727935853886245L))
                                                .build());
                                        // This match shows the toast only when there is no active
                                        // connected network; the two checks after it show the
                                        // toast unconditionally, so a message matching several
                                        // checks shows it several times.
                                        if (e.getMessage().contains(StringDecoder.decode(-465302898703141L))) {
                                            NetworkInfo info = ((ConnectivityManager) VisionActivity5.this
                                                    .getSystemService(StringDecoder.decode(-728154897218341L)))
                                                    .getActiveNetworkInfo();
                                            boolean connected = info != null && info.isConnected();
                                            if (!connected) {
                                                showToast(getString(R.string.error_no_slow_internet2));
                                            }
                                        }
                                        if (e.getMessage().contains(StringDecoder.decode(-465401682950949L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                        if (e.getMessage().contains(StringDecoder.decode(-465466107460389L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                    }
                                }

                            }
                            // Both process branches show the spinner and then call processImage on
                            // this worker thread; they differ only in the order of the decode
                            // calls.
                            case 136 -> {
                                StringDecoder.decode(-463460357733157L);
                                StringDecoder.decode(-463529077209893L);

                                StringDecoder.decode(-463829724920613L);
                                StringDecoder.decode(-463898444397349L);
                                showProgress(VisionActivity5.this, getString(R.string.event_processing_image_wait));
                                processImage(VisionActivity5.this);
                            }
                            case 133 -> {
                                StringDecoder.decode(-464250631715621L);
                                StringDecoder.decode(-464319351192357L);
                                showProgress(VisionActivity5.this, getString(R.string.event_processing_image_wait));
                                StringDecoder.decode(-464641473739557L);
                                StringDecoder.decode(-464710193216293L);
                                processImage(VisionActivity5.this);
                            }
                            // Result branch: the statistic id follows the mode, 401 for text
                            // detection and 301 for translation.
                            case 466 -> {
                                if (!isDestroyed()) {
                                    DialogUtils.dismissDialog(progressDialog);
                                }
                                if (mode == ImageTranslateTask.MODE_DETECT_TEXT) {
                                    Analytics.logEvent(401, null);

                                    // Created on first use and then reused for later results on
                                    // this activity.
                                    if (dbHelper == null) {
                                        dbHelper = new FirebaseDBHelper(VisionActivity5.this);
                                    }
                                    // Relies on App.appInfo, which onCreate creates when it is
                                    // missing.
                                    dbHelper.updateUserStat(App.appInfo.userId, 401);

                                } else if (mode == ImageTranslateTask.MODE_TRANSLATE) {
                                    Analytics.logEvent(301, null);


                                    if (dbHelper == null) {
                                        dbHelper = new FirebaseDBHelper(VisionActivity5.this);
                                    }
                                    dbHelper.updateUserStat(App.appInfo.userId, 301);


                                }
                                // The payload must be a String or null; any other type throws
                                // ClassCastException here.
                                String result = (String) msg.obj;
                                // A null result, or one matching the pattern, is replaced by the
                                // nothing-in-image string before it is stored and shown.
                                if (result == null || result.matches(StringDecoder.decode(-465556301773605L))) {
                                    result = getString(R.string.event_nothing_in_image);
                                }

                                lastResult = result;

                                showToast(result);
                                /*render message if want else comment this*/
                                runOnUiThread(new ShowMessageTask(VisionActivity5.this, lastResult));

                            }
                        }
                    }
                };
                // Wakes the UI thread or processImage blocked in worker.wait(), which then reads
                // the new handler.
                notifyAll();
            }
            // Blocks until onDestroy quits this Looper; only then is the shutter sound released,
            // on the thread that created it.
            Looper.loop();
            if (shutterSound != null) {
                shutterSound.release();
            }
        }
    }

    /**
     * Builds a new indeterminate spinner each call and overwrites progressDialog, so only the
     * latest dialog can be dismissed later; nothing is shown once the activity is finishing.
     */
    public static void showProgress(VisionActivity5 activity, String msg) {
        if (!activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(msg);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.show();
        }
    }

    /**
     * Runs on the worker thread; it marks ImageTranslateTask busy and queues the translate task on
     * the background handler.
     */
    public static void processImage(VisionActivity5 activity) {

        // In debug mode a copy of the last image bytes is saved to external storage; it is posted
        // first, so on the same looper it runs before the translate task.
        if (App.debugMode) {
            StringDecoder.decode(-727038205721381L);
            StringDecoder.decode(-727106925198117L);
            File file = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(-727364623235877L));

            activity.handler.post(new SaveFileTask(CameraPreviewFragment.lastImageBytes, file));
        }
        StringDecoder.decode(-727502062189349L);
        StringDecoder.decode(-727570781666085L);

        ImageTranslateTask.busy = true;
        WorkerThread worker = activity.workerThread;
        Handler resultHandler;
        // Wait until the worker thread has created its handler
        synchronized (worker) {
            while (true) {
                resultHandler = worker.handler;
                if (resultHandler != null) {
                    break;
                }
                try {
                    worker.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // The worker handler is passed as the place to deliver results, and the activity's mode is
        // passed next to the fixed MODE_SHARE value.
        activity.handler.post(new ImageTranslateTask(activity.getApplicationContext(), resultHandler,
                CameraPreviewFragment.lastImageBytes, ImageTranslateTask.MODE_SHARE, StringDecoder.decode(-727910084082469L), activity.mode,
                0, App.appInfo.processingOptionEnabled, 99));
    }

    /**
     * Order matters: the worker must be running and its handler ready before the fragment is wired
     * to it, and mode must be read before the toasts at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision5);
        toolbar = (Toolbar) findViewById(R.id.toolbarCamera);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_button_round);
        actionBar.setDisplayHomeAsUpEnabled(true);

        String description = StringDecoder.decode(-727003845983013L);
        actionBar.setHomeActionContentDescription(description);

        // Locks the camera screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        workerThread = new WorkerThread();
        workerThread.start();

        app = (App) getApplicationContext();
        // Settings are built from the default shared preferences only if no earlier screen has
        // created them.
        if (App.appInfo == null) App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this), getApplicationContext());
        Intent currIntent = getIntent();
        Bundle extras = currIntent.getExtras();
        // getExtras must not be null here; a missing key gives the Bundle default of 0.
        mode = extras.getInt(StringDecoder.decode(-726823457356581L));

        WorkerThread worker = workerThread;
        Handler resultHandler;
        // Wait until the worker thread has created its handler
        synchronized (worker) {
            while (true) {
                resultHandler = worker.handler;
                if (resultHandler != null) {
                    break;
                }
                try {
                    worker.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // On first creation a new live-mode fragment is added; after recreation the existing
        // fragment is looked up and rewired to this instance's new worker handler, since the old
        // worker belonged to the destroyed instance.
        if (savedInstanceState == null) {


            cameraFragment = new CameraPreviewFragment();
            cameraFragment.putSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.VALUE_LIVE);
            cameraFragment.putSetting(CameraPreviewFragment.KEY_TYPE, CameraPreviewFragment.VALUE_VISION5);
            cameraFragment.messageHandler = resultHandler;

            getFragmentManager().beginTransaction().replace(R.id.container, cameraFragment)
                    .commit();
        } else {
            cameraFragment = (CameraPreviewFragment) getFragmentManager().findFragmentById(R.id.container);
            if (cameraFragment != null) {
                cameraFragment.messageHandler = resultHandler;
            }
        }
        tracker = app.getTracker();

        // Second background looper used only for posting SaveFileTask and ImageTranslateTask.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(-728210731793189L));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());


        if (mode == ImageTranslateTask.MODE_TRANSLATE) {
            showToast(getResources().getString(R.string.message_camera_active_image));
            sendAnalyticsEvent(StringDecoder.decode(-726909356702501L));
            ActivityHelper.recordFeatureUse(301, this);
        } else if (mode == ImageTranslateTask.MODE_DETECT_TEXT) {
            showToast(getResources().getString(R.string.message_camera_active_text));
            sendAnalyticsEvent(StringDecoder.decode(-726960896310053L));
            ActivityHelper.recordFeatureUse(401, this);
        }
    }

    /**
     * Shows a long custom toast; it can be called from the UI thread or from the worker thread,
     * which has a Looper.
     */
    public void showToast(String message) {
        if (!isFinishing()) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout,
                    findViewById(R.id.toast_layout_root));

            // Sets the message as the content description, so accessibility services announce the
            // toast text itself.
            View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
                @Override
                public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(v, event);
                    event.setContentDescription(message);
                }
            };
            TextView text = layout.findViewById(R.id.text);
            text.setText(message);
            text.setAccessibilityDelegate(delegate);

            Toast toast = new Toast(VisionActivity5.this);

            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Debug builds send no analytics.
     */
    public void sendAnalyticsEvent(String label) {
        if (App.debugMode) {
            return;
        }
        CommonUtils.sendEventWithAction(-728086177741605L, CommonUtils.createEventBuilderWithLabel(label)
                .setCategory(StringDecoder.decode(-728030343166757L)), tracker);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP with SINGLE_TOP brings back an existing parent instance instead of
                // stacking a new one.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(this, upIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps a spinner from outliving the visible screen; isDestroyed
        // guards against touching a dead window.
        if (!isDestroyed()) {
            DialogUtils.dismissDialog(progressDialog);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // quit drops pending worker messages and ends run(), which then releases the shutter
        // sound; quitSafely lets already due image tasks finish first.
        if (workerThread != null && workerThread.handler != null) {
            workerThread.handler.getLooper().quit();
        }
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        super.onDestroy();
    }
}
