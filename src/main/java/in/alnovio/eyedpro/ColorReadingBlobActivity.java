/*
 * Reads the color at a sampled point of the live camera image and speaks the name of the nearest
 * reference color. onResume loads OpenCV, and the loader callback then enables the camera view and
 * sets this activity as its touch listener. From then on each touch, real or the synthetic tap a
 * Handler posts every two seconds, runs onTouch. onTouch averages a small pixel patch in HSV,
 * turns the mean back into RGB, looks up nearestColorName and speaks it. It also gives the color
 * to blobDetector and sets blobsDrawn, after which onCameraFrame outlines the detected contours
 * and overlays a color swatch and the resized hue strip; frame, lastColor and blobMask are shared
 * between those two paths.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import unnamed.ContourDetector;
import unnamed.TtsInitListener;
import unnamed.UtteranceListener;
import unnamed.InfoDialogClickListener;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;

public class ColorReadingBlobActivity extends AppCompatActivity implements View.OnTouchListener, CameraBridgeViewBase.CvCameraViewListener2 {
    static {
        StringDecoder.decode(-9641228335909L);
    }

    /**
     * Looked up in onCreate, enabled only once OpenCV reports success, and disabled again in
     * onPause and onDestroy.
     */
    public CameraBridgeViewBase cameraView;
    /**
     * Created in onCameraViewStarted; onTouch gives it the target color, and onCameraFrame reads
     * back its contours and hueStrip.
     */
    public ContourDetector blobDetector;
    /**
     * Latest RGBA camera frame, replaced by each onCameraFrame call and read by onTouch, which
     * returns false while it is still null.
     */
    public Mat frame;
    /**
     * Hue strip resized to colorRange by onTouch; it stays empty until the first announced color,
     * which is why onCameraFrame copies it only once blobsDrawn is true.
     */
    public Mat blobMask;
    /**
     * RGB of the last read color, painted into the corner swatch; it starts as Scalar(255), that
     * is (255, 0, 0, 0).
     */
    public Scalar lastColor;
    public Scalar drawColor;
    public Size colorRange;
    public TextToSpeech tts;
    /**
     * Starts as the per-channel HSV sums from Core.sumElems and is then divided in place by the
     * pixel count to give the patch mean.
     */
    public Scalar sumColor;
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Set after the first announced color; until then onCameraFrame returns each frame unchanged.
     */
    public boolean blobsDrawn = false;
    /**
     * One-shot flags set by the radio buttons: the next onTouch call that checks one clears it and
     * returns without reading a color.
     */
    public Boolean blobMode = false;
    public Boolean dotMode = false;
    /**
     * onTouch skips speaking when a new color name equals this, ignoring case, so the periodic tap
     * does not repeat the same name every two seconds.
     */
    public String lastMessage = StringDecoder.decode(-5324786203429L);
    public boolean paused = false;
    public Handler handler;
    /**
     * Gates the periodic synthetic tap: it is true from the start if the info dialog was already
     * seen, and otherwise the Runnable sets it when it finds it false.
     */
    public boolean introShown = false;
    /**
     * Compared in onTouch to choose between reading a fixed spot and reading around the touch
     * point.
     */
    public String mode = StringDecoder.decode(-5329081170725L);
    /**
     * Reference table for nearestColorName, filled in onCreate.
     */
    public List<LabeledColor<Integer, Integer, Integer, String>> colors;

    @Override
    public void onCameraViewStarted(int width, int height) {

        // Sized to the preview, but onCameraFrame replaces it with the camera's own frame on the
        // first call.
        frame = new Mat(height, width, CvType.CV_8UC4);
        blobDetector = new ContourDetector();
        blobMask = new Mat();
        lastColor = new Scalar(255);
        sumColor = new Scalar(255);
        // size of the spectrum preview
        colorRange = new Size(200.0, 64.0);
        // initialize draw color with red
        drawColor = new Scalar(255, 0, 0, 255);

    }

    /**
     * Holds one reference color as red, green and blue components plus a label; the table in
     * onCreate always uses Integer components in 0..255 and a String label. As an inner class,
     * each instance is tied to the activity.
     */
    public class LabeledColor<T, U, V, N> {

        public final T red;
        public final U green;
        public final V blue;
        public final N label;

        public LabeledColor(T red, U green, V blue, N label) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.label = label;
        }
    }

    @Override
    public void onCameraViewStopped() {

        frame.release();

    }

    /**
     * Turns one HSV color into RGB. The Scalar is stored in a 1x1 CV_8UC3 Mat, so values saturate
     * to 0..255, then converted with COLOR_HSV2RGB_FULL, where hue spans 0..255 rather than
     * 0..180. The 4-channel result is read back, so val[0..2] are red, green and blue.
     */
    public final Scalar convertToHsv(Scalar colorValue) {
        Mat color = new Mat();
        Mat source = new Mat(1, 1, CvType.CV_8UC3, colorValue);
        Imgproc.cvtColor(source, color, Imgproc.COLOR_HSV2RGB_FULL, 4);
        // Both Mats hold native memory, so each is released before the method returns.
        source.release();

        Scalar result = new Scalar(color.get(0, 0));
        color.release();
        return result;
    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {

        // The returned Mat is what gets displayed, so anything drawn into it below appears on
        // screen.
        frame = inputFrame.rgba();

        // draw the detected blobs into the frame
        if (blobsDrawn) {

            // Recomputes the contours on every frame for the target color last set in onTouch.
            blobDetector.detectContours(frame);
            List<MatOfPoint> contours = blobDetector.contours;
            StringDecoder.decode(-9241796377381L);
            StringDecoder.decode(-9327695723301L);
            contours.size();

            // Index -1 draws every contour, in drawColor.
            Imgproc.drawContours(frame, contours, -1, drawColor);

            // fill a square in the corner with the last read color
            Mat colorLabel = frame.submat(4, 4 + 64, 4, 4 + 64);
            // Writing into a submat changes frame itself, since the submat shares its pixel data.
            colorLabel.setTo(lastColor);
            // The hue strip starts at row 4, column 70, just right of the 64-pixel swatch; with a
            // 200x64 blobMask the frame must be at least 270 wide and 68 tall for this submat to
            // fit.
            Mat dst = frame.submat(4, blobMask.rows() + 4, 4 + 64 + 2, 4 + 64 + 2 + blobMask.cols());

            blobMask.copyTo(dst);
        }
        return frame;
    }

    /**
     * Linear scan for the reference color with the smallest Euclidean RGB distance. Ties keep the
     * earlier entry because the test is strict, so a repeated RGB value never wins over its first
     * copy, and an empty list returns the initial name. Example: (250, 10, 10) is about 59.2 from
     * (220, 20, 60) and 70.3 from (238, 59, 59), and farther from every other entry, so the (220,
     * 20, 60) label is returned.
     */
    public String nearestColorName(int red, int green, int blue) {

        String name = StringDecoder.decode(-7678428281637L);
        // Starts just below Integer.MAX_VALUE; any real distance is smaller, at most about 441.7
        // for components in 0..255.
        double minDistance = 2.147483646E09;
        int refRed;
        int refGreen;
        int refBlue;
        for (LabeledColor<Integer, Integer, Integer, String> color : colors) {

            refRed = color.red;
            refGreen = color.green;
            refBlue = color.blue;

            double distance = Math.sqrt(Math.pow((refRed - red), 2) + Math.pow((refGreen - green), 2) + Math.pow((refBlue - blue), 2));
            if (distance < minDistance) {
                minDistance = distance;
                name = color.label;
            }
        }
        StringDecoder.decode(-7721377954597L);
        StringDecoder.decode(-7807277300517L);
        return name;
    }

    /**
     * OpenCV loader callback: onResume calls it directly after a successful bundled load, and
     * otherwise hands it to the asynchronous loader.
     */
    public BaseLoaderCallback permissionCallback;

    public ColorReadingBlobActivity() {
        StringDecoder.decode(-5346261039909L);
        permissionCallback = new BaseLoaderCallback(this) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        StringDecoder.decode(-795366840433445L);
                        StringDecoder.decode(-795452739779365L);

                        // Now we can really use OpenCV: enable the camera view
                        cameraView.enableView();
                        // Touches, including the synthetic ones, reach onTouch only after this
                        // runs.
                        cameraView.setOnTouchListener(ColorReadingBlobActivity.this);
                        break;
                    default:
                        // Other statuses get BaseLoaderCallback's default handling.
                        super.onManagerConnected(status);
                        break;
                }
            }
        };
        CommonUtils.newBuilderAfterLogging(-5367735876389L).append(StringDecoder.decode(-5453635222309L)).append(getClass()).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StringDecoder.decode(-5530944633637L);
        StringDecoder.decode(-5616843979557L);

        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_color_reading_blob);

        // Each entry is an RGB triple in 0..255 with a label. The casts are needed because
        // LabeledColor is built without type arguments, and the list order decides ties in
        // nearestColorName.
        colors = new ArrayList<>();

        // reference colors used for the nearest color lookup
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(148, 0, 211, StringDecoder.decode(-5732808096549L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(75, 0, 130, StringDecoder.decode(-5762872867621L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 0, 255, StringDecoder.decode(-5792937638693L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 255, 0, StringDecoder.decode(-5814412475173L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 255, 0, StringDecoder.decode(-5840182278949L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 127, 0, StringDecoder.decode(-5870247050021L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(220, 20, 60, StringDecoder.decode(-5900311821093L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 255, 255, StringDecoder.decode(-5917491690277L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 0, 0, StringDecoder.decode(-5943261494053L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(128, 128, 128, StringDecoder.decode(-5969031297829L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(165, 42, 42, StringDecoder.decode(-5990506134309L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(238, 238, 238, StringDecoder.decode(-6016275938085L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(240, 240, 240, StringDecoder.decode(-6042045741861L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(242, 242, 242, StringDecoder.decode(-6067815545637L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(245, 245, 245, StringDecoder.decode(-6093585349413L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(247, 247, 247, StringDecoder.decode(-6119355153189L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(250, 250, 250, StringDecoder.decode(-6145124956965L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(252, 252, 252, StringDecoder.decode(-6170894760741L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(211, 211, 211, StringDecoder.decode(-6196664564517L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(119, 136, 153, StringDecoder.decode(-6218139400997L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(193, 205, 205, StringDecoder.decode(-6239614237477L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(94, 94, 94, StringDecoder.decode(-6261089073957L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(120, 120, 120, StringDecoder.decode(-6282563910437L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(173, 173, 173, StringDecoder.decode(-6304038746917L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(191, 191, 191, StringDecoder.decode(-6325513583397L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(173, 173, 173, StringDecoder.decode(-6346988419877L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(127, 255, 212, StringDecoder.decode(-6368463256357L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(127, 255, 0, StringDecoder.decode(-6394233060133L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(179, 238, 58, StringDecoder.decode(-6420002863909L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(109, 125, 71, StringDecoder.decode(-6445772667685L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(47, 79, 47, StringDecoder.decode(-6471542471461L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(34, 139, 34, StringDecoder.decode(-6497312275237L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(50, 205, 50, StringDecoder.decode(-6523082079013L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(127, 255, 0, StringDecoder.decode(-6548851882789L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(102, 205, 0, StringDecoder.decode(-6574621686565L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(135, 206, 235, StringDecoder.decode(-6600391490341L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(67, 110, 238, StringDecoder.decode(-6639046196005L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(31, 74, 64, StringDecoder.decode(-6660521032485L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 255, 255, StringDecoder.decode(-6681995868965L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 128, 128, StringDecoder.decode(-6703470705445L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(0, 0, 128, StringDecoder.decode(-6746420378405L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 246, 143, StringDecoder.decode(-6789370051365L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 255, 0, StringDecoder.decode(-6819434822437L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(238, 238, 0, StringDecoder.decode(-6849499593509L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(205, 205, 0, StringDecoder.decode(-6879564364581L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(139, 139, 0, StringDecoder.decode(-6909629135653L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 215, 0, StringDecoder.decode(-6961168743205L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(238, 201, 0, StringDecoder.decode(-6991233514277L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(205, 173, 0, StringDecoder.decode(-7021298285349L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(218, 165, 32, StringDecoder.decode(-7051363056421L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(199, 97, 20, StringDecoder.decode(-7102902663973L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(67, 35, 5, StringDecoder.decode(-7128672467749L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(128, 0, 0, StringDecoder.decode(-7154442271525L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 0, 255, StringDecoder.decode(-7184507042597L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 192, 203, StringDecoder.decode(-7218866780965L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(128, 0, 128, StringDecoder.decode(-7240341617445L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(221, 160, 221, StringDecoder.decode(-7270406388517L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 187, 255, StringDecoder.decode(-7300471159589L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(204, 50, 153, StringDecoder.decode(-7330535930661L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(237, 145, 33, StringDecoder.decode(-7377780570917L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(168, 121, 85, StringDecoder.decode(-7407845341989L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 140, 0, StringDecoder.decode(-7433615145765L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(238, 118, 0, StringDecoder.decode(-7463679916837L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 127, 0, StringDecoder.decode(-7493744687909L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(205, 233, 0, StringDecoder.decode(-7523809458981L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(238, 59, 59, StringDecoder.decode(-7553874230053L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(255, 99, 71, StringDecoder.decode(-7571054099237L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(233, 150, 122, StringDecoder.decode(-7601118870309L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(192, 192, 192, StringDecoder.decode(-7622593706789L))));
        colors.add((LabeledColor<Integer, Integer, Integer, String>) (new LabeledColor(128, 128, 0, StringDecoder.decode(-7652658477861L))));

        // params is the empty map passed to every speak call in onTouch and onRadioButtonClicked.
        tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
        tts.setOnUtteranceProgressListener(new UtteranceListener(this));

        // The one-time info dialog cannot be cancelled by back or an outside touch; while it
        // shows, introShown stays false, so the periodic tap starts later.
        if (!App.appInfo.colorBlobInfoShown) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_colorBlob_one_time_info)
                    .setMessage(R.string.message_color_blob_info)
                    .setPositiveButton(R.string.button_ok, new InfoDialogClickListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            introShown = true;
        }

        cameraView = (CameraBridgeViewBase) findViewById(R.id.color_blob_detection_activity_surface_view);
        cameraView.setVisibility(View.VISIBLE);
        // Once the view is enabled, it delivers camera start, stop and frame callbacks to this
        // activity.
        cameraView.setCvCameraViewListener(this);

        // Created in onCreate, so its callbacks run on the main thread's Looper.
        handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Once introShown is true, this posts a synthetic tap every 2000 ms so the color
                // is read without user touches; when it is false, it only sets the flag and waits
                // 30000 ms. With the dialog shown, the first run is at 6 s and taps begin about 36
                // s in; otherwise taps start at 2 s.
                if (introShown) {
                    StringDecoder.decode(-7871701809957L);
                    StringDecoder.decode(-7957601155877L);

                    // simulate a tap so the color is read periodically
                    long downTime = SystemClock.uptimeMillis();
                    long eventTime = SystemClock.uptimeMillis() + 100;
                    int metaState = 0;
                    // An ACTION_UP at view point (550, 800), dispatched to cameraView, reaches
                    // onTouch, which maps it into frame coordinates; in the fixed-spot mode only
                    // the bounds check uses the point.
                    MotionEvent touchEvent = MotionEvent.obtain(
                            downTime,
                            eventTime,
                            MotionEvent.ACTION_UP,
                            550,
                            800,
                            metaState
                    );
                    cameraView.dispatchTouchEvent(touchEvent);

                    handler.postDelayed(this, 2000);
                } else {
                    introShown = true;
                    handler.postDelayed(this, 30000);
                }
            }
        };

        // The first delay is 2000 ms if the dialog was skipped and 6000 ms if it is showing.
        if (introShown) {
            handler.postDelayed(r, 2000);
        } else {
            handler.postDelayed(r, 6000);
        }

        ActivityHelper.checkPermission(1001, this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // A null token removes every pending callback, which stops the self-reposting tap
        // Runnable.
        handler.removeCallbacksAndMessages(null);
        // Releases the speech engine, so no speak call may follow.
        tts.shutdown();

        // Close the link to the camera
        if (cameraView != null) {
            cameraView.disableView();
        }

    }

    /**
     * Stops the camera preview while the activity is hidden, and onResume re-enables it through
     * permissionCallback; the Handler keeps posting synthetic taps meanwhile.
     */
    @Override
    public void onPause() {

        paused = true;
        super.onPause();

        // Close the link to the camera
        if (cameraView != null) {
            cameraView.disableView();
        }

    }

    /**
     * Handles both radio buttons. mode changes only when the button is checked, but the one-shot
     * flag is set and the prompt is queued behind current speech with QUEUE_ADD either way; any
     * other view id only sets mode.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_button_blob:
                if (checked) {
                    mode = StringDecoder.decode(-9508084349733L);
                }
                blobMode = true;
                tts.speak(StringDecoder.decode(-9529559186213L), TextToSpeech.QUEUE_ADD, params);
                lastMessage = StringDecoder.decode(-9619753499429L);
                break;
            case R.id.radio_button_dot:
                if (checked) {
                    mode = StringDecoder.decode(-9400710167333L);
                }
                dotMode = true;

                tts.speak(StringDecoder.decode(-9417890036517L), TextToSpeech.QUEUE_ADD, params);
                lastMessage = StringDecoder.decode(-9503789382437L);
                break;
            default:
                mode = StringDecoder.decode(-9624048466725L);
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // initDebug loads OpenCV native libraries bundled with the app; if it fails, initAsync
        // asks the external OpenCV Manager, which later calls permissionCallback.
        if (!OpenCVLoader.initDebug()) {
            StringDecoder.decode(-8026320632613L);
            StringDecoder.decode(-8112219978533L);
            OpenCVLoader.initAsync(StringDecoder.decode(-8434342525733L), this, ColorReadingBlobActivity.this.permissionCallback);
        } else {
            StringDecoder.decode(-8464407296805L);
            StringDecoder.decode(-8550306642725L);
            // Calling the callback directly with SUCCESS runs the same enable path as an
            // asynchronous load.
            ColorReadingBlobActivity.this.permissionCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Maps the touch into frame coordinates, then takes one of three branches by mode and the
     * one-shot flags: read a fixed 3x3 patch, read a window of up to 8x8 around the touch, or
     * consume a pending blob-mode tap. It returns false only when there is no frame yet or the
     * point lies outside it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (frame == null) {
            return false;
        }

        int cols = frame.cols();
        int rows = frame.rows();

        // Assumes the frame is centred in the view at its own size. Example: a 1080x1920 view with
        // an 800x600 frame gives offsets 140 and 660, so the synthetic tap at (550, 800) maps to
        // (410, 140).
        int xOffset = (cameraView.getWidth() - cols) / 2;
        int yOffset = (cameraView.getHeight() - rows) / 2;

        int x = (int) event.getX() - xOffset;
        int y = (int) event.getY() - yOffset;

        StringDecoder.decode(-8752170105637L);
        StringDecoder.decode(-8838069451557L);
        StringDecoder.decode(-8954033568549L);
        StringDecoder.decode(-8966918470437L);

        if ((x < 0) || (y < 0) || (x > cols) || (y > rows))
                return false;

        StringDecoder.decode(-8975508405029L);
            String message;

        // Fixed-spot read: a pending dot-mode tap is consumed first; otherwise a 3x3 patch at
        // column 400, row 225 is sampled wherever the touch landed.
        if (mode.equalsIgnoreCase(StringDecoder.decode(-8979803372325L))) {

            if (dotMode) {
                message = StringDecoder.decode(-8996983241509L);
                lastMessage = message;
                dotMode = false;
                return true;
            }

            // The frame must be at least 403 wide and 228 tall for this rectangle to fit.
            Mat touchedRegionSubmat = frame.submat(new Rect(400, 225, 3, 3));

            Mat touchedRegionHsv = new Mat();
            // Full-range HSV (hue 0..255) matches the COLOR_HSV2RGB_FULL conversion in
            // convertToHsv, so the mean survives the round trip.
            Imgproc.cvtColor(touchedRegionSubmat, touchedRegionHsv, Imgproc.COLOR_RGB2HSV_FULL);

            // Calculate average color of touched region
            sumColor = Core.sumElems(touchedRegionHsv);

            // Only the three HSV channels are divided, by 9, the pixel count of the 3x3 patch; for
            // example, a hue sum of 1080 gives a mean of 120.
            for (int i = 0; i < 3; i++) {
                sumColor.val[i] /= (9);
            }

            // to rgb
            lastColor = convertToHsv(sumColor);

            int red = (int) lastColor.val[0];
            int green = (int) lastColor.val[1];
            int blue = (int) lastColor.val[2];

            message = nearestColorName(red, green, blue);

            StringDecoder.decode(-9001278208805L);

            // With an unchanged name, nothing is spoken and the detector target and hue strip stay
            // as they were, but both Mats are still released.
            if (lastMessage.equalsIgnoreCase(message)) {
                touchedRegionSubmat.release();
                touchedRegionHsv.release();
                return true;
            } else {
                lastMessage = message;
            }
            // The detector receives the HSV mean, not the RGB value; the spectrum it produces is
            // then scaled into blobMask for onCameraFrame.
            blobDetector.setTargetColor(sumColor);
            // QUEUE_FLUSH cuts off any current speech so the newest color is heard at once.
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, params);

            // scale the spectrum for display
            Imgproc.resize(blobDetector.hueStrip, blobMask, colorRange);
            blobsDrawn = true;
            // release allocated resources
            touchedRegionSubmat.release();
            touchedRegionHsv.release();
        } else if (!blobMode) {

            Mat touchedRegionSubmat;

            // Builds a window starting at x-4, y-4 and up to 8 pixels each way, clamped to the
            // frame. With cols 800, x=100 gives start 96 and width 8, x=2 gives start 0 and width
            // 6, and x=798 gives start 794 and width 6.
            int smallX = x > 4 ? x - 4 : 0;
            int smallY = y > 4 ? y - 4 : 0;

            int width = x + 4 < cols ? x + 4 - smallX : cols - smallX;
            int height = y + 4 < rows ? y + 4 - smallY : rows - smallY;

            touchedRegionSubmat = frame.submat(new Rect(smallX, smallY, width, height));

            Mat touchedRegionHsv = new Mat();
            Imgproc.cvtColor(touchedRegionSubmat, touchedRegionHsv, Imgproc.COLOR_RGB2HSV_FULL);

            // Calculate average color of touched region
            sumColor = Core.sumElems(touchedRegionHsv);

            // Dividing by the actual window area (64 inside the frame, 36 in a corner) keeps
            // clamped windows a true mean; the fourth sum is zero for 3-channel HSV.
            int pointCount = width * height;

            for (int i = 0; i < sumColor.val.length; i++) {
                sumColor.val[i] /= pointCount;
            }

            lastColor = convertToHsv(sumColor);

            int red = (int) lastColor.val[0];
            int green = (int) lastColor.val[1];
            int blue = (int) lastColor.val[2];

            message = nearestColorName(red, green, blue);

            StringDecoder.decode(-9009868143397L);

            // As in the fixed-spot branch, an unchanged name ends here with no speech and no
            // overlay update.
            if (lastMessage.equalsIgnoreCase(message)) {
                touchedRegionSubmat.release();
                touchedRegionHsv.release();
                return true;
            } else {
                lastMessage = message;
            }

            tts.speak(message, TextToSpeech.QUEUE_FLUSH, params);

            StringDecoder.decode(-9014163110693L);
            StringDecoder.decode(-9100062456613L);
            StringDecoder.decode(-9194551737125L);
            StringDecoder.decode(-9207436639013L);
            StringDecoder.decode(-9220321540901L);
            StringDecoder.decode(-9233206442789L);

            blobDetector.setTargetColor(sumColor);
            // scale the spectrum for display
            Imgproc.resize(blobDetector.hueStrip, blobMask, colorRange);
            blobsDrawn = true;

            // release allocated resources
            touchedRegionSubmat.release();
            touchedRegionHsv.release();
            return true;
        } else { // blob mode
            // Blob-mode tap: no color is read, and clearing the flag lets the following touch read
            // again.
            message = StringDecoder.decode(-9005573176101L);
            lastMessage = message;
            blobMode = false;
            return true;
        }

        // Reached only from the fixed-spot branch after a new color has been announced.
        return true;
    }
}
