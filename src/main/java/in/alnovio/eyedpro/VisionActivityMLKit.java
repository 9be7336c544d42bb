/*
 * Runs a camera screen that captures an image and hands it to a recognition task, then reports the
 * outcome as a toast, on-screen text, analytics events and per-user stats. onCreate starts an
 * ImageWorker thread, blocks until that thread has built its Handler, and passes that handler to
 * the camera fragment as messageHandler. Messages arriving on the worker's looper drive capture,
 * with case 121 playing the shutter and locking focus. Cases 133 and 136 call postImageProcessing,
 * which writes the captured bytes to a file and posts an ImageRecognitionTask to a second
 * HandlerThread together with the worker's handler and the codes 7920 and -7920, which match the
 * worker's result and error cases. The fields mode, lastResult, progressDialog, firebaseHelper and
 * shutterSound are shared between the UI thread and the worker thread.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaActionSound;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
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

import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.SetTextRunnable;
import unnamed.DialogUtils;
import unnamed.Analytics;
import unnamed.ImageRecognitionTask;
import unnamed.ImageTranslateTask;
import unnamed.StringTable;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.CameraPreviewFragment;

public class VisionActivityMLKit extends AppCompatActivity {

    /**
     * Analytics tracker taken from the App in onCreate and used by trackAction and trackCategory.
     */
    public Tracker tracker;

    /**
     * Handler on a separate HandlerThread that runs ImageRecognitionTask jobs; its looper is quit
     * in onDestroy.
     */
    public Handler workHandler;
    /**
     * Looper thread whose handler receives capture commands and recognition results; created and
     * started in onCreate before anything waits on its handler.
     */
    public ImageWorker worker;

    /**
     * Created in onCreate, and created again on the worker thread when found null before a stat
     * update.
     */
    public FirebaseDBHelper firebaseHelper;

    /**
     * Replaced on every showProgress call, so dismissProgress only reaches the most recently shown
     * dialog.
     */
    public ProgressDialog progressDialog;

    public App app;

    public Toolbar toolbar;
    public ActionBar actionBar;

    public CameraPreviewFragment cameraFragment;

    /**
     * Feature selector read from the launching intent; onCreate branches on the values 1, 2 and 3.
     */
    public int mode;
    /**
     * Text of the latest recognition result, or the "nothing in image" string when the result was
     * null or matched the pattern.
     */
    public String lastResult;

    /**
     * Created lazily on the worker thread the first time a shutter sound is played, and released
     * on that thread once its looper stops.
     */
    private MediaActionSound shutterSound;

    static {
        StringTable.get(-594873472088869L);
    }


    /**
     * Skips the dialog when the activity is finishing, because showing a dialog on a finishing
     * activity can fail with a window error.
     */
    public static void showProgress(VisionActivityMLKit activity, String text) {
        if (activity.isFinishing()) {
            return;
        }

        // Overwrites any earlier dialog reference without dismissing it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(text);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }



    public static void dismissProgress(VisionActivityMLKit activity) {

        // Uses isDestroyed rather than isFinishing, so a dialog can still be dismissed while the
        // activity is finishing.
        if (activity.isDestroyed()) {
            return;
        }

        DialogUtils.dismiss(activity.progressDialog);
    }


    public static boolean isNetworkAvailable(VisionActivityMLKit activity) {   // check if device is connected to the internet
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(StringTable.get(-594693083462437L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and also when one exists but is
        // not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Thread that prepares a Looper, publishes its handler under its own monitor, then loops until
     * onDestroy quits the looper.
     */
    public class ImageWorker extends Thread {
        public Handler handler;

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            Looper.prepare();
            // Assigning handler and calling notifyAll while holding this thread's monitor pairs
            // with the synchronized wait loops in onCreate and postImageProcessing, so waiters
            // never see a missing handler after waking.
            synchronized (this) {
                // The no-argument Handler constructor binds to this thread's looper, which
                // Looper.prepare has just created, so every handleMessage call runs on this worker
                // thread.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        switch (msg.what) {

                            // Success result keyed to the ImageTranslateTask mode constants; it
                            // does the same work as case 7920, which compares mode against the
                            // literals 2 and 1.
                            case 466: {

                                dismissProgress(VisionActivityMLKit.this);

                                // Translate mode records feature 401 and detect-text mode records
                                // 301; any other mode records no stat.
                                if (mode == ImageTranslateTask.MODE_TRANSLATE) {

                                    Analytics.recordFeatureUse(401, null);

                                    if (firebaseHelper == null) {
                                        firebaseHelper = new FirebaseDBHelper(VisionActivityMLKit.this);
                                    }
                                    firebaseHelper.updateUserStat(App.appInfo.userId, 401);
                                } else {
                                    if (mode == ImageTranslateTask.MODE_DETECT_TEXT) {

                                        Analytics.recordFeatureUse(301, null);

                                        if (firebaseHelper == null) {
                                            firebaseHelper = new FirebaseDBHelper(VisionActivityMLKit.this);
                                        }
                                        firebaseHelper.updateUserStat(App.appInfo.userId, 301);
                                    }
                                }

                                String enTxt = (String) msg.obj;
                                // A null result, or text matching the stored pattern, is replaced
                                // by the localized "nothing in image" message before it is stored
                                // and shown.
                                if (enTxt == null || enTxt.matches(StringTable.get(-279223440603941L))) {
                                    enTxt = getString(R.string.event_nothing_in_image);
                                }
                                lastResult = enTxt;
                                showToast(enTxt);
                                // The text update is sent to the UI thread because this handler
                                // runs on the worker thread.
                                runOnUiThread(new SetTextRunnable(VisionActivityMLKit.this, lastResult));
                            }
                            break;

                            case 121: {

                                // Capture only starts when no progress dialog is showing, so a new
                                // shutter press is ignored while a previous image is still being
                                // processed; the two string lookups' results are unused.
                                if (progressDialog == null || !progressDialog.isShowing()) {


                                    StringTable.get(-276801079048997L);
                                    StringTable.get(-276886978394917L);

                                    if (shutterSound == null) {
                                        shutterSound = new MediaActionSound();
                                    }
                                    MediaActionSound sound = shutterSound;
                                    sound.play(MediaActionSound.SHUTTER_CLICK);

                                    cameraFragment.lockFocus();
                                }
                            }
                            break;

                            // Failure code passed to ImageRecognitionTask; only Exception payloads
                            // with a non-null message are examined.
                            case -7920: {
                                dismissProgress(VisionActivityMLKit.this);

                                Object object = msg.obj;
                                if (object instanceof Exception) {
                                    Exception e = ((Exception) object);

                                    if (e.getMessage() != null) {
                                        e.getMessage();
                                        trackAction(StringTable.get(-279232030538533L), StringTable.get(-279373764459301L));

                                        // The first substring match shows the connectivity toast
                                        // only when isNetworkAvailable reports no connection,
                                        // while the other two matches show it unconditionally, so
                                        // one message containing several substrings can show the
                                        // toast more than once.
                                        if (e.getMessage().contains(StringTable.get(-279399534263077L))) {

                                            if (!isNetworkAvailable(VisionActivityMLKit.this)) {
                                                showToast(getString(R.string.error_no_slow_internet2));
                                            }
                                        }

                                        if (e.getMessage().contains(StringTable.get(-279498318510885L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));

                                        }
                                        if (e.getMessage().contains(StringTable.get(-279562743020325L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }

                                    }
                                }
                            }
                            break;

                            // Shows the wait dialog, then runs postImageProcessing directly on
                            // this worker thread, so its handler wait loop finds the handler
                            // already set and does not block.
                            case 136: {
                                StringTable.get(-277058777086757L);
                                StringTable.get(-277144676432677L);
                                StringTable.get(-277445324143397L);
                                StringTable.get(-277531223489317L);
                                showProgress(VisionActivityMLKit.this, getString(R.string.event_processing_image_wait));
                                postImageProcessing(VisionActivityMLKit.this);
                            }
                            break;

                            // Same sequence as case 136; the interleaved string lookups' results
                            // are unused.
                            case 133: {
                                StringTable.get(-277883410807589L);
                                StringTable.get(-277969310153509L);
                                showProgress(VisionActivityMLKit.this, getString(R.string.event_processing_image_wait));

                                StringTable.get(-278291432700709L);
                                StringTable.get(-278377332046629L);
                                postImageProcessing(VisionActivityMLKit.this);
                            }
                            break;

                            // Success code passed to ImageRecognitionTask; msg.obj is expected to
                            // be the recognized text as a String.
                            case 7920: {

                                dismissProgress(VisionActivityMLKit.this);

                                // Mode 2 counts as feature 401 and mode 1 as feature 301, matching
                                // the features registered in onCreate.
                                if (mode == 2) {

                                    Analytics.recordFeatureUse(401, null);

                                    if (firebaseHelper == null) {
                                        firebaseHelper = new FirebaseDBHelper(VisionActivityMLKit.this);
                                    }
                                    firebaseHelper.updateUserStat(App.appInfo.userId, 401);
                                } else {
                                    if (mode == 1) {

                                        Analytics.recordFeatureUse(301, null);

                                        if (firebaseHelper == null) {
                                            firebaseHelper = new FirebaseDBHelper(VisionActivityMLKit.this);
                                        }
                                        firebaseHelper.updateUserStat(App.appInfo.userId, 301);
                                    }

                                }

                                String enTxt = (String) msg.obj;
                                if (enTxt == null || enTxt.matches(StringTable.get(-279652937333541L))) {
                                    enTxt = getString(R.string.event_nothing_in_image);
                                }
                                lastResult = enTxt;
                                showToast(enTxt);
                                runOnUiThread(new SetTextRunnable(VisionActivityMLKit.this, lastResult));
                            }
                            break;

                            // Error case that mirrors -7920, with its own set of match strings and
                            // tracked action.
                            case 465: {
                                dismissProgress(VisionActivityMLKit.this);

                                Object object = msg.obj;
                                if (object instanceof Exception) {
                                    Exception e = ((Exception) object);

                                    if (e.getMessage() != null) {
                                        e.getMessage();

                                        trackAction(StringTable.get(-278750994201381L), StringTable.get(-278944267729701L));

                                        if (e.getMessage().contains(StringTable.get(-278970037533477L))) {
                                            if (!isNetworkAvailable(VisionActivityMLKit.this)) {
                                                showToast(getString(R.string.error_no_slow_internet2));
                                            }
                                        }

                                        if (e.getMessage().contains(StringTable.get(-279068821781285L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));

                                        }
                                        if (e.getMessage().contains(StringTable.get(-279133246290725L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                // Wakes every thread blocked in the wait loops on this monitor now that handler is
                // set.
                notifyAll();
            }
            // Blocks until the looper is quit in onDestroy; only after that is the shutter sound
            // released.
            Looper.loop();
            if (shutterSound != null) {
                shutterSound.release();
            }
        }
    }


    // Shows a long toast with a custom layout that is also announced by accessibility services.

    public void showToast(String message) {
        // No toast is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();

        // Inflates the custom toast layout, using the view with id toast_layout_root as the parent
        // for layout parameters.
        View toastLayout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // The delegate puts the message into every accessibility event the text view populates, so
        // screen readers announce the full message.
        final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };

        TextView text = (TextView) toastLayout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(delegate);

        Toast toast = new Toast(VisionActivityMLKit.this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }


    /**
     * Persists CameraPreviewFragment.lastImageBytes to a file in the app's data directory, waits
     * for the worker's handler, and queues recognition on workHandler so results come back to the
     * worker.
     */
    public static void postImageProcessing(final VisionActivityMLKit activity) {

        byte[] imageBytes = CameraPreviewFragment.lastImageBytes;

        StringTable.get(-593821205101349L);
        StringTable.get(-593907104447269L);

        PackageManager manager = activity.getPackageManager();
        // Package info is only needed for applicationInfo.dataDir, which is the base path for the
        // image file.
        PackageInfo info = null;
        String packageName = activity.getPackageName();

        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }
        String localFilePathOriginal = CommonUtils.appendAndBuild(-594061723269925L,
                CommonUtils.beginBuilder(info.applicationInfo.dataDir));
        File originalFile = new File(localFilePathOriginal);
        // An existing file from an earlier capture is deleted so each run writes only the current
        // image.
        if (originalFile.exists()) {
            originalFile.delete();
        }
        FileOutputStream out = null;
        Uri imageUri;
        try {
            out = new FileOutputStream(originalFile.getPath());
            out.write(imageBytes);
            out.close();

            imageUri = Uri.fromFile(originalFile);
        } catch (IOException e) {
            StringTable.get(-594199162223397L);
            StringTable.get(-594285061569317L);
            // When the write fails, the task is still posted but receives a null Uri.
            imageUri = null;
        } finally {
            // closeQuietly covers the path where write throws before the explicit close runs.
            DialogUtils.closeQuietly(out);
        }
        final Uri uri = imageUri;

        StringTable.get(-592537009879845L);
        StringTable.get(-592622909225765L);

        // wait until the worker thread has created its handler
        ImageWorker imageWorker = activity.worker;
        Handler resultHandler;
        synchronized (imageWorker) {
            // Loops rather than waiting once, so both spurious wakeups and swallowed interrupts
            // lead back to the null check.
            while (true) {
                resultHandler = imageWorker.handler;
                if (resultHandler != null) {
                    break;
                }
                try {
                    imageWorker.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        // The worker's handler receives results, and 7920 and -7920 are the success and error
        // codes handled by the worker's switch; mode selects the recognition type.
        activity.workHandler.post(new ImageRecognitionTask(
                activity.getApplicationContext(),
                resultHandler,
                uri,
                889,
                StringTable.get(-592889197198117L),
                activity.mode,
                0, App.appInfo.mlkitremote, 99, 7920, -7920));
    }

    /**
     * Sends a tracker event built from the label and action; unlike trackCategory it does not
     * check App.analyticsDisabled.
     */
    public void trackAction(String label, String action) {
        CommonUtils.sendEventWithAction(-594443975359269L,
                CommonUtils.createEventBuilderWithLabelAndCategory(label, action), tracker);
    }

    public void trackCategory(String category) {
        // Returns before building any event when analytics are disabled.
        if (App.analyticsDisabled) return;
        CommonUtils.sendEventWithAction(-594607184116517L,
                CommonUtils.createEventBuilderWithLabel(category).setCategory(StringTable.get(-594551349541669L)), tracker);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_mlkit);
        toolbar = findViewById(R.id.toolbarCamera);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_button_round);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeActionContentDescription(StringTable.get(-591570642238245L));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The worker must be started before the wait loop below, or that loop would never find a
        // handler.
        worker = new ImageWorker();
        worker.start();
        app = (App) getApplicationContext();
        firebaseHelper = new FirebaseDBHelper(this);
        mode = getIntent().getExtras().getInt(StringTable.get(-591355893873445L));
        // On recreation the fragment manager restores the fragment, which is looked up and given
        // the worker's handler again.
        // wait until the worker thread has created its handler
        ImageWorker imageWorker = worker;
        Handler resultHandler;
        synchronized (imageWorker) {
            while (true) {
                resultHandler = imageWorker.handler;
                if (resultHandler != null) {
                    break;
                }
                try {
                    imageWorker.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // A fresh start creates and configures the live camera fragment; on recreation the
        // existing fragment is reused, but both paths give it the worker's handler.
        if (savedInstanceState == null) {
            cameraFragment = new CameraPreviewFragment();
            cameraFragment.putSetting(CameraPreviewFragment.KEY_MODE,
                    CameraPreviewFragment.VALUE_LIVE);
            cameraFragment.putSetting(CameraPreviewFragment.KEY_TYPE,
                    CameraPreviewFragment.VALUE_MLKIT_VISION);

            cameraFragment.messageHandler = resultHandler;
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, cameraFragment).commit();
        } else {
            cameraFragment = (CameraPreviewFragment) getFragmentManager().findFragmentById(R.id.container);
            cameraFragment.messageHandler = resultHandler;
        }

        tracker = app.getTracker();

        // Separate background thread for recognition tasks, so long work never blocks the worker's
        // message handling.
        HandlerThread handlerThread = new HandlerThread(StringTable.get(-594748918037285L));
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        // Mode 1 shows the image prompt; every other mode shows the text prompt.
        showToast(getResources().getString(mode == 1 ? R.string.message_camera_active_image : R.string.message_camera_active_text));

        // Mode 1 registers feature 301, mode 2 registers feature 401, and mode 3 only tracks a
        // category.
        if (mode == 1) {
            trackCategory(StringTable.get(-591437498252069L));

            ActivityHelper.registerFeature(301, this);

        } else {
            if (mode == 2) {
                trackCategory(StringTable.get(-591489037859621L));

                ActivityHelper.registerFeature(401, this);

            } else {
                if (mode == 3) {
                    trackCategory(StringTable.get(-591531987532581L));
                }
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's close button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Quitting the worker's looper lets its run method return and release the shutter sound;
        // the handler is non-null here because onCreate waited for it.
        worker.handler.getLooper().quit();
        workHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismisses the progress dialog on pause so it does not outlive the visible screen,
        // skipping this once the activity is destroyed.
        if (!this.isDestroyed()) {
            DialogUtils.dismiss(progressDialog);
        }
        super.onPause();
    }

}
