/*
 * Turns the live camera preview into a spoken colour name. onResume opens the back camera, and the
 * surface callback configures it and starts the preview. previewCallback gets every frame but
 * analyses only one in eleven: it converts the NV21 bytes to ARGB and samples either one centre
 * pixel or an averaged window around the centre, depending on mode. nearestColorName maps the
 * sampled RGB to the closest colorTable entry, and a name that differs from lastColorName is
 * posted through handler, which updates the label, both swatches and speech. onPause releases the
 * camera and silences speech so that onResume can reopen it.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import unnamed.ContourDetector;
import unnamed.TtsInitListener;
import unnamed.UtteranceListener;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.LocationHelper;

public class ColorReadingActivity extends Activity implements View.OnClickListener {

    /**
     * Shared by onResume, the surface callback, the preview callback and onPause. It is null from
     * onPause until the next open, and surfaceChanged opens a camera itself if it finds null here.
     */
    public Camera camera;
    public Camera.Size previewSize;
    public ImageView imageView, resultImageView;
    public SurfaceView surfaceView = null;
    public SurfaceHolder surfaceHolder = null;
    /**
     * Set only after startPreview in surfaceChanged. onPause reads it so that stopPreview is
     * called only on a camera that is previewing, then clears it.
     */
    public boolean previewing = false;
    /**
     * Chooses the sampling path in onPreviewFrame, where it is compared case-insensitively.
     * onRadioButtonClicked replaces it.
     */
    public String mode = StringDecoder.decode(-483659588926245L);
    public boolean paused = false;
    public HashMap<String, String> ttsParams = new HashMap<String, String>();
    /**
     * Name last shown and spoken. Only the handler assigns it. The preview callback checks it to
     * avoid posting, and the handler checks again, so a name that is already queued is not spoken
     * twice.
     */
    public String lastColorName = StringDecoder.decode(-483676768795429L);
    /**
     * highlightColor is set in onCreate and used to draw contours. averageColor is written only by
     * the window-average branch of onPreviewFrame.
     */
    public Scalar highlightColor, averageColor;
    public TextView lumaTextView;
    public LinearLayout actColorLayout;

    public LinearLayout mtchColorLayout;
    /**
     * Counts the frames skipped since the last analysed frame, as traced in onPreviewFrame.
     */
    public int frameCounter;
    public Handler handler;
    /**
     * One instance is reused for every posted message, and the preview callback overwrites its
     * three fields before each send.
     */
    public ColorResult colorResult = new ColorResult();
    public TextToSpeech tts;
    private SurfaceHolder.Callback activeSurfaceCallback;

    static {
        StringDecoder.decode(-486107720284965L);
    }

    /**
     * Carries a colour name plus the two strings that the handler hands to Color.parseColor for
     * the measured swatch and the matched swatch.
     */
    public class ColorResult{
    public String colorName;
    public String readingText;
    public String matchText;

    public ColorResult() {
    }
    }
    public Tracker tracker;
    public App app;

    /**
     * Filled in onCreate. List order matters, because nearestColorName keeps the earlier entry
     * when two are equally distant.
     */
    public List<ColorReadingActivity.ColorEntry<Integer, Integer, Integer, String>> colorTable;
    /**
     * Immutable RGB triple with a display name. It is used only with Integer components and String
     * names, and nearestColorName unboxes the components for its arithmetic.
     */
    public class ColorEntry<T, U, V, N> {
        public final T red;
        public final U green;
        public final V blue;
        public final N name;

        public ColorEntry(T red, U green, V blue, N theName) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.name = theName;
        }
    }

    /**
     * Builds a long-duration toast from R.layout.toast_layout with the given text. The custom view
     * is shown through CommonUtils.showToastWithView rather than Toast.makeText.
     */
    public void showToast(String toastText) {
        // Inflate the Layout
        View layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        // Set the text of the toast
        text.setText(toastText);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Receives the OpenCV load status from onResume, either directly after a static load or later
     * from OpenCVLoader.initAsync.
     */
    public BaseLoaderCallback permissionCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // Status 0 is what onResume passes when permissions are already granted, and it
            // skips the superclass handling; other statuses go to the superclass.
            if (status != LoaderCallbackInterface.SUCCESS) {
                super.onManagerConnected(status);
            } else {
                StringDecoder.decode(-776683732695845L);
                StringDecoder.decode(-776773927009061L);
            }

        }
    };


    /**
     * Linear nearest-neighbour search in RGB space using Euclidean distance. Because the
     * comparison is strict, a tie keeps the entry seen first. Example: (250,10,10) is 15 from
     * (255,0,0) and about 59.2 from (220,20,60), so the (255,0,0) entry's name wins. With an empty
     * table the loop does nothing and the initial default string is returned.
     */
    public String nearestColorName(int r, int g, int b) {

        // Starts above every reachable distance: the largest possible is sqrt(3 * 255^2), about
        // 441.7, so the first entry always replaces this value.
        double minDistance = Integer.MAX_VALUE - 1;
        String colorName = StringDecoder.decode(-483882927225637L);
        for (ColorReadingActivity.ColorEntry<Integer, Integer, Integer, String> color : colorTable) {
            double redDistance = Math.pow(color.red - r, 2.0);
            double greenDistance = Math.pow(color.green - g, 2.0);
            double blueDistance = Math.pow(color.blue - b, 2.0);
            double distance = Math.sqrt(redDistance + greenDistance + blueDistance);
            if (distance < minDistance) {
                minDistance = distance;
                colorName = color.name.toString();
            }
        }

        StringDecoder.decode(-483925876898597L);
        StringDecoder.decode(-484016071211813L);
        return colorName;
    }


    /**
     * Views, tracker, surface callback, handler, colour table and tts are all created here, before
     * onResume opens the camera. That way the preview callback and the handler find them ready on
     * the first analysed frame.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_reading);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        app = (App) getApplication();

        imageView = (ImageView) this.findViewById(R.id.myImageView);
        resultImageView = (ImageView) this.findViewById(R.id.myImageView2);

        showToast(getResources().getString(R.string.message_color_reader_init));
        StringDecoder.decode(-483681063762725L);
        StringDecoder.decode(-483771258075941L);

        lumaTextView = this.findViewById(R.id.luma_textview);
        LinearLayout bottomLinLayout =
                (LinearLayout) findViewById(R.id.bottomLinLayout);
        actColorLayout =
                (LinearLayout) findViewById(R.id.actColorLinLayout);
        mtchColorLayout =
                (LinearLayout) findViewById(R.id.mtchColorLinLayout);

        tracker = app.getTracker();
        String screenName = StringDecoder.decode(-483822797683493L);
        // Analytics is sent only from non-debuggable builds. The same check guards logEvent and
        // the crash report in surfaceCreated.
        if (!App.isDebuggable) {
            CommonUtils.sendEventWithAction(-485175712381733L, CommonUtils.createEventBuilderWithLabel(screenName).setCategory(StringDecoder.decode(-485119877806885L)), tracker);
        }
        setupSurface();
        // Opaque red in the RGBA channel order of the Mat built from the bitmap, used as the
        // contour colour.
        highlightColor = new Scalar(255, 0, 0, 255);

        // Bound to the main looper, so the view changes and speech below run on the UI thread
        // whatever thread posts the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ColorReadingActivity.ColorResult colorResult = (ColorReadingActivity.ColorResult) msg.obj;
                // String.matches treats lastColorName as a regular expression that must match the
                // whole new name.
                if (!colorResult.colorName.matches(lastColorName)) {
                    // change the color
                    lastColorName = colorResult.colorName;
                    lumaTextView.setText(StringDecoder.decode(-926595271195429L) + lastColorName);
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // and that exception would leave handleMessage before the speech call.
                    actColorLayout.setBackgroundColor(Color.parseColor(colorResult.readingText));
                    mtchColorLayout.setBackgroundColor(Color.parseColor(colorResult.matchText));
                    // QUEUE_FLUSH drops any name still being spoken, so only the newest colour is
                    // heard.
                    tts.speak(lastColorName, TextToSpeech.QUEUE_FLUSH, ttsParams);
                }
            }
        };

        // Several entries share RGB values but carry different names, such as (255,99,71) as Red
        // and as Orange. The entry that sits earlier in the list wins the tie, so reordering these
        // lines changes which name is spoken.
        colorTable = new ArrayList<>();
        colorTable.add(0, new ColorEntry<>(148, 0, 211, getString(R.string.color_Violet)));
        colorTable.add(1, new ColorEntry<>(75, 0, 130, getString(R.string.color_Indigo)));
        colorTable.add(2, new ColorEntry<>(0, 0, 255, getString(R.string.color_Blue)));
        colorTable.add(3, new ColorEntry<>(0, 255, 0, getString(R.string.color_Green)));
        colorTable.add(4, new ColorEntry<>(255, 255, 0, getString(R.string.color_Yellow)));
        colorTable.add(5, new ColorEntry<>(255, 127, 0, getString(R.string.color_Orange)));
        colorTable.add(6, new ColorEntry<>(220, 20, 60, getString(R.string.color_Red)));
        colorTable.add(7, new ColorEntry<>(255, 255, 255, getString(R.string.color_White)));
        colorTable.add(8, new ColorEntry<>(0, 0, 0, getString(R.string.color_Black)));
        colorTable.add(9, new ColorEntry<>(128, 128, 128, getString(R.string.color_Gray)));
        colorTable.add(10, new ColorEntry<>(165, 42, 42, getString(R.string.color_Brown)));

        // Bright greys from 238 to 252 are labelled White. For example, (235,235,235) is about 5.2
        // from (238,238,238) but about 41.6 from the light grey (211,211,211), so it reads as
        // White.
        colorTable.add(11, new ColorEntry<>(238, 238, 238, getString(R.string.color_White)));
        colorTable.add(12, new ColorEntry<>(240, 240, 240, getString(R.string.color_White)));
        colorTable.add(13, new ColorEntry<>(242, 242, 242, getString(R.string.color_White)));
        colorTable.add(14, new ColorEntry<>(245, 245, 245, getString(R.string.color_White)));
        colorTable.add(15, new ColorEntry<>(247, 247, 247, getString(R.string.color_White)));
        colorTable.add(16, new ColorEntry<>(250, 250, 250, getString(R.string.color_White)));
        colorTable.add(17, new ColorEntry<>(252, 252, 252, getString(R.string.color_White)));
        colorTable.add(18, new ColorEntry<>(211, 211, 211, getString(R.string.light_color_Gray)));
        colorTable.add(19, new ColorEntry<>(119, 136, 153, getString(R.string.color_Gray)));
        colorTable.add(20, new ColorEntry<>(193, 205, 205, getString(R.string.color_Gray)));
        colorTable.add(21, new ColorEntry<>(94, 94, 94, getString(R.string.color_Gray)));
        colorTable.add(22, new ColorEntry<>(120, 120, 120, getString(R.string.color_Gray)));
        colorTable.add(23, new ColorEntry<>(173, 173, 173, getString(R.string.color_Gray)));
        colorTable.add(24, new ColorEntry<>(191, 191, 191, getString(R.string.color_Gray)));
        colorTable.add(25, new ColorEntry<>(173, 173, 173, getString(R.string.color_Gray)));
        colorTable.add(26, new ColorEntry<>(127, 255, 212, getString(R.string.color_Green)));
        colorTable.add(27, new ColorEntry<>(127, 255, 0, getString(R.string.color_Green)));
        colorTable.add(28, new ColorEntry<>(179, 238, 58, getString(R.string.color_Green)));
        colorTable.add(29, new ColorEntry<>(109, 125, 71, getString(R.string.color_Green)));
        colorTable.add(30, new ColorEntry<>(47, 79, 47, getString(R.string.color_Green)));
        colorTable.add(31, new ColorEntry<>(34, 139, 34, getString(R.string.color_Green)));
        colorTable.add(32, new ColorEntry<>(50, 205, 50, getString(R.string.color_Green)));
        colorTable.add(33, new ColorEntry<>(127, 255, 0, getString(R.string.color_Green)));
        colorTable.add(34, new ColorEntry<>(102, 205, 0, getString(R.string.color_Green)));
        colorTable.add(35, new ColorEntry<>(135, 206, 235, getString(R.string.color_SkyBlue)));
        colorTable.add(36, new ColorEntry<>(67, 110, 238, getString(R.string.color_Blue)));
        colorTable.add(37, new ColorEntry<>(31, 74, 64, getString(R.string.color_Blue)));
        colorTable.add(38, new ColorEntry<>(0, 255, 255, getString(R.string.color_Cyan)));
        colorTable.add(39, new ColorEntry<>(0, 0, 128, getString(R.string.color_navyBlue)));
        colorTable.add(40, new ColorEntry<>(255, 246, 143, getString(R.string.color_Yellow)));
        colorTable.add(41, new ColorEntry<>(255, 255, 0, getString(R.string.color_Yellow)));
        colorTable.add(42, new ColorEntry<>(238, 238, 0, getString(R.string.color_Yellow)));
        colorTable.add(43, new ColorEntry<>(205, 205, 0, getString(R.string.color_Yellow)));
        colorTable.add(44, new ColorEntry<>(139, 139, 0, getString(R.string.color_Olive)));
        colorTable.add(45, new ColorEntry<>(255, 215, 0, getString(R.string.color_Golden)));
        colorTable.add(46, new ColorEntry<>(238, 201, 0, getString(R.string.color_Golden)));
        colorTable.add(47, new ColorEntry<>(205, 173, 0, getString(R.string.color_Golden)));
        colorTable.add(48, new ColorEntry<>(218, 165, 32, getString(R.string.color_Brown)));
        colorTable.add(49, new ColorEntry<>(199, 97, 20, getString(R.string.color_Brown)));
        colorTable.add(50, new ColorEntry<>(67, 35, 5, getString(R.string.color_Brown)));
        colorTable.add(51, new ColorEntry<>(128, 0, 0, getString(R.string.color_Maroon)));
        colorTable.add(52, new ColorEntry<>(255, 0, 255, getString(R.string.color_Magenta)));
        colorTable.add(53, new ColorEntry<>(255, 192, 203, getString(R.string.color_Pink)));
        colorTable.add(54, new ColorEntry<>(128, 0, 128, getString(R.string.color_Purple)));
        colorTable.add(55, new ColorEntry<>(221, 160, 221, getString(R.string.color_Violet)));
        colorTable.add(56, new ColorEntry<>(255, 187, 255, getString(R.string.color_Violet)));
        colorTable.add(57, new ColorEntry<>(204, 50, 153, getString(R.string.color_Violet)));
        colorTable.add(58, new ColorEntry<>(237, 145, 33, getString(R.string.color_Orange)));
        colorTable.add(59, new ColorEntry<>(168, 121, 85, getString(R.string.color_Brown)));
        colorTable.add(60, new ColorEntry<>(255, 140, 0, getString(R.string.color_Orange)));
        colorTable.add(61, new ColorEntry<>(238, 118, 0, getString(R.string.color_Orange)));
        colorTable.add(62, new ColorEntry<>(255, 127, 0, getString(R.string.color_Orange)));
        colorTable.add(63, new ColorEntry<>(205, 233, 0, getString(R.string.color_Yellow)));
        colorTable.add(64, new ColorEntry<>(238, 59, 59, getString(R.string.color_Red)));
        colorTable.add(65, new ColorEntry<>(139, 0, 0, getString(R.string.color_Red)));
        colorTable.add(66, new ColorEntry<>(178, 34, 34, getString(R.string.color_Red)));
        colorTable.add(66, new ColorEntry<>(220, 20, 60, getString(R.string.color_Red)));
        colorTable.add(67, new ColorEntry<>(255, 0, 0, getString(R.string.color_Red)));
        colorTable.add(68, new ColorEntry<>(255, 99, 71, getString(R.string.color_Red)));
        colorTable.add(69, new ColorEntry<>(255, 127, 80, getString(R.string.color_Red)));
        colorTable.add(70, new ColorEntry<>(205, 92, 92, getString(R.string.color_Red)));
        colorTable.add(71, new ColorEntry<>(240, 128, 128, getString(R.string.color_Red)));
        colorTable.add(72, new ColorEntry<>(233, 150, 122, getString(R.string.color_Red)));
        colorTable.add(73, new ColorEntry<>(250, 128, 114, getString(R.string.color_Red)));
        colorTable.add(74, new ColorEntry<>(255, 160, 122, getString(R.string.color_Red)));
        colorTable.add(75, new ColorEntry<>(255, 69, 0, getString(R.string.color_Red)));
        colorTable.add(76, new ColorEntry<>(255, 99, 71, getString(R.string.color_Orange)));
        colorTable.add(77, new ColorEntry<>(233, 150, 122, getString(R.string.color_Skin)));
        colorTable.add(78, new ColorEntry<>(255, 144, 0, getString(R.string.color_Orange)));
        colorTable.add(79, new ColorEntry<>(255, 165, 0, getString(R.string.color_Orange)));
        colorTable.add(80, new ColorEntry<>(189, 183, 107, getString(R.string.color_Green)));
        colorTable.add(81, new ColorEntry<>(240, 230, 140, getString(R.string.color_Green)));
        colorTable.add(82, new ColorEntry<>(128, 128, 0, getString(R.string.color_Green)));
        colorTable.add(83, new ColorEntry<>(154, 205, 50, getString(R.string.color_Green)));
        colorTable.add(84, new ColorEntry<>(85, 107, 47, getString(R.string.color_Green)));
        colorTable.add(85, new ColorEntry<>(107, 142, 35, getString(R.string.color_Green)));
        colorTable.add(86, new ColorEntry<>(124, 252, 0, getString(R.string.color_Green)));
        colorTable.add(87, new ColorEntry<>(127, 255, 0, getString(R.string.color_Green)));
        colorTable.add(88, new ColorEntry<>(173, 255, 47, getString(R.string.color_Green)));
        colorTable.add(89, new ColorEntry<>(0, 100, 0, getString(R.string.color_Green)));
        colorTable.add(90, new ColorEntry<>(0, 128, 0, getString(R.string.color_Green)));
        colorTable.add(91, new ColorEntry<>(34, 139, 34, getString(R.string.color_Green)));
        colorTable.add(92, new ColorEntry<>(0, 255, 0, getString(R.string.color_Green)));
        colorTable.add(93, new ColorEntry<>(50, 205, 50, getString(R.string.color_Green)));
        colorTable.add(94, new ColorEntry<>(144, 238, 144, getString(R.string.color_Green)));
        colorTable.add(95, new ColorEntry<>(152, 251, 152, getString(R.string.color_Green)));
        colorTable.add(96, new ColorEntry<>(143, 188, 143, getString(R.string.color_Green)));
        colorTable.add(97, new ColorEntry<>(0, 250, 154, getString(R.string.color_Green)));
        colorTable.add(98, new ColorEntry<>(0, 255, 127, getString(R.string.color_Green)));
        colorTable.add(99, new ColorEntry<>(46, 139, 87, getString(R.string.color_Green)));
        colorTable.add(100, new ColorEntry<>(0, 255, 255, getString(R.string.color_Blue)));

        colorTable.add(101, new ColorEntry<>(0, 206, 209, getString(R.string.color_Blue)));
        colorTable.add(102, new ColorEntry<>(64, 224, 208, getString(R.string.color_Blue)));
        colorTable.add(103, new ColorEntry<>(127, 255, 212, getString(R.string.color_Blue)));
        colorTable.add(104, new ColorEntry<>(100, 149, 237, getString(R.string.color_Blue)));
        colorTable.add(105, new ColorEntry<>(0, 191, 255, getString(R.string.color_Blue)));
        colorTable.add(106, new ColorEntry<>(30, 144, 255, getString(R.string.color_Blue)));
        colorTable.add(107, new ColorEntry<>(173, 216, 230, getString(R.string.color_Blue)));
        colorTable.add(108, new ColorEntry<>(25, 25, 112, getString(R.string.color_Blue)));
        colorTable.add(109, new ColorEntry<>(0, 0, 204, getString(R.string.color_Blue)));
        colorTable.add(110, new ColorEntry<>(65, 105, 225, getString(R.string.color_Blue)));
        colorTable.add(111, new ColorEntry<>(147, 112, 219, getString(R.string.color_Indigo)));
        colorTable.add(112, new ColorEntry<>(139, 0, 139, getString(R.string.color_Indigo)));
        colorTable.add(113, new ColorEntry<>(148, 0, 211, getString(R.string.color_Indigo)));
        colorTable.add(114, new ColorEntry<>(153, 50, 204, getString(R.string.color_Indigo)));
        colorTable.add(115, new ColorEntry<>(128, 0, 128, getString(R.string.color_Indigo)));
        colorTable.add(116, new ColorEntry<>(218, 112, 214, getString(R.string.color_Indigo)));
        colorTable.add(116, new ColorEntry<>(114, 88, 139, getString(R.string.color_Indigo)));
        // Both listeners are given this activity. onPause stops speech and onDestroy shuts the
        // engine down.
        tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
        tts.setOnUtteranceProgressListener(new UtteranceListener(this));
    }

    /**
     * Registers the callback that configures and starts the camera, replacing any callback
     * registered earlier, and fixes the surface to the display size. It runs from onCreate and
     * again from onResume after a camera has opened.
     */
    public final void setupSurface() {
        surfaceView = (SurfaceView) this.findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {

                // After onPause camera is null, so a surface change opens the default camera here.
                // If that fails, camera stays null and the configuration below is skipped.
                if (camera == null) {
                    try {
                        camera = Camera.open();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.error_camera_open_failed));
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size selectedSize = null;

                    // Keeps the largest supported preview size, by area, that fits inside the
                    // surface in both width and height. Example: on a 1080x1920 surface, 1280x720
                    // is rejected because 1280 > 1080, while 960x720 is accepted.
                    for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                        if (size.width <= width && size.height <= height) {
                            if (selectedSize == null
                                    || size.width * size.height > selectedSize.width
                                    * selectedSize.height) {
                                selectedSize = size;
                            }
                        }
                    }

                    // If no preview size fits, nothing is configured and the preview is not
                    // started.
                    if (selectedSize != null) {
                        Iterator<Camera.Size> sizes = parameters.getSupportedPictureSizes().iterator();
                        previewSize = sizes.hasNext() ? sizes.next() : null;

                        parameters.setPictureSize(previewSize.width, previewSize.height);
                        parameters.getSupportedPreviewFormats();
                        parameters.setPictureFormat(ImageFormat.JPEG);
                        if (parameters.getSupportedFocusModes().contains(
                                StringDecoder.decode(-796505006766885L))) {
                            parameters.setFocusMode(StringDecoder.decode(-796586611145509L));
                        }

                        parameters.setFlashMode(StringDecoder.decode(-796668215524133L));
                        // Reads the sensor orientation of camera id 0 for the rotation calculation
                        // below.
                        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                        android.hardware.Camera.getCameraInfo(0, cameraInfo);
                        int rotation = ColorReadingActivity.this.getWindowManager()
                                .getDefaultDisplay().getRotation();
                        int degrees = 0;
                        switch (rotation) {
                            case Surface.ROTATION_0:
                                degrees = 0;
                                break;
                            case Surface.ROTATION_90:
                                degrees = 90;
                                break;
                            case Surface.ROTATION_180:
                                degrees = 180;
                                break;
                            case Surface.ROTATION_270:
                                degrees = 270;
                                break;
                        }

                        // Subtracts the display rotation from the sensor orientation, adding 360
                        // so the result stays non-negative, to give the rotation for captured
                        // pictures. Example: a sensor at 90 with ROTATION_90 gives (90 - 90 + 360)
                        // % 360 = 0, and with ROTATION_0 it gives 90.
                        int result = (cameraInfo.orientation - degrees + 360) % 360;
                        parameters.setRotation(result);
                        camera.setParameters(parameters);
                        // The on-screen preview is always turned 90 degrees, whatever the computed
                        // picture rotation is.
                        camera.setDisplayOrientation(90);
                        // The frame callback is registered before startPreview, so the first
                        // frames already reach onPreviewFrame.
                        camera.setPreviewCallback(previewCallback);
                        camera.startPreview();
                        previewing = true;
                    }
                }
            }

            // Attaches the preview to this holder. Anything thrown here, including a
            // NullPointerException when camera has not been opened, produces a toast and an
            // analytics event, and also a crash report in non-debuggable builds.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    Camera.Parameters cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(StringDecoder.decode(-796092689906469L));
                } catch (Throwable t) {
                    StringDecoder.decode(-796118459710245L);
                    StringDecoder.decode(-796157114415909L);
                    Toast.makeText(ColorReadingActivity.this, t.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    if (!App.isDebuggable) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                    String eventLabel = StringDecoder.decode(-796298848336677L);
                    String eventCategory = StringDecoder.decode(-796479236963109L);
                    CommonUtils.sendEventWithAction(-485270201662245L, CommonUtils.createEventBuilderWithLabelAndCategory(eventLabel, eventCategory), tracker);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        // Without removing the old callback, each setupSurface call from onResume would add
        // another one. Every registered callback would then configure and start the camera on each
        // surface change.
        if (activeSurfaceCallback != null) {
            surfaceHolder.removeCallback(activeSurfaceCallback);
        }
        activeSurfaceCallback = surfaceHolderCallback;
        surfaceHolder.addCallback(surfaceHolderCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixes the buffer to the display's width and height, which surfaceChanged then receives
        // as the bounds for choosing a preview size.
        surfaceHolder.setFixedSize(
                getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                getWindow().getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * Called for each preview frame with the bytes in the camera's preview format, which is read
     * here as NV21: a full luma plane followed by interleaved V/U samples.
     */
    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {

            // Ten calls increment the counter and return, and the eleventh resets it to 0 and goes
            // on, so one frame in eleven is analysed.
            if (frameCounter < 10) {
                frameCounter++;
                return;
            }
            frameCounter = 0;
            // The indexing below needs data to hold width*height luma bytes followed by
            // width*height/2 chroma bytes for this size.
            int width = camera.getParameters().getPreviewSize().width;
            int height = camera.getParameters().getPreviewSize().height;

            StringDecoder.decode(-625122926754597L);
            StringDecoder.decode(-625213121067813L);
            StringDecoder.decode(-625337675119397L);

            // Pixel information stored in an R G B array.
            int red, green, blue;
            int[] rgb = new int[width * height];
            int yp = 0;
            int frameSize = width * height;
            // Convert the NV21 preview frame to ARGB pixels
            for (int j = 0; j < height; j++) {
                // One chroma row serves two luma rows, so rows j and j+1 (with j even) start
                // reading chroma at the same offset after the luma plane.
                int uvp = frameSize + (j >> 1) * width;
                int u = 0;
                int v = 0;
                for (int i = 0; i < width; i++, yp++) {
                    // Luma is offset by 16 and clamped at 0 before scaling.
                    int y = (0xff & data[yp]) - 16;
                    if (y < 0) {
                        y = 0;
                    }
                    // Each V,U pair (V first in NV21) serves two neighbouring pixels, so it is
                    // read only on even columns.
                    if ((i & 1) == 0) {
                        v = (0xff & data[uvp++]) - 128;
                        u = (0xff & data[uvp++]) - 128;
                    }
                    // The coefficients are fixed point with 10 fractional bits. Clamping to 262143
                    // (2^18 - 1) leaves each channel at 18 bits, whose top 8 bits are the 0-255
                    // value.
                    int y1192 = 1192 * y;
                    int r = y1192 + 1634 * v;
                    int g = y1192 - 833 * v - 400 * u;
                    int b = y1192 + 2066 * u;
                    if (r < 0) {
                        r = 0;
                    } else if (r > 262143) {
                        r = 262143;
                    }
                    if (g < 0) {
                        g = 0;
                    } else if (g > 262143) {
                        g = 262143;
                    }
                    if (b < 0) {
                        b = 0;
                    } else if (b > 262143) {
                        b = 262143;
                    }
                    // Shifting r left by 6, g right by 2 and b right by 10 moves bits 10-17 of
                    // each into the red, green and blue bytes of an opaque ARGB pixel. Example: r
                    // = 262143 gives (262143 << 6) & 0xff0000 = 0xff0000.
                    rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                }
            }
            StringDecoder.decode(-625406394596133L);
            String colorName;

            // Every mode except the one tested here takes the window-average path, and that one
            // mode reads a single centre pixel instead.
            if (!mode.equalsIgnoreCase(StringDecoder.decode(-625410689563429L))) {
                ContourDetector contourDetector = new ContourDetector();
                // The ARGB array is copied into a bitmap and then into a Mat. Utils.bitmapToMat
                // fills the Mat as 4-channel RGBA at the bitmap's size.
                Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                myBitmap.setPixels(rgb, 0, width, 0, 0, width, height);
                Mat imgSource = new Mat(myBitmap.getWidth(), myBitmap.getHeight(), CvType.CV_8UC3);
                StringDecoder.decode(-625651207732005L);
                StringDecoder.decode(-625741402045221L);
                myBitmap.getWidth();
                StringDecoder.decode(-625870251064101L);
                myBitmap.getHeight();
                Utils.bitmapToMat(myBitmap, imgSource);
                Mat tempMat = imgSource;
                // tempMat is the same object as imgSource. The contours are drawn onto it in
                // highlightColor before the centre window is sampled, so the sampled pixels can
                // include drawn contour lines.
                contourDetector.detectContours(tempMat);
                List<MatOfPoint> sourceList = contourDetector.contours;
                StringDecoder.decode(-625943265508133L);
                StringDecoder.decode(-626033459821349L);
                sourceList.size();
                Imgproc.drawContours(tempMat, sourceList, -1, highlightColor);
                Utils.matToBitmap(tempMat, myBitmap);
                resultImageView.setImageBitmap(myBitmap);
                int matWidth = tempMat.cols();
                int matHeight = tempMat.rows();
                StringDecoder.decode(-626106474265381L);
                StringDecoder.decode(-626196668578597L);
                tempMat.cols();
                StringDecoder.decode(-626316927662885L);
                tempMat.rows();

                // The Mat has the same width and height as the frame, so left and top are 0 here
                // and the centre is the frame centre.
                int left = (width - matWidth) / 2;
                int top = (height - matHeight) / 2;
                int rectWidth = 9;

                int centerX = width / 2 - left;
                int centerY = height / 2 - top;

                int x, y, w, h;
                // The window is 9 pixels with half-width 4 around the centre, clamped to 0 at the
                // low edge and to matWidth/matHeight at the high edge. With centerX = 320, x = 316 and w =
                // 324 - 316 = 8.
                if (centerX > rectWidth / 2) {
                    x = centerX - (rectWidth / 2);
                } else {
                    x = 0;
                }
                if (centerY > rectWidth / 2) {
                    y = centerY - (rectWidth / 2);
                } else {
                    y = 0;
                }
                if (centerX + rectWidth / 2 < matWidth) {
                    w = centerX + (rectWidth / 2) - x;
                } else {
                    w = matWidth - x;
                }
                if (centerY + rectWidth / 2 < matHeight) {
                    h = centerY + (rectWidth / 2) - y;
                } else {
                    h = matHeight - y;
                }

                Mat roi = tempMat.submat(new Rect(x, y, w, h));
                Mat imgHsv = new Mat();
                // 67: RGB to HSV over the full hue range
                Imgproc.cvtColor(roi, imgHsv, Imgproc.COLOR_RGB2HSV_FULL);
                // Summing the HSV window and dividing each channel by w*h gives the mean H, S and
                // V. The fourth channel sums to 0 for a 3-channel image. Example: an 8x8 window
                // divides by 64.
                Scalar hsvSum = Core.sumElems(imgHsv);
                int totalPixels = h * w;
                for (int i = 0; i < hsvSum.val.length; i++) {
                    hsvSum.val[i] = hsvSum.val[i] / totalPixels;
                }
                Mat rgbMat = new Mat();
                // 71: full range HSV back to RGB, 4 channels
                Mat hsvMean = new Mat(1, 1, CvType.CV_8UC3, hsvSum);
                Imgproc.cvtColor(hsvMean, rgbMat, Imgproc.COLOR_HSV2RGB_FULL, 4);
                // get(0, 0) returns the four channel values as doubles, so val[0], val[1] and
                // val[2] are red, green and blue.
                averageColor = new Scalar(rgbMat.get(0, 0));
                // Native Mat memory is freed explicitly. Because tempMat is imgSource, the single
                // release of imgSource covers both.
                hsvMean.release();
                rgbMat.release();
                imgHsv.release();
                roi.release();
                imgSource.release();

                colorName = nearestColorName((int) averageColor.val[0], (int) averageColor.val[1], (int) averageColor.val[2]);
                StringDecoder.decode(-626377057205029L);
                StringDecoder.decode(-626467251518245L);
                // Zeroed because this path does not read a single pixel. The reading text uses
                // averageColor in this case.
                red = 0;
                green = 0;
                blue = 0;
            } else {
                // For even height, (height + 1) * width / 2 equals (height / 2) * width + width /
                // 2. Example: 640x480 gives 481 * 640 / 2 = 153920, which is row 240, column 320.
                int center_index = (height + 1) * width / 2;
                // Unpacks the red, green and blue bytes of the ARGB pixel written by the
                // conversion loop.
                red = (rgb[center_index] & 0x00ff0000) >> 16;
                green = (rgb[center_index] & 0x0000ff00) >> 8;
                blue = (rgb[center_index] & 0x000000ff);
                colorName = nearestColorName(red, green, blue);
                StringDecoder.decode(-625427869432613L);
                StringDecoder.decode(-625518063745829L);
            }
            // A frame that reads the same name as the last spoken one stops here, so nothing is
            // posted until the name changes.
            if (!colorName.matches(lastColorName)) {
                ColorEntry<Integer, Integer, Integer, String> theColor = null;
                // Takes the first table entry with that name as the matched swatch. Because names
                // repeat, this can be a different entry from the one nearestColorName chose: for
                // (255,99,71), which is labelled Red, the swatch shows (220,20,60). If no name
                // matches, theColor is left at the last entry.
                for (ColorEntry<Integer, Integer, Integer, String> color : colorTable) {
                    theColor = color;
                    if (theColor.name.toString().matches(colorName)) {
                        break;
                    }
                }

                // rgb is reused to hold the matched entry's three components.
                rgb = new int[] {theColor.red, theColor.green, theColor.blue};
                String readingColor;
                // The measured swatch uses the centre pixel in the mode tested here and
                // averageColor otherwise. Both strings later go to Color.parseColor in the
                // handler.
                if (mode.equalsIgnoreCase(StringDecoder.decode(-626604690471717L))) {
                    readingColor = String.format(StringDecoder.decode(-626621870340901L), red, green, blue);
                } else {
                    readingColor = String.format(StringDecoder.decode(-626681999883045L), (int) averageColor.val[0], (int) averageColor.val[1], (int) averageColor.val[2]);
                }
                String matchedColor = String.format(StringDecoder.decode(-626742129425189L), rgb[0], rgb[1], rgb[2]);


                System.out.println(StringDecoder.decode(-626802258967333L) + red + StringDecoder.decode(-626828028771109L) + green + StringDecoder.decode(-626836618705701L) + blue + StringDecoder.decode(-626845208640293L) + readingColor + StringDecoder.decode(-626943992888101L) + colorName + StringDecoder.decode(-627025597266725L));

                colorResult.colorName = colorName;
                colorResult.matchText = matchedColor;
                colorResult.readingText = readingColor;

                // obtainMessage takes a pooled Message that already targets handler. Its obj
                // points at the shared colorResult.
                Message msg = handler.obtainMessage();
                msg.obj = colorResult;
                handler.sendMessage(msg);

            }
        }
    };

    /**
     * Handles both mode radio buttons. mode changes only when the button is checked, but the
     * event, the imageView visibility change and the spoken prompt happen on every call. Any other
     * view id sets mode to the default-branch value, with no logging or speech.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_button_dot:
                if (checked) {
                    mode = StringDecoder.decode(-485364690942757L);
                }
                // logEvent takes its arguments in the order value, category, label.
                logEvent(StringDecoder.decode(-485381870811941L), StringDecoder.decode(-485476360092453L), StringDecoder.decode(-485579439307557L));
                imageView.setVisibility(View.VISIBLE);
                tts.speak(StringDecoder.decode(-485635273882405L), TextToSpeech.QUEUE_FLUSH, ttsParams);

                break;
            case R.id.radio_button_blob:
                if (checked) {
                    mode = StringDecoder.decode(-485721173228325L);
                }
                logEvent(StringDecoder.decode(-485742648064805L), StringDecoder.decode(-485837137345317L), StringDecoder.decode(-485944511527717L));
                // imageView is hidden for this choice and shown for the other radio button.
                imageView.setVisibility(View.INVISIBLE);
                tts.speak(StringDecoder.decode(-486000346102565L), TextToSpeech.QUEUE_FLUSH, ttsParams);

                break;
            default:
                mode = StringDecoder.decode(-486090540415781L);
                break;
        }
    }

    /**
     * Every view id falls into the empty default branch, so clicks routed here have no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:

                break;
        }

    }

    /**
     * Reorders its arguments into sendLabeledEvent's order of category, label, value. It sends
     * nothing from debuggable builds.
     */
    public void logEvent(String eventValue, String eventCategory, String eventLabel) {
        if (!App.isDebuggable) {
            CommonUtils.sendLabeledEvent(eventCategory, eventLabel, eventValue, tracker);
        }
    }

    /**
     * The preview callback is cleared before release, so no frame reaches onPreviewFrame
     * afterwards. camera is then nulled, so onResume and surfaceChanged open a fresh camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (previewing) {
            camera.stopPreview();
        }
        if (camera != null) {

            camera.setPreviewCallback(null);
            camera.release();
            // Hiding the SurfaceView destroys its surface. onResume makes it visible again, which
            // recreates the surface and fires the callbacks.
            surfaceView.setVisibility(View.GONE);
        }
        camera = null;
        previewing = false;
        StringDecoder.decode(-484995323755301L);
        StringDecoder.decode(-485085518068517L);

        // Queues 2000 ms of silence with QUEUE_FLUSH, which drops any pending utterance, and stop
        // then halts playback.
        tts.playSilence(2000, TextToSpeech.QUEUE_FLUSH, null);
        tts.stop();

    }

    /**
     * Loads OpenCV, refreshes app.appConfig when it is present, then reopens the back camera and
     * re-registers the surface callback. If opening throws, the catch shows a toast and records
     * the exception, and the surface stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With permissions already granted, the callback is invoked directly with status 0.
        if (!OpenCVLoader.initDebug()) {
            StringDecoder.decode(-484080495721253L);
            StringDecoder.decode(-484170690034469L);
            OpenCVLoader.initAsync(StringDecoder.decode(-484492812581669L), this, permissionCallback);
        } else {
            StringDecoder.decode(-484522877352741L);
            StringDecoder.decode(-484613071665957L);
            permissionCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
        paused = false;
        LocationHelper appConfig = app.appConfig;
        if (appConfig != null) {

            appConfig.refresh();
        }
        // A camera still held from an earlier open is released first so that the open below can
        // get the device.
        if (camera != null) {

            camera.release();
        }
        try {
            // Camera.open signals failure by throwing a RuntimeException, which the catch below
            // handles.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (camera == null) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                if (camera == null) {
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    if (camera == null) {
                        showToast(getResources().getString(R.string.error_camera_open_failed));
                        throw new Exception(StringDecoder.decode(-484814935128869L));
                    }
                }
            }
            if (camera != null) {
                // Making the surface visible recreates it, and setupSurface swaps in a fresh
                // callback that configures and starts the new camera.
                surfaceView.setVisibility(View.VISIBLE);
                setupSurface();
            } else {
                showToast(getResources().getString(R.string.error_camera_open_failed));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(getResources().getString(R.string.error_camera_open_failed));
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shuts the speech engine down before the activity is torn down, and tts must not be used
     * after this.
     */
    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }
}
