/*
 * Runs a live camera text-recognition screen that speaks recognized text aloud and opens an output
 * screen with the result. Control flows through numbered messages handled on OcrWorkerThread's
 * looper. The camera fragment, recognizer, speech helper and image tasks are all given that
 * thread's handler. Heavy work (RealtimeRecognizer runs and ImageTranslateTask jobs) is posted to
 * a separate HandlerThread through workingHandler, which keeps the message loop responsive. Shared
 * fields (state, fc, switched, the three character counters and the static result) carry the
 * scanning state between messages. The worker thread must be started before any getHandler call,
 * because getHandler blocks until the thread's handler exists.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ActivityHelper;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.CameraPreviewFragment;
import unnamed.CancelClickListener;
import unnamed.CharCountUpdateTask;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.ImageTranslateTask;
import unnamed.LanguageNames;
import unnamed.LanguageSelectListener;
import unnamed.LanguageSelectListener2;
import unnamed.ExternalLinkClickListener;
import unnamed.RealtimeOcrLoop;
import unnamed.RealtimeRecognizer;
import unnamed.ResponseCodes;
import unnamed.StringDecoder;

public class RealtimeOCRMainActivity2 extends Activity {
    /**
     * Used as the log tag and as the analytics action when an image-task failure is reported.
     */
    public static String TAG = StringDecoder.decode(-714179073637157L);
    /**
     * Holds the text of the latest successful image task (message 466); openOutput passes it to
     * the output screen.
     */
    public static String result = null;
    /**
     * Language code, taken from App.appInfo in onCreate and passed to every ImageTranslateTask, to
     * the speech helper and to the output screen.
     */
    public static String the_languageName_short = StringDecoder.decode(-714264972983077L);
    /**
     * Replaced in onCreate by the settings' language name; message 131 compares it, and onResume
     * preselects the radio button whose name equals it.
     */
    public String PREF_LANGUAGE = StringDecoder.decode(-711284265679653L);
    public App app;
    public String char_count;
    /**
     * Created only on a fresh onCreate; after a restore with saved state it stays null.
     */
    public CameraPreviewFragment iSee_master;
    /**
     * Shared recognizer instance; frame and rotation are set on it just before each post to
     * workingHandler.
     */
    public RealtimeRecognizer recognizer;
    /**
     * Speech helper, created in onResume and set to null in onPause, so paths that can run while
     * paused check it before speaking.
     */
    public LanguageNames source;
    public OcrWorkerThread workerThread;

    /**
     * Most recent progress dialog; showProgress overwrites it, so only the latest one is dismissed
     * by messages 465 and 466.
     */
    public ProgressDialog dialog;
    public Dialog languageDialog = null;
    /**
     * Set by message 131; while true, every message 101 opens the output screen again.
     */
    public boolean do_output = false;
    /**
     * Frame tick counter; each message 133 increments it, and recognition may start only when it
     * reaches a multiple of 20.
     */
    public int fc = 1;
    /**
     * True while the spoken menu is still owed; it is set again on pause and after a successful
     * result so the menu is repeated on return.
     */
    public boolean init_speech = true;
    public Size textureview_size = null;
    public Tracker tracker;
    /**
     * Handler on a dedicated HandlerThread that runs recognition and image tasks off both the UI
     * and worker threads.
     */
    public Handler workingHandler;
    /**
     * The RealtimeOcrLoop that was started most recently, kept so cancelPendingRetry can remove
     * its posts from the worker handler.
     */
    public Runnable pendingRetry;
    /**
     * 0 means live scanning is off and 1 means it is on; message 121 toggles it, message 133
     * checks it, and stable text or message 128 resets it.
     */
    public int state = 0;
    /**
     * Becomes true once a RealtimeOcrLoop has been started, which stops a second loop from
     * starting until cancelPendingRetry clears it.
     */
    public boolean switched = false;

    /**
     * A Thread that builds its own Looper and Handler in run, so every message below is handled on
     * this thread and not on the UI thread.
     */
    public class OcrWorkerThread extends Thread {
        public Handler handler;

        @SuppressLint({"HandlerLeak"})
        public void run() {
            // A Handler built with no arguments binds to the current thread's looper, so prepare
            // has to come first.
            Looper.prepare();
            // The lock pairs the handler assignment and notifyAll with the wait loop in
            // getHandler.
            synchronized (this) {
                this.handler = new Handler() {
                    public void handleMessage(Message message) {
                        switch (message.what) {
                            // Character-count report whose payload is an Integer; the display
                            // label is rebuilt from it on every report.
                            case 7873:
                                int count = ((Integer) message.obj).intValue();

                                RealtimeOCRMainActivity2.this.char_count = count + StringDecoder.decode(-386593328036645L) + RealtimeOCRMainActivity2.this.getString(R.string.item_chars);

                                // A zero count is skipped, so blank frames do not disturb the
                                // window of the last three counts. From -1,-1,-1, three reports of
                                // 12 move it to -1,-1,12, then -1,12,12, then 12,12,12, which
                                // counts as stable.
                                if (count != 0) {
                                    RealtimeOCRMainActivity2.this.another_counter = RealtimeOCRMainActivity2.this.theCount;
                                    RealtimeOCRMainActivity2.this.theCount = RealtimeOCRMainActivity2.this.themomentCount;
                                    RealtimeOCRMainActivity2.this.themomentCount = count;
                                }
                                StringDecoder.decode(-386601917971237L);
                                StringDecoder.decode(-386709292153637L);
                                StringDecoder.decode(-386717882088229L);
                                StringDecoder.decode(-386726472022821L);
                                // The handler runs on the worker thread, so the view update has to
                                // go through runOnUiThread.
                                RealtimeOCRMainActivity2.this.runOnUiThread(new CharCountUpdateTask(RealtimeOCRMainActivity2.this, RealtimeRecognizer.recognizedText));
                                // Unstable when any slot is still -1 or when any two consecutive
                                // counts differ. In that case a RealtimeOcrLoop is run
                                // synchronously on this thread, but only if none is already
                                // active, and it is stored so it can be cancelled later.
                                if (RealtimeOCRMainActivity2.this.themomentCount == -1 || RealtimeOCRMainActivity2.this.themomentCount != RealtimeOCRMainActivity2.this.theCount || RealtimeOCRMainActivity2.this.theCount != RealtimeOCRMainActivity2.this.another_counter) {

                                    if (!RealtimeOCRMainActivity2.this.switched) {
                                        RealtimeOcrLoop loop = new RealtimeOcrLoop(RealtimeOCRMainActivity2.this);
                                        RealtimeOCRMainActivity2.this.pendingRetry = loop;
                                        loop.run();
                                        RealtimeOCRMainActivity2.this.switched = true;
                                        return;
                                    }
                                    return;
                                }
                                // The same character count was seen three times in a row: the text is stable.
                                RealtimeOCRMainActivity2.this.another_counter = RealtimeOCRMainActivity2.this.theCount = RealtimeOCRMainActivity2.this.themomentCount = -1;

                                // Cancelling the loop and setting state to 0 stop live scanning
                                // until message 121 turns it on again.
                                RealtimeOCRMainActivity2.this.cancelPendingRetry();
                                RealtimeOCRMainActivity2.this.state = 0;

                                LanguageNames speaker = RealtimeOCRMainActivity2.this.source;
                                if (speaker != null) {
                                    speaker.announce(RealtimeRecognizer.recognizedText, TextToSpeech.QUEUE_FLUSH, null);
                                }

                                // The recognizer's text is cleared after it is queued for speech.
                                // The follow-up phrase uses QUEUE_ADD, so it plays after the
                                // flushed announcement.
                                RealtimeRecognizer.reset();
                                if (speaker != null) {
                                    speaker.tts.speak(StringDecoder.decode(-386760831761189L), TextToSpeech.QUEUE_ADD, null);
                                }
                                return;
                            // Toggles live scanning only when a network is active. When offline,
                            // isNetworkAvailable shows a toast and the error is also spoken.
                            case 121:
                                if (!RealtimeOCRMainActivity2.isNetworkAvailable(RealtimeOCRMainActivity2.this)) {

                                    RealtimeOCRMainActivity2.this.source.announce(RealtimeOCRMainActivity2.this.getString(R.string.error_no_slow_internet2), TextToSpeech.QUEUE_FLUSH, null);
                                    return;
                                }

                                // Flips between 0 and 1.
                                RealtimeOCRMainActivity2.this.state = RealtimeOCRMainActivity2.this.state == 0 ? 1 : 0;
                                return;
                            case 122:

                                RealtimeOCRMainActivity2.this.showInfo();
                                return;
                            // Builds a fresh language picker on each request. languageNames and
                            // languageCodes are read by the same index, so the two lists must stay
                            // aligned.
                            case 123:

                                RealtimeOCRMainActivity2.this.showToast(StringDecoder.decode(-712538396130085L));
                                final Dialog dialog = new Dialog(RealtimeOCRMainActivity2.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.radiobutton_dialog);
                                RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
                                for (int i = 0; i < LanguageNames.languageNames.size(); i++) {
                                    RadioButton radioButton = new RadioButton(RealtimeOCRMainActivity2.this);
                                    radioButton.setText(LanguageNames.languageNames.get(i));
                                    radioGroup.addView(radioButton);
                                    String shortlang = LanguageNames.languageCodes.get(i);
                                    String item = LanguageNames.languageNames.get(i);
                                    radioButton.setOnClickListener(new LanguageSelectListener2(RealtimeOCRMainActivity2.this, shortlang, item, dialog));
                                    // matches treats the current code as a regular expression that
                                    // has to match the whole of shortlang.
                                    if (shortlang.matches(RealtimeOCRMainActivity2.the_languageName_short)) {
                                        radioButton.setChecked(true);
                                    }
                                }
                                dialog.show();
                                return;
                            case 131:
                                // The output screen opens only when the stored language name does
                                // not match the decoded pattern; do_output keeps it reopening on
                                // later 101 messages.
                                if (!RealtimeOCRMainActivity2.this.PREF_LANGUAGE.matches(StringDecoder.decode(-385485226474277L))) {
                                    RealtimeOCRMainActivity2.this.do_output = true;
                                    RealtimeOCRMainActivity2.openOutput(RealtimeOCRMainActivity2.this);
                                    return;
                                }
                                return;
                            case 132:
                                RealtimeOCRMainActivity2.this.startActivity(new Intent(RealtimeOCRMainActivity2.this, SavedOCRTextFilesActivity.class));
                                return;
                            // With fc starting at 1, the 19th tick reaches 20. After message 128
                            // sets fc to 0, the 20th tick does. Recognition starts only if
                            // scanning is on, a camera frame exists, the recognizer is idle and no
                            // image task is busy.
                            case 133:
                                RealtimeOCRMainActivity2.this.fc++;
                                if (RealtimeOCRMainActivity2.this.fc % 20 == 0 && RealtimeOCRMainActivity2.this.state == 1) {
                                    if ((CameraPreviewFragment.lastFrame != null && !RealtimeRecognizer.running ? !ImageTranslateTask.busy : false)) {
                                        StringDecoder.decode(-385510996278053L);
                                        Log.wtf(RealtimeOCRMainActivity2.TAG, StringDecoder.decode(-713826886318885L));
                                        RealtimeOCRMainActivity2.this.recognizer.frame = CameraPreviewFragment.lastFrame;
                                        // The frame is always treated as rotated by 90 degrees.
                                        RealtimeOCRMainActivity2.this.recognizer.rotation = 90;
                                        // Posting to workingHandler runs recognition on the
                                        // HandlerThread, so this thread keeps receiving messages
                                        // meanwhile.
                                        RealtimeOCRMainActivity2.this.workingHandler.post(RealtimeOCRMainActivity2.this.recognizer);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            case 134:
                                // Stores the preview size from the message; break falls through to
                                // the final return.
                                RealtimeOCRMainActivity2.this.textureview_size = (Size) message.obj;
                                StringDecoder.decode(-386455889083173L);
                                RealtimeOCRMainActivity2.this.textureview_size.getWidth();
                                break;
                            // Sends the last camera frame to an ImageTranslateTask. Any live loop
                            // is stopped first so its speech does not overlap the progress
                            // announcement. The final argument is 99 here and 98 in processImage.
                            case 136:
                                StringDecoder.decode(-385841708759845L);
                                if (RealtimeOCRMainActivity2.this.switched) {
                                    RealtimeOCRMainActivity2.this.source.stop();
                                    RealtimeOCRMainActivity2.this.cancelPendingRetry();
                                }
                                RealtimeOCRMainActivity2.this.source.announce(RealtimeOCRMainActivity2.this.getString(R.string.event_processing_image_wait), TextToSpeech.QUEUE_FLUSH, null);
                                RealtimeOCRMainActivity2.this.showProgress(RealtimeOCRMainActivity2.this.getString(R.string.event_processing_image_wait));
                                Log.wtf(RealtimeOCRMainActivity2.TAG, StringDecoder.decode(-713401684556581L));
                                // Setting busy before posting keeps message 133 from starting live
                                // recognition while the task waits in the queue.
                                ImageTranslateTask.busy = true;
                                RealtimeOCRMainActivity2.this.workingHandler.post(new ImageTranslateTask(RealtimeOCRMainActivity2.this.getApplicationContext(), RealtimeOCRMainActivity2.this.workerThread.getHandler(), CameraPreviewFragment.lastFrame, ImageTranslateTask.MODE_SHARE, RealtimeOCRMainActivity2.the_languageName_short, ImageTranslateTask.MODE_DETECT_TEXT, 0, App.appInfo.ocrFlag.booleanValue(), 99));
                                return;
                            case 465:
                                // Image task failure. The progress dialog is dismissed both before
                                // and after the message checks.
                                DialogUtils.dismiss(RealtimeOCRMainActivity2.this.dialog);
                                Exception ex = (Exception) message.obj;

                                if (ex != null) {
                                    if (ex.getMessage() != null) {
                                        ex.getMessage();
                                        String category = StringDecoder.decode(-387057184504613L);
                                        String label = StringDecoder.decode(-387250458032933L);
                                        // Analytics events are sent only when the app is not
                                        // debuggable.
                                        if (!App.isDebuggable) {
                                            RealtimeOCRMainActivity2.this.tracker.send(CommonUtils.eventBuilder(category, label).setAction(RealtimeOCRMainActivity2.TAG).build());
                                        }
                                        // Each substring test is separate, so a message that
                                        // contains several markers can show several toasts.
                                        if (ex.getMessage().contains(StringDecoder.decode(-387276227836709L))) {
                                            StringDecoder.decode(-387375012084517L);
                                            // isNetworkAvailable itself shows the toast when offline.
                                            RealtimeOCRMainActivity2.isNetworkAvailable(RealtimeOCRMainActivity2.this);
                                        }
                                        if (ex.getMessage().contains(StringDecoder.decode(-387692839664421L))) {
                                            StringDecoder.decode(-387757264173861L);
                                            RealtimeOCRMainActivity2.this.showToast(RealtimeOCRMainActivity2.this.getString(R.string.error_no_slow_internet2));
                                        }
                                        if (ex.getMessage().contains(StringDecoder.decode(-388040732015397L))) {
                                            StringDecoder.decode(-388130926328613L);
                                            RealtimeOCRMainActivity2.this.showToast(RealtimeOCRMainActivity2.this.getString(R.string.error_no_slow_internet2));
                                        }
                                        if (ex.getMessage().contains(StringDecoder.decode(-388435869006629L))) {
                                            RealtimeOCRMainActivity2.this.showToast(RealtimeOCRMainActivity2.this.getString(R.string.error_no_slow_internet2));
                                        }
                                        if (ex.getMessage().contains(StringDecoder.decode(-388470228744997L))) {
                                            StringDecoder.decode(-388569012992805L);
                                            RealtimeOCRMainActivity2.this.showToast(RealtimeOCRMainActivity2.this.getString(R.string.error_no_slow_internet2));
                                        }
                                    }
                                }
                                DialogUtils.dismiss(RealtimeOCRMainActivity2.this.dialog);
                                return;
                            case 466:
                                DialogUtils.dismiss(RealtimeOCRMainActivity2.this.dialog);
                                // Image task success. A null result, or one equal to the decoded
                                // marker, is announced as an empty image; anything else opens the
                                // output screen.
                                RealtimeOCRMainActivity2.result = (String) message.obj;
                                LanguageNames announcer = RealtimeOCRMainActivity2.this.source;
                                if (RealtimeOCRMainActivity2.result == null) {
                                    if (announcer != null) {
                                        announcer.announce(RealtimeOCRMainActivity2.this.getString(R.string.event_nothing_in_image), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    return;
                                } else if (RealtimeOCRMainActivity2.result.equals(StringDecoder.decode(-573780887698213L))) {
                                    if (announcer != null) {
                                        announcer.announce(RealtimeOCRMainActivity2.this.getString(R.string.event_nothing_in_image), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    return;
                                } else {

                                    // Re-arms the spoken menu so it plays when the user comes back
                                    // from the output screen.
                                    RealtimeOCRMainActivity2.this.init_speech = true;
                                    RealtimeOCRMainActivity2.openOutput(RealtimeOCRMainActivity2.this);
                                    return;
                                }
                            case 101: {
                                // The menu is spoken here only after the one-time info has been
                                // acknowledged; otherwise showInfo's OK button speaks it.
                                if (RealtimeOCRMainActivity2.this.init_speech && App.appInfo.oneTimeInfoShown) {
                                    RealtimeOCRMainActivity2.speakMenu(RealtimeOCRMainActivity2.this);
                                    RealtimeOCRMainActivity2.this.init_speech = false;
                                }
                                if (RealtimeOCRMainActivity2.this.do_output) {
                                    RealtimeOCRMainActivity2.openOutput(RealtimeOCRMainActivity2.this);
                                }
                                return;
                            }
                            case 126: {
                                // Request code 6349 is handled in onActivityResult, which reads
                                // the chosen path from GalleryActivity.EXTRA_PATH.
                                RealtimeOCRMainActivity2.this.startActivityForResult(new Intent(RealtimeOCRMainActivity2.this, GalleryActivity.class), 6349);
                                return;
                            }
                            case 128: {
                                // Stops live scanning: state and the tick counter are reset,
                                // speech is stopped, and any running loop is cancelled.
                                RealtimeOCRMainActivity2.this.state = 0;
                                RealtimeOCRMainActivity2.this.fc = 0;
                                StringDecoder.decode(-386215370914597L);
                                RealtimeOCRMainActivity2.this.source.stop();
                                if (RealtimeOCRMainActivity2.this.switched) {
                                    RealtimeOCRMainActivity2.this.cancelPendingRetry();
                                }
                                return;
                            }
                            case 7874: {
                                StringDecoder.decode(-386932630453029L);
                                // Shows a dialog that cannot be cancelled, with a button that
                                // opens Google Play services and a cancel button; both are handled
                                // by their listeners.
                                new AlertDialog.Builder(RealtimeOCRMainActivity2.this)
                                        .setMessage(RealtimeOCRMainActivity2.this.getString(R.string.EVENT_NO_FACE_LIBRARY)
                                                + StringDecoder.decode(-713616432921381L)
                                                + RealtimeOCRMainActivity2.this.getString(R.string.message_open_gms))
                                        .setPositiveButton(R.string.button_open_google_play_services,
                                                new ExternalLinkClickListener(RealtimeOCRMainActivity2.this))
                                        .setNegativeButton(R.string.button_cancel,
                                                new CancelClickListener(RealtimeOCRMainActivity2.this))
                                        .setCancelable(false).show();
                                return;
                            }
                        }
                        return;
                    }
                };
                // Wakes any thread blocked in getHandler. Looper.loop runs after the lock is
                // released and blocks until onDestroy quits this looper.
                notifyAll();
            }
            Looper.loop();
        }

        // Blocks until the looper thread has created its handler.
        public synchronized Handler getHandler() {
            // The loop re-checks after every wakeup, and an interruption is ignored, so the caller
            // always gets a non-null handler.
            while (this.handler == null) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            return this.handler;
        }
    }

    /**
     * Inflates the custom toast layout with the activity's toast root view and shows it for the
     * long duration through CommonUtils.
     */
    public void showToast(String message) {
        Context context = getApplicationContext();
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ((TextView) layout.findViewById(R.id.text)).setText(message);
        Toast toast = new Toast(context);
        CommonUtils.showCustomToast(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Sliding window of the last three nonzero character counts, oldest to newest, where -1 marks
     * an empty slot; message 7873 reads and shifts it.
     */
    public int another_counter = -1;
    public int theCount = -1;
    public int themomentCount = -1;

    /**
     * Reads the whole file into bytes and passes them to processImage. When opening or reading
     * fails, the stack trace is only printed, so no progress dialog or announcement appears. The
     * stream is closed in finally on every path.
     */
    public final void translateFromLocalImage(String path) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            processImage(ResponseCodes.readBytes(fileInputStream));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    /**
     * This dialog cannot be dismissed without OK. OK stores the one-time flag and speaks the menu
     * if it is still owed.
     */
    public final void showInfo() {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_OCR_one_time_info).setMessage(R.string.message_OCR_one_time_info2).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                App.appInfo.setOneTimeInfoShown(true);
                RealtimeOCRMainActivity2 activity = RealtimeOCRMainActivity2.this;
                if (activity.init_speech) {
                    RealtimeOCRMainActivity2.speakMenu(activity);
                    RealtimeOCRMainActivity2.this.init_speech = false;
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Re-arms the menu, drops the speech helper (onResume creates a new one), resets the
        // recognizer counter and cancels any running loop.
        this.init_speech = true;
        this.source.stop();
        this.source = null;
        RealtimeRecognizer.counter = 0;
        cancelPendingRetry();
    }

    /**
     * Each call creates and shows a new spinner dialog and replaces the field.
     */
    public final void showProgress(String message) {
        this.dialog = new ProgressDialog(this);
        this.dialog.setMessage(message);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog.setIndeterminate(true);
        this.dialog.show();
    }

    /**
     * Returns true only when active network info exists and reports connected. A null network info
     * counts as offline, and every false result also shows the no-internet toast.
     */
    public static boolean isNetworkAvailable(RealtimeOCRMainActivity2 activity) {
        StringDecoder.decode(-712937828088613L);
        boolean isAvailable = false;
        NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(StringDecoder.decode(-713131101616933L))).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        if (!isAvailable) {
            activity.showToast(activity.getResources().getString(R.string.error_no_slow_internet2));
        }
        return isAvailable;
    }

    /**
     * QUEUE_ADD places the menu after any speech already queued. It needs activity.source to be
     * non-null.
     */
    public static void speakMenu(RealtimeOCRMainActivity2 activity) {
        String text = StringDecoder.decode(-711378754960165L);
        activity.source.tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * Same pipeline as message 136, but with encoded bytes from a file; tagged 98, it posts its
     * result back as message 465 or 466 through the worker handler.
     */
    public final void processImage(byte[] encodedImage) {
        // A running live loop is stopped first so its speech does not overlap the processing
        // announcement.
        if (this.switched) {
            this.source.stop();
            cancelPendingRetry();
        }

        if (this.source != null) {
            this.source.announce(getString(R.string.event_processing_image_wait), TextToSpeech.QUEUE_FLUSH, null);
        }
        showProgress(getString(R.string.event_processing_image_wait));
        Log.wtf(TAG, StringDecoder.decode(-713629317823269L));
        ImageTranslateTask.busy = true;


        this.workingHandler.post(new ImageTranslateTask(getApplicationContext(), this.workerThread.getHandler(), encodedImage, ImageTranslateTask.MODE_SHARE, the_languageName_short, ImageTranslateTask.MODE_DETECT_TEXT, 0, App.appInfo.ocrFlag.booleanValue(), 98));
    }

    /**
     * Opens OcrOutputActivity4 with the static result as last set and the current language code.
     * When it is reached from messages 131 or 101 before any image task succeeds, the text extra
     * is whatever result already holds, possibly null.
     */
    public static void openOutput(RealtimeOCRMainActivity2 activity) {
        StringDecoder.decode(-711653632867109L);
        StringDecoder.decode(-711846906395429L);
        StringDecoder.decode(-711945690643237L);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(-712065949727525L));
        CommonUtils.appendDecoded(builder, LanguageNames.language, -712293582994213L);
        LanguageNames src = activity.source;
        if (src != null) {
            builder.append(src.currentText).toString();
        }

        Intent intent = new Intent(activity, OcrOutputActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putString(OcrOutputActivity4.KEY_TEXT, RealtimeOCRMainActivity2.result);
        bundle.putString(OcrOutputActivity4.KEY_LANGUAGE, RealtimeOCRMainActivity2.the_languageName_short);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Removes the stored loop from the worker handler's queue and clears switched, so the next
     * unstable count can start a fresh loop. getHandler blocks until the worker handler exists.
     */
    public void cancelPendingRetry() {
        this.workerThread.getHandler().removeCallbacks(this.pendingRetry);
        this.pendingRetry = null;
        this.switched = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Request 6348 resolves the returned content URI to a file path through a one-column
            // query. An empty or null cursor throws, and the catch below turns that into a toast.
            if (requestCode == 6348 && resultCode == RESULT_OK && intent != null) {
                String[] projection = {StringDecoder.decode(-712654360247077L)};
                Cursor cursor = getContentResolver().query(intent.getData(), projection, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));

                cursor.close();
                translateFromLocalImage(path);
            } else if (requestCode == 6349 && resultCode == RESULT_OK && intent != null) {
                translateFromLocalImage(intent.getStringExtra(GalleryActivity.EXTRA_PATH));
            } else {
                Toast.makeText(this, StringDecoder.decode(-712727374691109L), Toast.LENGTH_LONG).show();
            }
        } catch (Exception unused) {
            Toast.makeText(this, StringDecoder.decode(-712834748873509L), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_ocrmain2);
        // The worker thread is started before any getHandler call below; otherwise those calls
        // would block forever.
        this.workerThread = new OcrWorkerThread();
        this.workerThread.start();
        // The HandlerThread is named from TAG plus a decoded suffix; its looper exists once start
        // returns, so getLooper can be used right away.
        HandlerThread handlerThread = new HandlerThread(CommonUtils.buildDecoded(new StringBuilder(), TAG, -714136123964197L));
        handlerThread.start();
        this.workingHandler = new Handler(handlerThread.getLooper());

        new File(StringDecoder.decode(-711310035483429L));
        this.app = (App) getApplicationContext();
        // Settings are created on first use and shared through App.appInfo by every activity that
        // reads it.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        if (!App.appInfo.oneTimeInfoShown) {
            showInfo();
            this.init_speech = true;
        }
        this.PREF_LANGUAGE = App.appInfo.languageName;
        the_languageName_short = App.appInfo.languageCode;
        // The recognizer is given the worker handler, so its reports arrive as messages on
        // OcrWorkerThread.
        this.recognizer = RealtimeRecognizer.getInstance(getApplicationContext(), this.workerThread.getHandler());
        // On a restore the fragment manager re-adds the existing fragment, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            this.iSee_master = new CameraPreviewFragment();
            this.iSee_master.putSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.MODE_OCR);
            this.iSee_master.putSetting(CameraPreviewFragment.KEY_OPTION, CameraPreviewFragment.OPTION_ENABLED);
            // Camera fragment events reach the worker handler through this field.
            this.iSee_master.messageHandler = this.workerThread.getHandler();
            getFragmentManager().beginTransaction().replace(R.id.container, this.iSee_master).commit();
        }
        this.tracker = this.app.getTracker();
        ActivityHelper.checkPermissions(202, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting both loopers ends both threads' loops, and messages or tasks still queued are
        // dropped.
        this.workerThread.getHandler().getLooper().quit();
        this.workingHandler.getLooper().quit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Live scanning always starts off when the screen returns.
        this.state = 0;

        this.char_count = StringDecoder.decode(-712924943186725L) + getString(R.string.item_chars);
        // A new speech helper is created on every resume for the current language, since onPause
        // discards the old one.
        this.source = LanguageNames.getInstance(getApplicationContext(), this.workerThread.getHandler(), the_languageName_short);
        if (LanguageNames.ready && this.init_speech) {

            // The Handler is created on the UI thread, so the menu is spoken there after 2
            // seconds. The null check covers a pause that happens during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RealtimeOCRMainActivity2.this.source == null) {
                        return;
                    }
                    RealtimeOCRMainActivity2.speakMenu(RealtimeOCRMainActivity2.this);
                    RealtimeOCRMainActivity2.this.init_speech = false;
                }
            }, 2000L);
        }

        // The language dialog is built once per activity instance and reused. Unlike message 123,
        // it takes names from getLanguageNames and preselects by exact name.
        if (this.languageDialog == null) {
            this.languageDialog = new Dialog(this);
            this.languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.languageDialog.setContentView(R.layout.radiobutton_dialog);
            RadioGroup radioGroup = this.languageDialog.findViewById(R.id.radio_group);
            ArrayList<String> names = LanguageNames.getLanguageNames();
            for (int i = 0; i < names.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                String item = names.get(i);
                radioButton.setText(item);
                radioGroup.addView(radioButton);
                String shortlang = LanguageNames.languageCodes.get(i);
                // LanguageSelectListener takes name then code, while LanguageSelectListener2 in
                // message 123 takes code then name.
                radioButton.setOnClickListener(new LanguageSelectListener(this, item, shortlang));
                // Preselection uses equals, so PREF_LANGUAGE must be exactly the whole name.
                if (item.equals(this.PREF_LANGUAGE)) {
                    radioButton.setChecked(true);
                }
            }
        }
    }
}
