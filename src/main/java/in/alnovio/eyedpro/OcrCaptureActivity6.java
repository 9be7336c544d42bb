/*
 * Runs a camera OCR screen that speaks its status aloud and hands recognized text to a results
 * screen. A camera preview fragment and other components post numbered messages to the handler of
 * ProcessingThread, a looper thread that reacts by queuing recognition work on a second looper
 * thread behind workHandler, by speaking through ocrEngine, or by opening other screens. A
 * successful recognition (message 466) stores the text and its phone, email and web matches in
 * static fields, which openResults then copies into the intent for OcrOutputActivity4. The
 * pendingStart flag is shared by onCreate, onResume, onPause, the info dialog and message 101 to
 * decide whether the spoken start hint is still due. ProcessingThread must be started before
 * getHandler is called, because getHandler blocks until run has created the handler.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import unnamed.FrameConverter;
import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.GuidanceDialogListener;
import unnamed.AppContextProvider;
import unnamed.Analytics;
import unnamed.EmptyDialogClickListener;
import unnamed.ExternalLinkClickListener;
import unnamed.ImageTranslateTask;
import unnamed.SaveFileTask;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.MathUtils;
import unnamed.PermissionCallback;
import unnamed.RealtimeRecognizer;
import unnamed.ResponseCodes;
import unnamed.CameraPreviewFragment;
import unnamed.LanguageNames;

public class OcrCaptureActivity6 extends AppCompatActivity {


    /**
     * Static tag. It serves as the Log.wtf tag, as the prefix of the work thread's name in
     * onCreate, and as the action of the failure event sent in message 465.
     */
    public static String logTag = StringDecoder.decode(-199689236216613L);
    /**
     * Replaced in onCreate by App.settings.ocrLanguageName. Message 131 matches it against a
     * pattern to decide whether opening results must wait for the speech engine.
     */
    public String activeMode = StringDecoder.decode(-193465828604709L);
    /**
     * Set by message 131 when results are due but LanguageNames.ready is false. Message 101 checks
     * it and opens the results screen.
     */
    public boolean showResult = false;
    /**
     * Static so the static openResults can put it in the results intent. It is refreshed from
     * settings in onCreate and onResume and replaced by message 469 when the user picks another
     * language.
     */
    public static String languageCode = StringDecoder.decode(-199775135562533L);
    /**
     * Speech engine used for every spoken message and stopped in onPause and messages 123 and 128.
     * It is fetched again in onResume and in message 131, so other code must not keep an older
     * reference.
     */
    public LanguageNames ocrEngine;
    /**
     * Empty parameter map passed to speak by message 177 and by both speak calls in detectCorners.
     */
    public HashMap<String, String> messageParams = new HashMap<>();
    /**
     * Handler on the HandlerThread started in onCreate. The recognizer, SaveFileTask and most
     * ImageTranslateTask runs are posted here so they stay off the processing thread. onDestroy
     * quits its looper.
     */
    public Handler workHandler;
    /**
     * Filled only by message 134 from msg.obj. Frame conversion in message 133 reads
     * CameraPreviewFragment.previewSize instead.
     */
    public Size previewSize;
    /**
     * Intermediate images of detectCorners in pipeline order: full rotated frame, downscaled copy,
     * gray, blurred, and Canny edges. All are replaced on each call.
     */
    public Mat sourceImage;
    public Mat resizedImage;
    public Mat grayImage;
    public Mat blurredImage;
    public Mat edgeImage;
    /**
     * Holds the dilated edge map, not a warped image. Both the contour search and the Hough line
     * search in detectCorners run on it.
     */
    public Mat warpedImage;
    /**
     * Divisor applied to both sides of the frame in detectCorners. It is clamped to at least 1 so
     * small frames are neither divided by zero nor enlarged.
     */
    public int scaleFactor;

    /**
     * Counts message 133 ticks, so only every 20th frame is considered for real-time recognition.
     * Message 128 resets it to 0.
     */
    public int frameCount = 1;
    /**
     * True while the spoken start hint is still due. It is cleared once the hint is spoken or an
     * image is sent for OCR. It is set again in onPause and when results open, so the hint repeats
     * on the next visit.
     */
    public boolean pendingStart = true;
    public Tracker tracker;
    /**
     * Counts capture presses in real-time mode. At 1, message 133 runs live recognition. At 2,
     * message 121 sends the last frame for full OCR and resets the count. onResume and message 128
     * also reset it.
     */
    public int captureCount = 0;
    /**
     * Output of findContours in detectCorners, searched for the largest area.
     */
    public List<MatOfPoint> contours;
    /**
     * Line intersections found by detectCorners, each kept at least 80 pixels from the others. It
     * is cleared at the start of every call, and its size decides the spoken corner count.
     */
    public ArrayList<Point> cornerPoints = new ArrayList<>();
    public ProcessingThread processingThread;
    public CameraPreviewFragment cameraFragment;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public File outputFile;
    public App app;
    /**
     * Static recognition results. Message 466 writes them and the static openResults reads them,
     * so the last successful result is what any later openResults call sends.
     */
    public static String ocrText = null;
    public static ArrayList<String> phoneNumbers = new ArrayList<>();
    public static ArrayList<String> emailAddresses = new ArrayList<>();
    public static ArrayList<String> webDomains = new ArrayList<>();

    /**
     * Created in onCreate and recreated in message 466 if it is null before user stats are
     * updated.
     */
    public FirebaseDBHelper database;
    /**
     * The spinner shown while an image is processed. While it is showing, message 121 ignores
     * capture presses. It is dismissed on pause, on destroy and when a result or failure arrives.
     */
    public ProgressDialog progressDialog;

    /**
     * Receives the permission request result, or a direct call with 0 from onResume when
     * permissions are already held. Non-zero codes go on to the superclass handler. Code 0 returns
     * without calling it.
     */
    public PermissionCallback permissionCallback = new PermissionCallback(this) {
        @Override
        public void onResult(int requestCode) {
            if ((requestCode != 0)) {
                super.onResult(requestCode);
                return;
            }

            String str = logTag;
            StringDecoder.decode(-608243705281317L);
        }
    };


    /**
     * Displays a toast notification.
     *
     * @param string Message for the toast.
     */
    public void showToast(final String string) {

        // Inflates the custom toast layout, using the root view found in the current content as
        // the parent for layout parameters.
        LayoutInflater inflater = getLayoutInflater();
        final View toastLayout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        // Screen readers get the message text as the content description of every accessibility
        // event from the views that use this delegate.
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(string);
            }
        };
        // View object has a delegate field that is an object that implements this interface
        toastLayout.setAccessibilityDelegate(delegate);
        final TextView text = (TextView) toastLayout.findViewById(R.id.text);
        text.setText(string);
        // The text view gets the same delegate so an event from either view announces the message.
        text.setAccessibilityDelegate(delegate);

        Toast toast = new Toast(getApplicationContext());
        // The custom view and long duration are applied inside CommonUtils, which also shows the
        // toast.
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, toastLayout);
    }

    /**
     * Initiates all needed actions and configurations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen, starts both worker threads, loads settings and attaches the camera
        // fragment. The processing thread must be running before the fragment is given its
        // handler.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ocr_capture6);


        toolbar = (Toolbar) findViewById(R.id.toolbarCamera);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // A round close icon replaces the usual back arrow. Pressing it reaches the
        // android.R.id.home branch of onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_button_round);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeActionContentDescription(StringDecoder.decode(-193560317885221L));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Starts the thread whose run method creates the message handler. Every later getHandler
        // call waits until that has happened.
        processingThread = new ProcessingThread();
        processingThread.start();

        // A separate looper thread whose name starts with logTag. Its handler is workHandler,
        // which runs recognition and file saving.
        HandlerThread thread = new HandlerThread(CommonUtils.appendStringAndLong(
                new StringBuilder(),
                logTag, -199646286543653L));
        thread.start();
        workHandler = new Handler(thread.getLooper());

        outputFile = new File(StringDecoder.decode(-193491598408485L));
        app = (App) this.getApplicationContext();

        database = new FirebaseDBHelper(this);

        // App.settings is static and is created here only if no earlier screen created it. Later
        // lines and every message case read it.
        if (App.settings == null) {
            App.settings = new AppSettings(
                    new AppContextProvider(getApplicationContext()),
                    getApplicationContext());
        }
        // On first use, the info dialog is shown and pendingStart stays true. Pressing OK in the
        // dialog then speaks the start hint.
        if (!App.settings.ocrInfoShown) {
            showOneTimeInfoDialog();
            pendingStart = true;
        }
        activeMode = App.settings.ocrLanguageName;
        languageCode = App.settings.ocrLanguage;
        cameraFragment = new CameraPreviewFragment();

        // The fragment starts in one-time mode, so a capture press (message 121) takes a single
        // picture. showStartHint and message 121 compare against this mode.
        cameraFragment.setSetting(CameraPreviewFragment.KEY_MODE, CameraPreviewFragment.MODE_ONE_TIME);
        cameraFragment.setSetting(CameraPreviewFragment.KEY_OPTION, CameraPreviewFragment.OPTION_DEFAULT);
        // Blocks briefly if the processing thread has not yet created its handler. The fragment
        // sends its messages there.
        cameraFragment.messageHandler = processingThread.getHandler();


        String tag = CameraPreviewFragment.TAG;
        // Uses the framework fragment manager, not the support one, to place the preview in the
        // container view.
        getFragmentManager().beginTransaction().replace(R.id.container, cameraFragment).commit();
        tracker = app.getTracker();
        // Screen id 201 is also the feature id logged and counted in message 466.
        ActivityHelper.registerScreen(201, this);
    }

    /**
     * Navigates up to the parent activity when the close button is pressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close button is handled here. All other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // With CLEAR_TOP and SINGLE_TOP, an existing parent instance is brought forward
                // and the screens above it are removed, instead of a new parent being stacked.
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(this, upIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Checks permissions, prepares the speech engine and announces the start hint after a delay.
    @Override
    public void onResume() {
        super.onResume();

        // Without permissions, the callback runs when the user answers. With them, it is called at
        // once with 0.
        if (!MathUtils.hasPermissions()) {
            StringDecoder.decode(-195621902187301L);
            MathUtils.requestPermissions(StringDecoder.decode(-195944024734501L), this, permissionCallback);
        } else {
            StringDecoder.decode(-195974089505573L);
            permissionCallback.onResult(0);
        }
        // Settings may have changed while the screen was hidden, so the language and the press
        // counter are refreshed on each resume.
        languageCode = App.settings.ocrLanguage;
        captureCount = 0;
        StringDecoder.decode(-196175952968485L);
        getString(R.string.item_chars);
        // Fetches the speech engine for the current language and gives it the processing thread's
        // handler.
        ocrEngine = LanguageNames.getInstance(getApplicationContext(),
                processingThread.getHandler(),
                languageCode);

        LanguageNames languageNames = ocrEngine;
        Objects.requireNonNull(languageNames);
        // The hint is spoken here only if the engine is already ready and the hint is still due.
        // Otherwise message 101 speaks it, and it checks pendingStart as well.
        if (LanguageNames.ready && pendingStart) {
            LanguageNames languageNames2 = ocrEngine;
            // Settings are reloaded before the locale is chosen, so the spoken hint uses current
            // names.
            App.settings.reload();

            Locale localeResource = languageNames2.getLocale(languageCode);
            ocrEngine.locale = localeResource;
            // Runs on the main looper 2000 ms later. It clears pendingStart only after the hint
            // has been spoken, so a pause within those two seconds still gets a hint on the next
            // resume.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    showStartHint(OcrCaptureActivity6.this);
                    pendingStart = false;
                }
            }, 2000);

        }
    }

    @Override
    public void onPause() {
        // Dismissing before the window goes away avoids a dialog left over its activity.
        // pendingStart is set so the hint is spoken again on the next resume, and speech stops.
        DialogUtils.dismiss(progressDialog);
        super.onPause();
        pendingStart = true;
        ocrEngine.stop();
    }

    @Override
    public void onDestroy() {
        DialogUtils.dismiss(progressDialog);
        // Both loopers are quit so their threads end. getHandler returns at once here because the
        // handler exists by now. Work still queued on either looper is dropped.
        processingThread.getHandler().getLooper().quit();
        workHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void logEvent(String categoryId, String event, String label) {
        // Events are sent only outside debug mode. Note the argument order CommonUtils expects:
        // label first, then category and event.
        if (!App.debugMode) {
            CommonUtils.sendLabeledEvent(label, categoryId, event, tracker);
        }


    }

    /**
     * Checks for network connectivity and prompts a correct alert message.
     *
     * @return Boolean; Whether there is a network connection or not.
     */
    public static boolean checkNetwork(OcrCaptureActivity6 context) {
        // Static so the processing thread can call it with the activity. It returns false and
        // shows the connection toast when there is no active network or it is not connected.
        StringDecoder.decode(-196188837870373L);
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(-196382111398693L));
        // Returns null when there is no default network, which counts as not connected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnected());
        if (!isConnected) {
            context.showToast(context.getResources().getString(R.string.error_no_slow_internet2));
        }
        return isConnected;
    }

    //Shows Dialog on first app use
    public final void showOneTimeInfoDialog() {

        // The dialog cannot be cancelled, so the user must press OK. That stores the shown flag
        // and speaks the start hint if it is still due.
        new AlertDialog.Builder(this)

                .setTitle(R.string.dialog_OCR_one_time_info)
                .setMessage(R.string.message_OCR_one_time_info)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.settings.setOcrInfoShown(true);
                        if (pendingStart) {
                            showStartHint(OcrCaptureActivity6.this);
                            pendingStart = false;
                        }

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Looper thread that owns the message handler for this screen. getHandler and run meet on this
     * object's monitor, so callers never see a null handler.
     */
    public class ProcessingThread extends Thread {
        public Handler handler;

        public synchronized Handler getHandler() {
            // Loops in case of spurious wakeups. An interrupt is ignored and the wait continues
            // until run publishes the handler.
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            return handler;
        }

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            // The looper must be prepared before the Handler is built, so the handler is bound to
            // this thread and not to the caller's.
            Looper.prepare();

            // Creating the handler and calling notifyAll under the same monitor that getHandler
            // waits on means a waiter cannot miss the wakeup.
            synchronized (this) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        switch (msg.what) {
                            // In the mode matched here, results wait for the speech engine. If it
                            // is not ready, showResult is set and message 101 opens the results
                            // later. The other branch opens results at once and clears
                            // showResult.
                            case 131:
                                //Open results once the speech engine is ready
                                if (activeMode.matches(StringDecoder.decode(-680339026311973L))) {
                                    // With no language code, nothing opens and showResult keeps
                                    // its previous value.
                                    if (languageCode != null) {
                                        // Fetches the engine again with this thread's handler, and
                                        // reads its ready flag to decide between opening now and
                                        // deferring to message 101.
                                        ocrEngine = LanguageNames.getInstance(
                                                getApplicationContext(),
                                                ProcessingThread.this.handler,
                                                languageCode);

                                        LanguageNames languageNames = ocrEngine;
                                        Objects.requireNonNull(languageNames);
                                        if (LanguageNames.ready) {
                                            showResult = false;
                                            openResults(OcrCaptureActivity6.this);

                                        } else {
                                            showResult = true;
                                        }


                                    } else {
                                        StringDecoder.decode(-680364796115749L);

                                        StringDecoder.decode(-680390565919525L);

                                    }
                                } else {
                                    showResult = false;
                                    openResults(OcrCaptureActivity6.this);
                                }
                                break;
                            // Speaks the start hint if it is still due and the first-use dialog
                            // has already been confirmed. It then opens the results that message
                            // 131 deferred.
                            case 101:
                                if (pendingStart) {
                                    if (App.settings.ocrInfoShown) {
                                        showStartHint(OcrCaptureActivity6.this);
                                        pendingStart = false;
                                    }


                                }
                                if (showResult) {
                                    openResults(OcrCaptureActivity6.this);
                                }
                                break;

                            // Opens the system image picker. Request code 6348 tells
                            // onActivityResult to read the picked image's file path.
                            case 126:
                                startActivityForResult(
                                        new Intent(
                                                StringDecoder.decode(-194672714414885L),
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                        6348);
                                break;
                            case 132:
                                startActivity(
                                        new Intent(OcrCaptureActivity6.this, SavedOCRTextFilesActivity.class));
                                break;
                            // Opens the engine list with the current language and a fixed extra.
                            // Speech stops first, and this screen finishes, so returning means a
                            // fresh instance.
                            case 123:

                                Intent intent = new Intent(OcrCaptureActivity6.this, EngineList.class);

                                logEvent(StringDecoder.decode(-194788678531877L),
                                        StringDecoder.decode(-194883167812389L),
                                        StringDecoder.decode(-194990541994789L));
                                intent.putExtra(
                                        StringDecoder.decode(-195046376569637L),
                                        languageCode);
                                intent.putExtra(
                                        StringDecoder.decode(-195097916177189L),
                                        StringDecoder.decode(-195170930621221L));
                                ocrEngine.stop();

                                startActivity(intent);
                                finish();
                                break;

                            case 122:
                                showOneTimeInfoDialog();
                                break;

                            // Returns to idle: both counters are cleared, so real-time recognition
                            // stops until the next press, and any speech is cut off.
                            case 128:
                                captureCount = 0;
                                frameCount = 0;
                                StringDecoder.decode(-682477920025381L);
                                ocrEngine.stop();
                                break;

                            case 134:
                                // msg.obj must be a Size, or the cast throws on this thread.
                                previewSize = (Size) msg.obj;
                                StringDecoder.decode(-682718438193957L);
                                previewSize.getWidth();
                                String tag = CameraPreviewFragment.TAG;
                                break;

                            case 133:
                                // Pre-increment, so with frameCount starting at 1 the checks run
                                // at counts 20, 40 and so on. After message 128 sets it to 0, the
                                // first check is again at 20.
                                if (++frameCount % 20 == 0) {
                                    // Live recognition runs only after the first real-time press,
                                    // and only when a frame exists and neither the fragment nor a
                                    // translate task is busy.
                                    if (captureCount == 1) {
                                        if (CameraPreviewFragment.lastImage != null
                                                && !CameraPreviewFragment.frameBusy
                                                && !ImageTranslateTask.busy) {

                                            StringDecoder.decode(-681253854346021L);
                                            // The on-device recognizer reads the preview frame and answers with 7873 or 7874.
                                            RealtimeRecognizer recognizer = RealtimeRecognizer.getInstance(getApplicationContext(), ProcessingThread.this.handler);
                                            // The raw preview bytes are converted with the
                                            // fragment's current preview size. Rotation 90 is set
                                            // before the recognizer is posted to the work thread.
                                            recognizer.frame = new FrameConverter()
                                                    .convert(CameraPreviewFragment.lastImage,
                                                            CameraPreviewFragment.previewSize.getWidth(),
                                                            CameraPreviewFragment.previewSize.getHeight());
                                            recognizer.rotation = 90;
                                            workHandler.post(recognizer);
                                        }
                                    }
                                }

                                break;

                            case 121:
                                // A showing progress dialog means an image is already being
                                // processed, so the press is ignored.
                                if ((progressDialog != null) && progressDialog.isShowing()) //Don't do anything if dialog showing
                                {
                                    break;
                                } else if (checkNetwork(OcrCaptureActivity6.this) && cameraFragment != null) {
                                    // One-time mode takes a picture at once. Real-time mode counts
                                    // presses: the first turns on live recognition in message 133,
                                    // the second sends the last frame for full OCR.
                                    if (cameraFragment.getSetting(CameraPreviewFragment.KEY_MODE)
                                            .equals(CameraPreviewFragment.MODE_ONE_TIME)) {
                                        cameraFragment.capture();
                                    } else if (cameraFragment.getSetting(CameraPreviewFragment.KEY_MODE)
                                            == CameraPreviewFragment.MODE_REAL_TIME) {
                                        captureCount++;
                                        StringDecoder.decode(-680648263957285L);
                                        if (captureCount == 2) {
                                            if (CameraPreviewFragment.lastFrame != null) {

                                                if (ImageTranslateTask.busy == false) {
                                                    // The counter is reset before the task starts, so
                                                    // the next press starts a new cycle.
                                                    captureCount = 0;
                                                    showProgress(getString(R.string.event_processing_image_wait));
                                                    StringDecoder.decode(-680893077093157L);
                                                    ocrEngine.speak(getString(
                                                            R.string.event_processing_image_wait),
                                                            TextToSpeech.QUEUE_FLUSH, null);
                                                    // In debug mode, the frame is also saved to external
                                                    // storage on the work thread before recognition.
                                                    if (App.debugMode) {

                                                        StringDecoder.decode(-196549615123237L);
                                                        outputFile = new File(
                                                                Environment.getExternalStorageDirectory() + StringDecoder.decode(-196867442703141L));

                                                        workHandler.post(new SaveFileTask(CameraPreviewFragment.lastFrame,
                                                                outputFile));
                                                    }

                                                    Log.wtf(logTag, StringDecoder.decode(-196961931983653L));
                                                    // The flag is set before posting, so message 133 and
                                                    // later presses see the task as busy at once.
                                                    ImageTranslateTask.busy = true;
                                                    workHandler.post(new ImageTranslateTask(
                                                            getApplicationContext(),
                                                            processingThread.getHandler(),
                                                            CameraPreviewFragment.lastFrame,
                                                            ImageTranslateTask.sourceType,
                                                            languageCode,
                                                            ImageTranslateTask.outputType,
                                                            0,
                                                            App.settings.ocrOption));

                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Without a connection or fragment, the error is spoken
                                    // instead of shown, so it reaches users who cannot see the
                                    // screen.
                                    ocrEngine.speak(getString(R.string.error_no_slow_internet2),
                                            TextToSpeech.QUEUE_FLUSH, null);
                                }
                                break;

                            case 466:
                                // Success path. It counts feature 201 for the user, closes the
                                // spinner and keeps the text for openResults.
                                Analytics.logFeatureUse(201, null);
                                if (database == null) {
                                    database = new FirebaseDBHelper(OcrCaptureActivity6.this);
                                }
                                database.updateUserStat(App.settings.userId, 201);
                                StringDecoder.decode(-684895986613029L);
                                StringDecoder.decode(-684921756416805L);

                                DialogUtils.dismiss(progressDialog);
                                String text = (String) msg.obj;
                                ocrText = text;


                                //Find all phone numbers
                                phoneNumbers.clear();
                                // A null result is matched as an empty string, so all three lists
                                // end up empty without throwing.
                                Matcher matcher = android.util.Patterns.PHONE.matcher(text == null ? "" : text);
                                while (matcher.find()) {

                                    String str = matcher.group(0);
                                    // A phone match that does not contain a fixed marker gets a
                                    // fixed prefix before it is stored.
                                    if (!str.contains(StringDecoder.decode(-196437945973541L))) {
                                        str = StringDecoder.decode(-196446535908133L) + str;
                                    }

                                    phoneNumbers.add(str);
                                }

                                //Find all email addresses
                                emailAddresses.clear();
                                matcher = android.util.Patterns.EMAIL_ADDRESS.matcher(text == null ? "" : text);
                                while (matcher.find()) {

                                    // Email matches are stored exactly as found.
                                    String addressMatch = matcher.group(0);
                                    emailAddresses.add(addressMatch);
                                }

                                //Find all web addresses
                                webDomains.clear();
                                // The web pattern is compiled on every result. Each match gets a
                                // fixed suffix before it is stored.
                                Pattern pattern = Pattern.compile(StringDecoder.decode(-196455125842725L));
                                Pattern patternDomains = android.util.Patterns.DOMAIN_NAME;
                                String inputStr = text == null ? "" : text;
                                matcher = pattern.matcher(inputStr);
                                while (matcher.find()) {
                                    String addressMatch = matcher.group(0) + StringDecoder.decode(-196541025188645L);
                                    webDomains.add(addressMatch);
                                }

                                // Speech reports an empty image both for null text and for the
                                // result ImageTranslateTask gives when it found no text. Any other
                                // text opens the results screen.
                                if (text == null) {
                                    ocrEngine.speak(getString(R.string.event_nothing_in_image),
                                            TextToSpeech.QUEUE_FLUSH, null);
                                } else if (text.equals(StringDecoder.decode(-573780887698213L))) {

                                    ocrEngine.speak(getString(R.string.event_nothing_in_image),
                                            TextToSpeech.QUEUE_FLUSH, null);

                                } else {

                                    // Set before leaving, so the start hint is spoken again when
                                    // the user comes back from the results screen.
                                    pendingStart = true;
                                    openResults(OcrCaptureActivity6.this);
                                }
                                break;

                            case 7874:
                                StringDecoder.decode(-680523709905701L);
                                // Built from two strings joined by a fixed separator. The positive
                                // button opens the external link, and the negative one goes to a
                                // listener of its own.
                                new AlertDialog.Builder(OcrCaptureActivity6.this)
                                        .setMessage(getString(R.string.EVENT_NO_FACE_LIBRARY) +
                                                StringDecoder.decode(-197176680348453L)
                                                + getString(R.string.message_open_gms))
                                        .setPositiveButton(R.string.button_open_google_play_services,
                                                new ExternalLinkClickListener(OcrCaptureActivity6.this))
                                        .setNegativeButton(R.string.button_cancel,
                                                new EmptyDialogClickListener(OcrCaptureActivity6.this))
                                        .setCancelable(false)
                                        .show();
                                break;

                            case 7873:
                                // msg.obj must be an Integer, or the cast throws on this thread.
                                int warningType = ((Integer) msg.obj).intValue();
                                StringDecoder.decode(-682855877147429L);
                                getString(R.string.item_chars);
                                break;

                            // Failure path. msg.obj is checked as an Exception, and its message is
                            // scanned for several fixed substrings.
                            case 465:
                                //Report the failure and tell the user about network problems
                                DialogUtils.dismiss(progressDialog);
                                Object error = msg.obj;
                                if (error instanceof Exception) {
                                    Exception exception = (Exception) error;
                                    if (exception.getMessage() != null) {
                                        exception.getMessage();
                                        String category = StringDecoder.decode(-682864467082021L);
                                        String action = StringDecoder.decode(-683057740610341L);
                                        // The failure event is sent only outside debug mode, with
                                        // logTag as its action.
                                        if (!App.debugMode) {
                                            tracker.send(CommonUtils.newEventBuilder(category, action)
                                                    .setAction(logTag).build());
                                        }
                                        // For the first substring, the toast appears only if
                                        // checkNetwork finds no connection. checkNetwork shows the
                                        // same toast itself. Each later substring that matches
                                        // shows the toast directly, so one message can raise
                                        // several toasts.
                                        if (exception.getMessage().contains(StringDecoder.decode(-683083510414117L))) {
                                            StringDecoder.decode(-683182294661925L);
                                            if (!checkNetwork(OcrCaptureActivity6.this)) {
                                                showToast(getString(R.string.error_no_slow_internet2));
                                            }
                                        }
                                        if (exception.getMessage().contains(StringDecoder.decode(-683500122241829L))) {
                                            StringDecoder.decode(-683564546751269L);
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                        if (exception.getMessage().contains(StringDecoder.decode(-683848014592805L))) {
                                            StringDecoder.decode(-683938208906021L);
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                        if (exception.getMessage().contains(StringDecoder.decode(-684243151584037L))) {
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                        if (exception.getMessage().contains(StringDecoder.decode(-684277511322405L))) {
                                            StringDecoder.decode(-684376295570213L);
                                            showToast(getString(R.string.error_no_slow_internet2));
                                        }
                                    }
                                }
                                DialogUtils.dismiss(progressDialog);
                                break;
                            case 177:

                                ocrEngine.speak(getString(R.string.PageNot), TextToSpeech.QUEUE_FLUSH,
                                        messageParams);
                                break;

                            case 469:
                                // msg.obj is the new language code. Its display name comes from
                                // LanguageNames.names and is null when the code is not in that
                                // map.
                                String languageCodeTemp = (String) msg.obj;
                                App.settings.setOcrLanguage(languageCodeTemp);
                                StringDecoder.decode(-684689828182821L);
                                StringDecoder.decode(-684715597986597L);

                                String activeLanguage = LanguageNames.names.get(languageCodeTemp);
                                StringDecoder.decode(-684792907397925L);
                                StringDecoder.decode(-684818677201701L);

                                App.settings.setOcrLanguageName(activeLanguage);
                                // The static code is updated last, so openResults and later tasks
                                // use the new language.
                                languageCode = languageCodeTemp;

                                break;

                            case 136:
                                StringDecoder.decode(-681584566827813L);

                                // msg.obj must be an Integer. The value 2 requests corner
                                // guidance. Any other value sends the last picture for full OCR.
                                if ((Integer) msg.obj == 2) {
                                    // On first use, the guidance dialog is shown and spoken
                                    // instead of running detection. The dialog's listener handles
                                    // what happens after OK.
                                    if (!App.settings.guidanceInfoShown) {

                                        new AlertDialog.Builder(OcrCaptureActivity6.this)

                                                .setTitle(R.string.dialog_guidance_one_time_info)
                                                .setMessage(R.string.message_guidance_info)
                                                .setPositiveButton(R.string.button_ok,
                                                        new GuidanceDialogListener(OcrCaptureActivity6.this))
                                                .setCancelable(false)
                                                .show();
                                        ocrEngine.speak(getString(R.string.message_guidance_info),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                    } else {
                                        logEvent(StringDecoder.decode(-681958228982565L),
                                                StringDecoder.decode(-682052718263077L),
                                                StringDecoder.decode(-682134322641701L));
                                        // Runs on this processing thread, so image analysis holds
                                        // up the messages queued behind it.
                                        detectCorners();
                                    }
                                } else {
                                    logEvent(StringDecoder.decode(-682190157216549L),
                                            StringDecoder.decode(-682284646497061L),
                                            StringDecoder.decode(-682422085450533L));
                                    ocrEngine.speak(getString(R.string.event_processing_image_wait),
                                            TextToSpeech.QUEUE_FLUSH, null);
                                    showProgress(getString(R.string.event_processing_image_wait));
                                    if (App.debugMode) {

                                        StringDecoder.decode(-198499530275621L);
                                        outputFile = new File(Environment.getExternalStorageDirectory() +
                                                StringDecoder.decode(-198817357855525L));
                                        workHandler.post(new SaveFileTask(
                                                CameraPreviewFragment.lastImage,
                                                outputFile));
                                    }
                                    Log.wtf(logTag, StringDecoder.decode(-198924732037925L));
                                    ImageTranslateTask.busy = true;
                                    // Unlike message 121, this task gets the extra argument 98 and
                                    // is started with execute, not posted to workHandler.
                                    ImageTranslateTask task = new ImageTranslateTask(
                                            getApplicationContext(),
                                            processingThread.getHandler(),
                                            CameraPreviewFragment.lastImage,
                                            ImageTranslateTask.sourceType,
                                            languageCode,
                                            ImageTranslateTask.outputType,
                                            0,
                                            App.settings.ocrOption,
                                            98);
                                    task.execute();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }
    }

    /**
     * Needs cameraFragment and ocrEngine from onCreate and onResume. Real-time mode queues its
     * hint behind current speech and names the OCR language. Other modes cut off current speech
     * and name the text-to-speech language.
     */
    public static void showStartHint(OcrCaptureActivity6 context) {

        if (context.cameraFragment.getSetting(CameraPreviewFragment.KEY_MODE)
                == CameraPreviewFragment.MODE_REAL_TIME) {
            String textLine2 = context.getString(R.string.message_advanced_ocr_open_real_time) +
                    StringDecoder.decode(-193594677623589L) + context.getString(R.string.event_ocr_lang_selected) +
                    StringDecoder.decode(-193607562525477L) + App.settings.ocrLanguageName;
            context.ocrEngine.speak(textLine2, TextToSpeech.QUEUE_ADD, null);
        } else {
            String textLine2 = context.getString(R.string.message_advanced_ocr_open_one_time) +
                    StringDecoder.decode(-193616152460069L) + context.getString(R.string.event_ocr_tts_selected) +
                    StringDecoder.decode(-193629037361957L) + App.settings.ttsLanguageName;
            context.ocrEngine.speak(textLine2, TextToSpeech.QUEUE_FLUSH, null);
        }

    }

    /**
     * Static so the processing thread can call it with the activity. It copies the static OCR
     * text, language code and match lists into the intent extras.
     */
    public static void openResults(OcrCaptureActivity6 activity) {

        Objects.requireNonNull(activity);
        StringDecoder.decode(-193693461871397L);
        StringDecoder.decode(-193886735399717L);
        StringDecoder.decode(-193985519647525L);

        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(-194105778731813L));
        CommonUtils.appendDecoded(message, LanguageNames.engineLabel, -194333411998501L);
        message.append(activity.ocrEngine.locale).toString();

        Intent intent = new Intent(activity, OcrOutputActivity4.class);

        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(-194376361671461L), ocrText);
        extras.putString(StringDecoder.decode(-194410721409829L), languageCode);

        extras.putStringArrayList(StringDecoder.decode(-194462261017381L), emailAddresses);
        extras.putStringArrayList(StringDecoder.decode(-194526685526821L), phoneNumbers);
        extras.putStringArrayList(StringDecoder.decode(-194595405003557L), webDomains);
        // The extras are copied when startActivity runs, so clearing the static lists later does
        // not change a screen that is already open.
        intent.putExtras(extras);


        activity.startActivity(intent);

    }


    /**
     * Each call builds a new dialog and overwrites the field, so later dismiss calls reach only
     * the newest one.
     */
    public final void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Used for images loaded from files. pendingStart is cleared so the start hint does not talk
     * over processing. The busy flag is set before the task is posted to the work thread with the
     * processing handler for its reply.
     */
    public final void sendImageForOcr(byte[] imageData) {
        pendingStart = false;
        ocrEngine.speak(getString(R.string.event_processing_image_wait),
                TextToSpeech.QUEUE_FLUSH, null);
        showProgress(getString(R.string.event_processing_image_wait));
        Log.wtf(logTag, StringDecoder.decode(-199139480402725L));
        ImageTranslateTask.busy = true;
        ImageTranslateTask task = new ImageTranslateTask(
                getApplicationContext(),
                processingThread.getHandler(),
                imageData,
                ImageTranslateTask.sourceType,
                languageCode,
                ImageTranslateTask.outputType,
                0,
                App.settings.ocrOption,
                98);
        workHandler.post(task);
    }

    /**
     * Reads the whole file into memory and sends it for OCR. A missing or unreadable file is only
     * printed, nothing is sent and no dialog opens. The stream is closed in every case.
     */
    public final void readImageFile(String path) {
        FileInputStream pictureFile = null;
        try {
            pictureFile = new FileInputStream(path);
            byte[] imageData = ResponseCodes.readBytes(pictureFile);

            sendImageForOcr(imageData);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (pictureFile != null) {
                try {
                    pictureFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        try {
            // Code 6348 comes from the picker in message 126. The path is read from the first row
            // of a one-column query.
            if (requestCode == 6348 && (resultCode == RESULT_OK) && (returnedIntent != null)) {
                Uri _uri = returnedIntent.getData();
                String[] filePathColumn = {StringDecoder.decode(-195256829967141L)};
                Cursor cursor = getContentResolver().query(_uri, filePathColumn, null, null, null);
                String picturePath;
                try {
                    // A null cursor throws here and in the finally block. The outer catch turns
                    // that into the generic error toast.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                readImageFile(picturePath);
            } else if (requestCode == 6349 && (resultCode == RESULT_OK) && (returnedIntent != null)) {
                logEvent(StringDecoder.decode(-195282599770917L), StringDecoder.decode(-195377089051429L),
                        StringDecoder.decode(-195518822972197L));
                String fileName = returnedIntent.getStringExtra(GalleryActivity.EXTRA_PATH);
                readImageFile(fileName);
            } else {
                // Reached on cancel, on a missing intent, or on any other request code.
                Toast.makeText(this, R.string.err_no_image_picked, Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            Toast.makeText(this, R.string.err_something_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds document corners in the last camera picture and speaks how many it found, from one to
     * four. The image is rotated and shrunk, edges are found and dilated, straight lines are
     * fitted, and where line pairs cross at an angle of 30 degrees or more the crossings become
     * corners. It runs on the caller's thread and needs CameraPreviewFragment.lastImage to be
     * non-null.
     */
    public final void detectCorners() {
        cornerPoints.clear();

        ocrEngine.speak(getString(R.string.message_guidance_button),
                TextToSpeech.QUEUE_FLUSH, messageParams);

        byte[] byteArray = CameraPreviewFragment.lastImage;
        Bitmap src = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        Matrix matrix = new Matrix();
        // The 90 degree rotation is applied before any size is measured, so rows() and cols()
        // below describe the rotated image.
        matrix.postRotate(90);
        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        sourceImage = new Mat(src.getHeight(), src.getWidth(), CvType.CV_8UC4);
        resizedImage = new Mat();

        // Copies the rotated bitmap into sourceImage as a four-channel matrix, whose rows and cols
        // match the rotated height and width.
        Utils.bitmapToMat(src, sourceImage);

        int size = (sourceImage.rows() < sourceImage.cols()) ? 240 : 320;
        int size2 = (sourceImage.rows() < sourceImage.cols()) ? 320 : 240;
        // Integer division picks the downscale factor. For example, with 1280 rows and 720 cols,
        // rows < cols is false, so the divisors are 320 and 240. That gives min(1280/320,
        // 720/240) = min(4, 3) = 3.
        scaleFactor = Math.min(sourceImage.rows() / size, sourceImage.cols() / size2);

        // Frames smaller than the divisor give 0 under integer division. Clamping to 1 keeps the
        // original size and avoids dividing by zero in the resize.
        if(scaleFactor<=0){scaleFactor = 1;}

        // The target size is width (cols) by height (rows).
        Imgproc.resize(sourceImage, resizedImage, new org.opencv.core.Size(
                sourceImage.cols() / scaleFactor,
                sourceImage.rows() / scaleFactor));
        // Each position (i, j) is flattened into row j + i * cols(), with its first three channel
        // values copied into columns 0 to 2. For example, with cols() = 240, position (2, 5) lands
        // in row 485.
        Mat pixelRows = new Mat(resizedImage.rows() * resizedImage.cols(), 3,
                CvType.CV_32FC1);
        for (int i = 0; i < resizedImage.rows(); i++) {
            for (int j=0; j < resizedImage.cols(); j++) {
                for (int k = 0; k < 3; k++) {
                    pixelRows.put((j + (i* resizedImage.cols())), k,
                            resizedImage.get(i, j)[k]);

                }
            }
        }

        grayImage  = new Mat();
        blurredImage   = new Mat();
        edgeImage      = new Mat();
        warpedImage  = new Mat();
        contours = new ArrayList<>();

        // Every step from here on works on the downscaled image, so all coordinates and pixel
        // thresholds below are in its scale.
        Imgproc.cvtColor(resizedImage, grayImage, Imgproc.COLOR_BGR2GRAY);
        // A 2 by 3 matrix of ones, used only as the dilation kernel.
        Mat rotationMatrix = new Mat(2,3, CvType.CV_8UC1, new Scalar(1));


        // A 5 by 5 Gaussian blur, with sigma 0 so OpenCV derives it from the kernel size. It
        // smooths noise before edge detection.
        Imgproc.GaussianBlur(grayImage, blurredImage, new org.opencv.core.Size(5d, 5d), 0d, 0d);

        // Canny with low and high thresholds of 50 and 200 and a 3 by 3 aperture. Gradients above
        // 200 start edges, and those between 50 and 200 extend them.
        Imgproc.Canny(blurredImage, edgeImage, 50, 200, 3, false);
        // Dilating thickens edges and closes small gaps, so contours and Hough lines hold
        // together.
        Imgproc.dilate(edgeImage, warpedImage,rotationMatrix);

        int rowCount = warpedImage.rows();
        int colCount = warpedImage.cols();
        final Mat finalMat = new Mat(rowCount, colCount, CvType.CV_8UC1);
        Mat hierarchy = new Mat();
        // Only outer contours are kept, with straight runs compressed to their end points.
        Imgproc.findContours(warpedImage, contours, hierarchy,
                Imgproc.RETR_EXTERNAL ,
                Imgproc.CHAIN_APPROX_SIMPLE);

        int maxValIdx = 0; double maxVal = 0; //used for choosing max contour.

        // Keeps the index of the largest contour area. With no contours, or none with area above
        // 0, the index stays 0.
        for (int contourIndex = 0; contourIndex < contours.size(); contourIndex++) {

            double contourArea = Imgproc.contourArea(contours.get(contourIndex), false);
            if (contourArea > maxVal) {
                StringDecoder.decode(-197730731129637L);
                StringDecoder.decode(-197743616031525L);
                maxVal = contourArea;
                maxValIdx = contourIndex;
            }
        }
        StringDecoder.decode(-197816630475557L);
        StringDecoder.decode(-197829515377445L);

        // Draws that contour into finalMat, the same matrix the corner circles are drawn into
        // later.
        Imgproc.drawContours(finalMat, contours,
                maxValIdx,  new Scalar( 255,255,0));

        //Find lines using Hough Transform
        Mat houghLines = new  Mat();
        // Probabilistic Hough with 1 pixel and 1 degree resolution. It needs 70 votes, segments at
        // least 60 pixels long, and joins gaps up to 40 pixels. Each row holds x1, y1, x2, y2.
        Imgproc.HoughLinesP(warpedImage, houghLines, 1,
                (Math.PI / 180.0),
                70, 60, 40);


        Mat finalMat2 = new Mat();
        rowCount = warpedImage.rows();
        colCount = warpedImage.cols();
        finalMat2.create(rowCount, colCount, CvType.CV_8UC1);

        for (int i = 0; i < houghLines.rows(); i++) {
            StringDecoder.decode(-197915414723365L);
            StringDecoder.decode(-197928299625253L);
            houghLines.rows();
            double[] vec = houghLines.get(i, 0);
            double x1 = vec[0],
                    y1 = vec[1],
                    x2 = vec[2],
                    y2 = vec[3];
            double[] lineColor = new Scalar(255,0,0).val;
            Imgproc.line(finalMat2, new Point(x1, y1), new Point(x2, y2),
                    new Scalar(lineColor), 1
            );
        }

        for (int i = 0; i < houghLines.rows(); i++) {
            for (int j = i + 1; j < houghLines.rows(); j++) {
                double[] m1 = houghLines.get(i, 0);
                double[] m2 = houghLines.get(j, 0);
                double alphaThresholdMax = 30;
                // Angles come from atan2 in degrees, from -180 to 180. A pair counts as crossing
                // when they differ by 30 or more. For example, 0 and 90 differ by 90, so that pair
                // is intersected.
                double alpha1 = Math.atan2(m1[3] - m1[1],
                        m1[2] - m1[0]) * 180.0 / Math.PI;
                double alpha2 = Math.atan2(m2[3] - m2[1],
                        m2[2] - m2[0]) * 180.0 / Math.PI;
                boolean condition =
                        Math.abs(alpha2 - alpha1)< alphaThresholdMax;
                if (!condition) {
                    double x1 = m1[0];
                    double y1 = m1[1];
                    double x2 = m1[2];
                    double y2 = m1[3];

                    double x3 = m2[0];
                    double y3 = m2[1];
                    double x4 = m2[2];
                    double y4 = m2[3];

                    // Standard two-line intersection from the endpoints. For example,
                    // (0,0)-(100,0) and (50,-20)-(50,80) give denominator (-100)(-100) = 10000, a
                    // = 0 and b = 5000. So x = (0 - (-100)(5000)) / 10000 = 50 and y = 0, the
                    // point (50, 0).
                    double denominator = ((x1 - x2) * (y3 - y4)
                            - (y1 - y2) * (x3 - x4));

                    Point pt;
                    if (denominator != 0) {
                        pt = new Point(0, 0);
                        double a = x1 * y2 - y1 * x2;
                        double b = x3 * y4 - y3 * x4;
                        // The cast truncates toward zero, so a crossing at x = -0.5 becomes 0 and
                        // still passes the non-negative check below.
                        pt.x = (int) ((a * (x3 - x4) - (x1 - x2) * b) / denominator);
                        pt.y = (int) ((a * (y3 - y4) - (y1 - y2) * b) / denominator);
                    } else {
                        //These are parallel lines so a and b continue to exist
                        // but never intercept--> use negative arbitrary value.
                        pt = new Point(-1, -1);
                    }
                    StringDecoder.decode(-197992724134693L);
                    StringDecoder.decode(-198009904003877L);
                    StringDecoder.decode(-198018493938469L);

                    // x is checked against finalMat.cols() and y against finalMat.rows(). Both
                    // bounds are inclusive, and negative coordinates are rejected.
                    if( pt.x >= 0 &&
                        pt.y >= 0  &&
                        pt.x <= finalMat.cols()
                                && pt.y <= finalMat.rows()) {

                        CommonUtils.newDecodedBuilder(-198070033546021L)
                                .append(StringDecoder.decode(-198104393284389L)).append(pt).toString();
                        boolean cornersAgreed = false;
                        // A crossing within 80 pixels of a kept corner is treated as the same
                        // corner. For example, (50,0) and (100,40) are sqrt(2500 + 1600) ≈ 64
                        // apart, so the second is dropped. The first point found in an area wins.
                        for(int d = 0; d <  cornerPoints.size(); d++) {

                            double euclDistance = Math.sqrt( Math.pow(cornerPoints.get(d).x - pt.x,
                                    2)+ Math.pow( cornerPoints.get(d).y- pt.y,2)); //sqrt((x2-x1)^2 + (y2-y1)^2)
                            if(euclDistance < 80) {cornersAgreed = true; break; }
                        }
                        if(!cornersAgreed) {
                            cornerPoints.add(pt);
                            StringDecoder.decode(-198168817793829L);
                            String cornerText = StringDecoder.decode(-198203177532197L) + pt;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < cornerPoints.size(); i++) {

            StringDecoder.decode(-198233242303269L);
            StringDecoder.decode(-198246127205157L);
            double cornerX = cornerPoints.get(i).x;
            StringDecoder.decode(-198301961780005L);
            double cornerY = cornerPoints.get(i).y;
            StringDecoder.decode(-198332026551077L);
            Scalar pntColor = new Scalar(255,165,000);
            // Each corner is drawn into finalMat as a filled circle of radius 7.
            Imgproc.circle(finalMat, cornerPoints.get(i), 7,
                    pntColor, -1);
        }

        StringDecoder.decode(-198387861125925L);
        StringDecoder.decode(-198396451060517L);
        cornerPoints.size();
        StringDecoder.decode(-198430810798885L);

        String message = null;
        // Counts 1 to 4 are spoken as a number plus the visible-corner message. Zero and more than
        // four both give the no-corner message.
        switch(cornerPoints.size()) {
            case 1:
                message = getString(R.string.number_one) +
                        getString(R.string.message_corner_visible);
                break;
            case 2:
                message = getString(R.string.number_two) +
                        getString(R.string.message_corner_visible);
                break;
            case 3:
                message = getString(R.string.number_three) +
                        getString(R.string.message_corner_visible);
                break;
            case 4:
                message = getString(R.string.number_four) +
                        getString(R.string.message_corner_visible);
                break;
            default:
                message = getString(R.string.err_no_corner_visible);
                break;
        }

        ocrEngine.speak(message, TextToSpeech.QUEUE_FLUSH, messageParams);
        }

}
