/*
 * Runs a portrait camera screen that reads text from camera frames or picked images and speaks it
 * aloud. A LooperThread owns a Handler that is given to the camera fragment, the OCR controller,
 * the speech controller and each ImageTranslateTask. That handler switches on message.what to
 * react to capture triggers, frame ticks, recognition results, errors, language choice and
 * navigation. Slow work (saving frames, running the OcrController, ImageTranslateTask) is posted
 * to a separate HandlerThread through workHandler. The static flags OcrController.processing and
 * ImageTranslateTask.busy, together with captureState, decide whether a new capture may start. The
 * static progressDialog, recognizedText and languageCode carry state between the handler and the
 * helper methods.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.AppContextProvider;
import unnamed.ExternalLinkClickListener;
import unnamed.PendingCaptureTask;
import unnamed.ImageTranslateTask;
import unnamed.LanguageSelectClickListener;
import unnamed.OcrController;
import unnamed.ShowTextRunnable;
import unnamed.SaveFileTask;
import unnamed.EmptyDialogClickListener;
import unnamed.StringTable;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ResponseCodes;
import unnamed.CameraPreviewFragment;
import unnamed.LanguageNames;

public class OfflineOcrCaptureActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the saved app language. It is passed to the speech controller, each
     * ImageTranslateTask and the output screen, and it marks the checked radio button in the
     * language picker.
     */
    public static String languageCode  =  StringTable.decode(-891183265839909L);
    /**
     * Static and shared by every instance. showProgressDialog replaces it, while dismissProgress
     * and onPause close whatever dialog it points to.
     */
    public static ProgressDialog progressDialog;
    public static String logTag  =  StringTable.decode(-891071596690213L);
    /**
     * Set only by message 466 and read by openOcrOutput. Because it is static, messages 101 and
     * 131 open the output screen with the last result, even one from an earlier instance.
     */
    public static String recognizedText = null;

    /**
     * 0 or 1. Message 121 flips it, message 133 samples frames only while it is 1, and onResume,
     * 128, 7873 and the photo branch of 121 set it back to 0.
     */
    public int captureState;
    /**
     * Counts 133 ticks so that only every 20th tick can trigger a capture. Message 128 resets it
     * to 0.
     */
    public int frameCounter = 1;

    public App app;

    public File imageFile;

    public ActionBar actionBar;

    /**
     * prevCount, oldestCount and latestCount form a sliding window of the last three non-zero
     * character counts from message 7873. A value of -1 marks an empty slot.
     */
    public int prevCount;
    public int oldestCount;
    public int latestCount;

    /**
     * Its handler is the message sink for this screen. getHandler blocks until run() has created
     * it.
     */
    public LooperThread looperThread;

    /**
     * Label text of the form count plus a separator plus the localised "chars" word. onResume
     * resets it and 7873 rebuilds it.
     */
    public String charCountText;


    public Toolbar toolbar;

    /**
     * The camera fragment. It is created on first launch and looked up again after recreation. Its
     * messageHandler must point at this instance's LooperThread.
     */
    public CameraPreviewFragment settingsFragment;
    public LanguageNames speechController;

    public OcrController captureController;

    public Tracker tracker;

    /**
     * Runs on its own HandlerThread, so every task posted here runs one at a time, in posting
     * order.
     */
    public Handler workHandler;

    /**
     * Compared against a fixed pattern in message 131, where a match suppresses the automatic
     * output screen.
     */
    public String currentMode = StringTable.decode(-888017874942757L);
    /**
     * Set by message 131. While true, each 101 message opens the output screen.
     */
    public boolean autoOutput = false;

    /**
     * True while the spoken "read text" hint is still owed. It is cleared once the hint is spoken
     * and set again on pause and after a result opens the output screen.
     */
    public boolean needsGreeting = true;
    /**
     * True from the moment 7873 starts a PendingCaptureTask until cancelPendingTask runs. While it
     * is true, 7873 does not start another task.
     */
    public boolean pendingCapture = false;

    public Runnable pendingTask;

    /**
     * Last preview size reported by message 134.
     */
    public Size previewSize;

    public MediaActionSound shutterSound;



    /**
     * The three counts start at -1, so the stability check in 7873 cannot pass until three real
     * non-zero counts have arrived.
     */
    public OfflineOcrCaptureActivity() {

        new HashMap<>();
        captureState = 0;
        latestCount = -1;
        prevCount = -1;
        oldestCount = -1;

    }

    /**
     * Start-up order matters here. The LooperThread starts first, because OcrController.create,
     * the fragment and later calls all use getHandler, which waits until the thread's handler
     * exists. The work HandlerThread must be started before getLooper is called, or there is no
     * looper to build workHandler on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_ocr_capture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        looperThread = new LooperThread();
        looperThread.start();


        toolbar = findViewById(R.id.toolbarCamera);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_button_round);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeActionContentDescription(StringTable.decode(-888082299452197L));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The thread name is logTag with a suffix appended.
        HandlerThread handlerThread = new HandlerThread(
            CommonUtils.appendString(new StringBuilder(), logTag, -891028647017253L)
        );

        handlerThread.start();

        workHandler = new Handler(handlerThread.getLooper());

        shutterSound = new MediaActionSound();

        imageFile = new File(
            Environment.getExternalStorageDirectory()
            + StringTable.decode(-888043644746533L)
        );

        // The cast requires the manifest to declare App as the application class.
        app = (App) getApplicationContext();

        // App.appInfo is a static shared by screens. It is built here only if no earlier screen
        // has created it.
        if (App.appInfo == null) {

            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());

        }

        languageCode = App.appInfo.language;

        // On first use the info dialog is shown, and its OK button speaks the hint. Until the flag
        // is saved, message 101 does not speak the hint.
        if (!App.appInfo.oneTimeInfoShown) {

            showOneTimeInfoDialog();
            needsGreeting = true;

        }

        // The controller reports back through the looper handler. captureImage later posts it to
        // workHandler as a Runnable.
        captureController = OcrController.create(getApplicationContext(), looperThread.getHandler());

        // On first launch a fragment is created and added. After recreation the framework restores
        // the old fragment, so it is only found again by id and configured.
        if (savedInstanceState == null) {

            settingsFragment = new CameraPreviewFragment();
            settingsFragment.putSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.VALUE_LIVE);
            settingsFragment.putSetting(CameraPreviewFragment.KEY_TYPE, CameraPreviewFragment.VALUE_OFFLINE_OCR);
            settingsFragment.messageHandler = looperThread.getHandler();
            getFragmentManager().beginTransaction().replace(R.id.container, settingsFragment).commit();

        } else {

            settingsFragment = (CameraPreviewFragment) getFragmentManager().findFragmentById(R.id.container);
            settingsFragment.putSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.VALUE_LIVE);
            settingsFragment.putSetting(CameraPreviewFragment.KEY_TYPE, CameraPreviewFragment.VALUE_OFFLINE_OCR);
            // The restored fragment still points at the previous instance's handler, so it has to
            // be pointed at this instance's new LooperThread. Otherwise its messages would go to a
            // thread whose looper was quit in onDestroy.
            settingsFragment.messageHandler = looperThread.getHandler();

        }

        tracker = app.getTracker();
        ActivityHelper.init(201, this);

    }

    /**
     * The home button, shown as a close icon, goes up to the declared parent activity. CLEAR_TOP
     * with SINGLE_TOP brings back an existing parent instead of stacking a new copy.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, upIntent);
            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * quitSafely lets messages that are already due finish before each looper stops. After this,
     * posts to either handler are dropped.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        workHandler.getLooper().quitSafely();
        looperThread.getHandler().getLooper().quitSafely();
        shutterSound.release();

    }

    /**
     * Stops speech and any pending capture, and resets the controller state so a paused screen
     * does not keep reading. needsGreeting is set so the hint is spoken again after resuming.
     */
    @Override
    public void onPause() {

        super.onPause();
        DialogUtils.dismiss(progressDialog);
        needsGreeting = true;
        speechController.stop();
        OcrController.state = 0;
        cancelPendingTask();

    }

    /**
     * speechController is obtained again on each resume, bound to the looper handler and the
     * current languageCode. The hint is spoken here, 2000 ms later, only when speech is ready and
     * still owed. Otherwise a later 101 message speaks it.
     */
    @Override
    public void onResume() {

        super.onResume();

        captureState = 0;
        charCountText = StringTable.decode(-889246235589413L) + getString(R.string.item_chars);
        speechController = LanguageNames.getInstance(getApplicationContext(), looperThread.getHandler(), languageCode);

        if (!LanguageNames.ready || !needsGreeting) {
            return;
        }

        // A no-argument Handler made on the UI thread, so the delayed hint runs on the main
        // looper.
        new Handler()
            .postDelayed(new Runnable() {

                @Override
                public void run() {

                    showReadTextHint(OfflineOcrCaptureActivity.this);
                    needsGreeting = false;

                }

            }, 2000L);

    }

    /**
     * The dialog cannot be cancelled, so only OK closes it. OK saves the shown flag and speaks the
     * hint if it is still owed.
     */
    public final void showOneTimeInfoDialog() {

        new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_Read_Text_Offline_one_time_info)
            .setMessage(R.string.message_Read_Text_Offine_one_time_info2)
            .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    App.appInfo.setOneTimeInfoShown(Boolean.TRUE);

                    if (needsGreeting) {

                        showReadTextHint(OfflineOcrCaptureActivity.this);
                        needsGreeting = false;

                    }

                }

            })
            .setCancelable(false)
            .show();

    }

    /**
     * A thread that prepares its own Looper and creates the message handler on it, so
     * handleMessage runs on this thread and not on the UI thread.
     */
    public class LooperThread extends Thread {

        public Handler handler;

        @Override
        @SuppressLint({"HandlerLeak"})
        public void run() {

            // Looper.prepare must come before new Handler(), because the no-argument constructor
            // binds to the current thread's looper.
            Looper.prepare();

            // The lock pairs with getHandler's wait loop, so the handler field is published to
            // waiting threads together with notifyAll.
            synchronized (this) {

                handler = new Handler() {

                    @Override
                    public void handleMessage(Message message) {

                        int messageWhat = message.what;

                        // 7874 shows a blocking dialog whose positive button opens an external
                        // link and whose negative button dismisses it.
                        if (messageWhat == 7874) {

                            new AlertDialog.Builder(OfflineOcrCaptureActivity.this)
                                .setMessage(
                                    getString(R.string.EVENT_NO_FACE_LIBRARY)
                                        + StringTable.decode(-890032214604581L)
                                        + getString(R.string.message_open_gms)
                                )
                                .setPositiveButton(R.string.button_open_google_play_services, new ExternalLinkClickListener(OfflineOcrCaptureActivity.this))
                                .setNegativeButton(R.string.button_cancel, new EmptyDialogClickListener(OfflineOcrCaptureActivity.this))
                                .setCancelable(false)
                                .show();

                            return;

                        }

                        // 121 is a capture trigger. captureState flips on every trigger, including
                        // one that is then ignored because a progress dialog is still showing.
                        if (messageWhat == 121) {

                            captureState = captureState == 0 ? 1 : 0;

                            // Ignore the trigger while an image is still being processed
                            if (progressDialog != null && progressDialog.isShowing()) {

                                return;

                            }

                            shutterSound.play(0);

                            showProgressDialog(getString(R.string.event_processing_image_wait));

                            // Live mode speaks the wait message, queued after current speech, and
                            // locks focus. Photo mode starts a translation of the last frame. Any
                            // other mode speaks an error and closes the dialog.
                            if (settingsFragment.getModeValue(CameraPreviewFragment.KEY_MODE).equals(CameraPreviewFragment.VALUE_LIVE)) {

                                speechController.speak(getString(R.string.event_processing_image_wait), TextToSpeech.QUEUE_ADD, null);
                                settingsFragment.lockFocus();

                            } else if (settingsFragment.getModeValue(CameraPreviewFragment.KEY_MODE).equals(CameraPreviewFragment.VALUE_PHOTO)) {

                                // Runs only when this trigger has just set captureState to 1, a
                                // frame exists and no translation is running. For example, a
                                // second trigger flips the state back to 0 and only closes the
                                // dialog.
                                if (captureState == 1 && OcrController.lastFrame != null && !ImageTranslateTask.busy) {

                                    captureState = 0;

                                    // An outstanding PendingCaptureTask is stopped together with
                                    // its speech so it cannot talk over the new result.
                                    if (pendingCapture) {

                                        speechController.stop();
                                        cancelPendingTask();

                                    }

                                    speechController.speak(getString(R.string.event_processing_image_wait), TextToSpeech.QUEUE_FLUSH, null);
                                    imageFile = new File(Environment.getExternalStorageDirectory() + StringTable.decode(-889508228594469L));
                                    // Both tasks go to the single work thread, so the frame is
                                    // written to disk before the translation task starts.
                                    workHandler.post(new SaveFileTask(OcrController.lastFrame, imageFile));
                                    Log.wtf(logTag, StringTable.decode(-889602717874981L));
                                    // Set before posting so that 133 sampling and later photo
                                    // triggers skip while this translation is in progress.
                                    ImageTranslateTask.busy = true;

                                    workHandler.post(
                                        new ImageTranslateTask(getApplicationContext(), looperThread.getHandler(), OcrController.lastFrame,
                                            ImageTranslateTask.MODE_SHARE, languageCode, ImageTranslateTask.MODE_DETECT_TEXT, 0,
                                            App.appInfo.ocrOption.booleanValue()
                                        )
                                    );

                                } else {

                                    dismissProgress(OfflineOcrCaptureActivity.this);

                                }

                            } else {

                                speechController.speak(getString(R.string.error_no_slow_internet2), TextToSpeech.QUEUE_FLUSH, null);
                                dismissProgress(OfflineOcrCaptureActivity.this);

                            }

                        } else if (messageWhat == 101) {

                            // The hint is spoken here only after the one-time dialog has been
                            // acknowledged. Before that, the dialog's OK button speaks it.
                            if (needsGreeting && App.appInfo.oneTimeInfoShown) {

                                showReadTextHint(OfflineOcrCaptureActivity.this);
                                needsGreeting = false;

                            }

                            if (autoOutput) {

                                openOcrOutput(OfflineOcrCaptureActivity.this);

                            }

                        } else if (messageWhat == 126) {

                            // 126 opens the in-app gallery. Request code 6349 is handled in
                            // onActivityResult.
                            startActivityForResult(
                                new Intent(OfflineOcrCaptureActivity.this, GalleryActivity.class),
                                6349
                            );

                        } else if (messageWhat == 128) {

                            // 128 resets capture. frameCounter goes to 0 so the next capture comes
                            // after a full 20 ticks.
                            captureState = 0;
                            frameCounter = 0;
                            speechController.stop();

                            if (pendingCapture) {

                                cancelPendingTask();

                            }

                        } else if (messageWhat == 136) {

                            // 136 captures the current preview bytes at once, without the 20-tick
                            // sampling.
                            try {

                                captureImage(OfflineOcrCaptureActivity.this);

                            } catch (IOException e) {

                                e.printStackTrace();

                            }

                        } else if (messageWhat == 466) {

                            // 466 carries the recognised text in message.obj.
                            dismissProgress(OfflineOcrCaptureActivity.this);

                            recognizedText = (String) message.obj;

                            // A null result, or the one ImageTranslateTask gives when it found no
                            // text, only speaks "nothing in image". Any other
                            // result opens the output screen, and needsGreeting is set so the hint
                            // is spoken again on return.
                            if (recognizedText == null) {

                                speechController.speak(getString(R.string.event_nothing_in_image), TextToSpeech.QUEUE_FLUSH, null);

                            } else if (recognizedText.equals(StringTable.decode(-573780887698213L))) {

                                speechController.speak(getString(R.string.event_nothing_in_image), TextToSpeech.QUEUE_FLUSH, null);

                            } else {
                                needsGreeting = true;
                                openOcrOutput(OfflineOcrCaptureActivity.this);

                            }

                        } else if (messageWhat == 465) {

                            // 465 carries an Exception in message.obj. An exception with a message
                            // is logged as an analytics event unless tracking is disabled, then
                            // matched against several substrings. Only the first match also checks
                            // connectivity. An exception without a message just closes the dialog.
                            dismissProgress(OfflineOcrCaptureActivity.this);

                            Exception exception = (Exception) message.obj;
                            String exceptionMsg;

                            if (exception != null && exception.getMessage() != null) {

                                exceptionMsg = exception.getMessage();

                                String eventCategory = StringTable.decode(-415442623363877L);
                                String eventName = StringTable.decode(-415635896892197L);

                                if (!App.trackingDisabled) {

                                    tracker.send(CommonUtils.newEventBuilder(eventCategory, eventName).setAction(logTag).build());

                                }

                                if (exceptionMsg.contains(StringTable.decode(-415661666695973L))) {

                                    boolean activeNetworkInfoState = false;
                                    // The cast requires the named system service to be a
                                    // ConnectivityManager.
                                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(StringTable.decode(-889452394019621L)))
                                        .getActiveNetworkInfo();

                                    // A missing active network, or one that is not connected,
                                    // counts as offline, and only then is the toast shown.
                                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                                        activeNetworkInfoState = true;

                                    }

                                    if (!activeNetworkInfoState) {

                                        showToast(getResources().getString(R.string.error_no_slow_internet2));

                                    }

                                }

                                if (exceptionMsg.contains(StringTable.decode(-416078278523685L))) {

                                    showToast(getString(R.string.error_no_slow_internet2));

                                }

                                if (exceptionMsg.contains(StringTable.decode(-416426170874661L))) {

                                    showToast(getString(R.string.error_no_slow_internet2));

                                }

                                if (exceptionMsg.contains(StringTable.decode(-416821307865893L))) {

                                    showToast(getString(R.string.error_no_slow_internet2));

                                }

                                if (exceptionMsg.contains(StringTable.decode(-416855667604261L))) {
                                    showToast(getString(R.string.error_no_slow_internet2));

                                }

                            }

                            dismissProgress(OfflineOcrCaptureActivity.this);

                        } else if (messageWhat == 123) {

                            // 123 builds a language picker with one radio button per entry in
                            // languageNames. The code is taken from the same index in
                            // languageCodes, so both lists must be the same length.
                            showToast(StringTable.decode(-889057257028389L));

                            Dialog dialog = new Dialog(OfflineOcrCaptureActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.radiobutton_dialog);

                            RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);

                            for (int i = 0; i < LanguageNames.languageNames.size(); i++) {

                                RadioButton radioButton = new RadioButton(OfflineOcrCaptureActivity.this);

                                String languageName = LanguageNames.languageNames.get(i);
                                radioButton.setText(LanguageNames.languageNames.get(i));
                                radioGroup.addView(radioButton);

                                String language = LanguageNames.languageCodes.get(i);
                                // The listener receives the language code, its display name and
                                // the dialog that holds the button.
                                radioButton.setOnClickListener(new LanguageSelectClickListener(OfflineOcrCaptureActivity.this, language, languageName, dialog));

                                // String.matches treats languageCode as a regular expression. It
                                // works as whole-string equality only while the code has no regex
                                // metacharacters.
                                if (language.matches(OfflineOcrCaptureActivity.languageCode)) {
                                    radioButton.setChecked(true);

                                }

                            }

                            dialog.show();

                        } else if (messageWhat == 122) {

                            // 122 shows the one-time info dialog again on request.
                            showOneTimeInfoDialog();

                        } else if (messageWhat == 131) {

                            // 131 enables automatic output and opens the output screen with the
                            // last recognizedText, unless currentMode matches the fixed pattern.
                            if (OfflineOcrCaptureActivity.this.currentMode.matches(StringTable.decode(-413333794421541L))) {

                                return;

                            }

                            autoOutput = true;
                            openOcrOutput(OfflineOcrCaptureActivity.this);

                        } else if (messageWhat == 132) {

                            // 132 opens the list of saved OCR text files.
                            startActivity(new Intent(OfflineOcrCaptureActivity.this, SavedOCRTextFilesActivity.class));

                        } else if (messageWhat == 133) {

                            // Every 20th frame, process the latest camera image if nothing else is busy
                            if (++frameCounter % 20 == 0 && captureState == 1
                                && CameraPreviewFragment.lastImageBytes != null && !OcrController.processing
                                && !ImageTranslateTask.busy) {

                                // The counter is pre-incremented. Starting from 1, the first
                                // eligible tick is the 19th, since the counter reaches 20 and 20 %
                                // 20 is 0. After a 128 reset to 0, it is the 20th.
                                try {

                                    captureImage(OfflineOcrCaptureActivity.this);

                                } catch (IOException e) {

                                    e.printStackTrace();

                                }

                            }

                        } else if (messageWhat == 134) {

                            // 134 carries the preview Size.
                            previewSize = (Size)message.obj;

                        } else if (messageWhat == 7873) {

                            // 7873 carries the recognised character count. In RTMOCR2 mode, a
                            // count of 0 leaves the window unchanged. For example, the counts 12,
                            // 0, 12, 12 fill the window as (-,-,12), then (-,12,12), then
                            // (12,12,12), which matches and speaks the text.
                            if (settingsFragment.getModeValue(CameraPreviewFragment.KEY_TYPE).equals(CameraPreviewFragment.VALUE_RTMOCR2)) {

                                int count = (Integer) message.obj;
                                charCountText = count + StringTable.decode(-415137680685861L) + getString(R.string.item_chars);

                                if (count != 0) {

                                    oldestCount = prevCount;
                                    prevCount = latestCount;
                                    latestCount = count;

                                }

                                // The detected text is shown on the UI thread, since this handler
                                // runs on the looper thread.
                                String mMessage = OcrController.detectedText;

                                OfflineOcrCaptureActivity.this.runOnUiThread(new ShowTextRunnable(OfflineOcrCaptureActivity.this, mMessage));

                                // The same count three times in a row means the text is stable
                                if (latestCount != -1 && latestCount == prevCount && prevCount == oldestCount) {

                                    // The window is cleared so the next reading needs three fresh
                                    // matching counts.
                                    oldestCount = -1;
                                    prevCount = -1;
                                    latestCount = -1;

                                    cancelPendingTask();
                                    captureState = 0;

                                    speechController.speak(OcrController.detectedText, TextToSpeech.QUEUE_FLUSH, null);
                                    OcrController.clear();

                                    speechController.speak(getString(R.string.message_swipe_right), TextToSpeech.QUEUE_ADD, null);

                                } else if (!pendingCapture) {

                                    // run() is called directly on this thread, not posted.
                                    // pendingCapture then stops 7873 from starting another task
                                    // until cancelPendingTask clears it.
                                    pendingTask = new PendingCaptureTask(OfflineOcrCaptureActivity.this);
                                    pendingTask.run();
                                    pendingCapture = true;

                                }

                            } else if (settingsFragment.getModeValue(CameraPreviewFragment.KEY_TYPE).equals(CameraPreviewFragment.VALUE_OFFLINE_OCR)) {

                                // In offline OCR mode each result is spoken at once. A queue mode
                                // of 0 is TextToSpeech.QUEUE_FLUSH, so it interrupts current
                                // speech. Text that is null or matches the fixed pattern is spoken
                                // as "nothing in image". A NullPointerException here is reported
                                // to Crashlytics instead of ending the thread.
                                try {

                                    captureState = 0;

                                    String textToBeSpoken = OcrController.detectedText;

                                    runOnUiThread(new ShowTextRunnable(OfflineOcrCaptureActivity.this, textToBeSpoken));
                                    Locale currentLocale = new Locale(OcrController.languageCode);

                                    if (OcrController.detectedText != null && !OcrController.detectedText.matches(StringTable.decode(-415438328396581L)) && OcrController.detectedText != null) {

                                        speechController.tts.speak(
                                            OcrController.detectedText, 0, null
                                        );

                                    } else {

                                        speechController.speak(getString(R.string.event_nothing_in_image), TextToSpeech.QUEUE_FLUSH, null);

                                    }

                                    // The controller's detected text is cleared after speaking, so
                                    // the next result starts empty.
                                    OcrController.clear();

                                } catch (NullPointerException e3) {

                                    e3.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e3);

                                }

                            }

                            // Closes the progress dialog for either OCR type, and also when
                            // neither type matches.
                            dismissProgress(OfflineOcrCaptureActivity.this);

                        }

                    }

                };

                // Wakes any thread blocked in getHandler now that the handler field is set.
                notifyAll();

            }

            // Blocks and dispatches messages until onDestroy quits this looper.
            Looper.loop();

        }

        /**
         * Waits in a loop, so a wake-up before run() sets the handler just waits again. An
         * interrupt is swallowed and the wait continues. onCreate calls this on the UI thread, so
         * it can block briefly while the thread starts.
         */
        public synchronized Handler getHandler() {

            while (handler == null) {

                try {

                    wait();

                } catch (InterruptedException e) {}

            }

            return handler;

        }

    }

    /**
     * Sends the static recognizedText and languageCode to the output screen. A
     * NullPointerException while building or starting the intent is reported to Crashlytics
     * instead of thrown.
     */
    public static void openOcrOutput(OfflineOcrCaptureActivity activity) {

        try {

            Intent intent = new Intent(activity, OcrOutputActivity4.class);

            Bundle bundle = new Bundle();
            bundle.putString(OcrOutputActivity4.KEY_TEXT, recognizedText);
            bundle.putString(OcrOutputActivity4.KEY_LANGUAGE, languageCode);
            intent.putExtras(bundle);

            activity.startActivity(intent);

        } catch (NullPointerException e2) {

            e2.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e2);

        }

    }

    /**
     * A queue mode of 1 is TextToSpeech.QUEUE_ADD, so the hint follows any speech already playing.
     * This requires speechController to have been set by onResume.
     */
    public static void showReadTextHint(OfflineOcrCaptureActivity activity) {

        String mMessage = activity.getString(R.string.message_Read_Text_offline);
        activity.speechController.speak(mMessage,
            1, null
        );

    }

    /**
     * Each call creates a new dialog and stores it in the static field closed by dismissProgress
     * and onPause. The spinner is indeterminate and a touch outside does not close it.
     */
    public final void showProgressDialog(String message) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    /**
     * Shows a long custom-layout toast. The shared accessibility delegate puts the message into
     * the content description of each event, so screen readers announce the text.
     */
    public void showToast(String message) {

        Toast toast = new Toast(getApplicationContext());

        View view = getLayoutInflater().inflate(
            R.layout.toast_layout,

            (ViewGroup) findViewById(R.id.toast_layout_root)
        );

        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {

                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);

            }

        };

        view.setAccessibilityDelegate(delegate);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(message);
        textView.setAccessibilityDelegate(delegate);
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, view);

    }


    /**
     * Saves the last preview bytes and queues the OCR controller on the work thread.
     */
    public static void captureImage(OfflineOcrCaptureActivity imageHandler)
        throws IOException {

        // Order matters: write the frame to disk, read its EXIF orientation, set the rotation,
        // mark processing, then post. The controller then runs on the work thread with these
        // values.
        Log.wtf(OfflineOcrCaptureActivity.logTag, StringTable.decode(-890242668002085L));
        imageHandler.imageFile = new File(Environment.getExternalStorageDirectory() + StringTable.decode(-890590560353061L));
        // Written at once, since its EXIF is read just below.
        new SaveFileTask(CameraPreviewFragment.lastImageBytes, imageHandler.imageFile).run();
        OcrController controller = imageHandler.captureController;
        // The controller receives the same byte array that was just written to disk.
        controller.imageBytes = CameraPreviewFragment.lastImageBytes;
        // EXIF values 90, 180 and 270 map to the same rotation in degrees. Any other value,
        // including a missing tag that defaults to NORMAL, gives 0.
        int orientation = new ExifInterface(imageHandler.imageFile.getAbsolutePath()).getAttributeInt(StringTable.decode(-890977107409701L), ExifInterface.ORIENTATION_NORMAL);

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

            imageHandler.captureController.rotation = 90;

        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {

            imageHandler.captureController.rotation = 180;

        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {

            imageHandler.captureController.rotation = 270;

        } else {

            imageHandler.captureController.rotation = 0;

        }

        // Set before posting, so the frame sampling in message 133 skips until this reading ends.
        OcrController.processing = true;
        imageHandler.workHandler.post(imageHandler.captureController);

    }

    /**
     * Handles bytes from a picked image. It cancels any pending capture, announces the wait, shows
     * the progress dialog and marks a translation as busy before posting it to the work thread,
     * with an extra argument of 99.
     */
    public final void processImageBytes(byte[] imageBytes) {

        if (pendingCapture) {

            speechController.stop();
            cancelPendingTask();

        }

        speechController.speak(getString(R.string.event_processing_image_wait), TextToSpeech.QUEUE_FLUSH, null);
        showProgressDialog(getString(R.string.event_processing_image_wait));

        Log.wtf(logTag, StringTable.decode(-890045099506469L));
        ImageTranslateTask.busy = true;

        workHandler.post(
            new ImageTranslateTask(
                getApplicationContext(), looperThread.getHandler(), imageBytes,
                ImageTranslateTask.MODE_SHARE, languageCode, ImageTranslateTask.MODE_DETECT_TEXT, 0,
                App.appInfo.ocrOption.booleanValue(), 99
            )
        );

    }

    /**
     * Removes queued posts of pendingTask from the looper handler and clears the flag, so the next
     * 7873 message may start a fresh task.
     */
    public void cancelPendingTask() {

        looperThread.getHandler().removeCallbacks(pendingTask);
        pendingTask = null;
        pendingCapture = false;

    }

    /**
     * Closes whichever dialog the static progressDialog field holds. The activity argument is not
     * read.
     */
    public static void dismissProgress(OfflineOcrCaptureActivity activity) {

        DialogUtils.dismiss(progressDialog);

    }

    /**
     * Reads the whole file into memory and hands it to processImageBytes. A missing or unreadable
     * file is only printed, with no spoken or visible feedback. The stream is closed in finally,
     * and a failure to close is ignored.
     */
    public final void loadImageFromPath(String bitmapPath) {

        FileInputStream inputStream = null;

        try {

            inputStream = new FileInputStream(bitmapPath);
            processImageBytes(ResponseCodes.readBytes(inputStream));

        } catch (FileNotFoundException e2) {

            e2.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (inputStream != null) {

                try {

                    inputStream.close();

                } catch (IOException e3) {}

            }

        }

    }



    /**
     * 6348 returns a content Uri, which is resolved to a file path with a one-column query. 6349
     * returns a path extra from GalleryActivity. Any other request code, a cancelled result or
     * missing data shows "no image picked". Any exception, such as a failed query, shows a generic
     * error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        try {

            if (requestCode == 6348
                && resultCode == RESULT_OK && intent != null) {

                Uri uri = intent.getData();
                String[] strArr = {StringTable.decode(-889173221145381L)};

                // The path is read from the first row of the single projected column.
                Cursor query = getContentResolver().query(uri, strArr, null, null, null);
                query.moveToFirst();
                String filePath = query.getString(query.getColumnIndex(strArr[0]));
                query.close();
                loadImageFromPath(filePath);

            } else if (requestCode == 6349 && resultCode == RESULT_OK && intent != null) {

                loadImageFromPath(intent.getStringExtra(GalleryActivity.EXTRA_PATH));

            } else {

                Toast.makeText(this, R.string.err_no_image_picked, Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {

            Toast.makeText(this, R.string.err_something_wrong, Toast.LENGTH_LONG).show();

        }

    }

}
