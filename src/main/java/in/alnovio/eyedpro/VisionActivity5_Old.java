/*
 * Shows a live camera preview on a TextureView and, when the preview is tapped, takes a 640x480
 * JPEG still that goes to ImageSaver2 on a background thread. The static builders turn a Vision
 * batch response into display text, using label annotations when imageMode is set and text
 * annotations otherwise; one of them first translates the entries into the device language. The
 * camera starts when the texture surface becomes available and again on each resume. openCamera
 * leads to stateCallback.onOpened, which builds the preview session. The shared fields
 * cameraDevice and previewSize tie the preview path to the capture path.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.translate.Translate;
import com.google.api.services.translate.model.TranslationsListResponse;
import com.google.api.services.translate.model.TranslationsResource;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ImageSaver2;
import unnamed.CaptureCallback;
import unnamed.CaptureSessionCallback;
import unnamed.CameraSessionCallback;

@RequiresApi(api = 21)
public class VisionActivity5_Old extends AppCompatActivity {

    /**
     * Maps display rotation constants to JPEG orientation degrees and is read when a still is
     * requested; for example, ROTATION_0 gives 90 and ROTATION_90 gives 0.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    public ProgressDialog progressDialog;
    public TextureView textureView;
    public TextView resultView;
    /**
     * Set in onOpened and checked by the tap handler, which dismisses its dialog and does nothing
     * while it is still null.
     */
    public CameraDevice cameraDevice;
    /**
     * First SurfaceTexture output size of the camera, filled by openCamera; onOpened builds no
     * preview while it is null.
     */
    public Size previewSize;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;

    /**
     * Boxed flag read from the launch extras: true selects label annotations, false selects text
     * annotations.
     */
    public Boolean imageMode;
    public Tracker tracker;

    static {
        StringDecoder.decode(-556223061392165L);
        MediaType.parse(StringDecoder.decode(-556291780868901L));
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Starts as true and is replaced in onCreate by the app settings value; in image mode it
     * chooses numbered entries over plain ones.
     */
    public Boolean numberedOutput = true;

    public App app;


    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public static boolean isOnline(VisionActivity5_Old activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(StringDecoder.decode(-555845104270117L));
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Collects every annotation description and translates the list in one request into the device
     * language, falling back to the originals. It then formats the result as buildResultText does
     * and finally swaps eleven decoded tokens for localized strings.
     */
    public static String buildTranslatedResult(VisionActivity5_Old activity, BatchAnnotateImagesResponse response) {
        //Build a result string using the text annotations in the response.
        StringBuilder imageContentBuilder = new StringBuilder(activity.getResources().getString(R.string.message_image_content)+ StringDecoder.decode(-555007585647397L));

        List<EntityAnnotation> labels;

        // Expects at least one response, since entry 0 is read without a size check.
        if (activity.imageMode) {
            labels = response.getResponses().get(0).getLabelAnnotations();
        } else {
            labels = response.getResponses().get(0).getTextAnnotations();
        }

        // A null list replaces the whole text, header included, with the nothing-in-image message.
        if (labels != null) {
            // Only the first annotation decides whether text mode emits anything at all, by
            // testing it for either of two decoded substrings.
            boolean captionExists = labels.get(0).getDescription().contains(StringDecoder.decode(-555016175581989L)) || labels.get(0).getDescription().contains(StringDecoder.decode(-555024765516581L));

            int i = 0;
            // Keeps annotation order, so translations, which are appended in response order, line
            // up with the originals by position.
            ArrayList<String> origin = new ArrayList<>();
            for (EntityAnnotation label : labels) {
                origin.add(label.getDescription());
            }
           // Target is the bare language code of the default locale, such as "de", with no region
           // part.
           String lang= Locale.getDefault().getLanguage();
            ArrayList<String> translatedRes = new ArrayList<>();
            try{
                // The root URL can be redirected through the eyedpro.translate.url system
                // property; otherwise the library default endpoint is used.
                Translate t = new Translate.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null)
                        .setApplicationName(StringDecoder.decode(-555591701199653L)).setRootUrl(System.getProperty("eyedpro.translate.url", Translate.DEFAULT_ROOT_URL))
                        .build();

                // Set translate source text and target language
                Translate.Translations.List list = t.new Translations().list(origin, lang);

                list.setKey(StringDecoder.decode(-555673305578277L));

                TranslationsListResponse translationsResponse = list.execute();

                // Each translation is also printed to standard output before it is stored.
                for (TranslationsResource translation : translationsResponse.getTranslations()) {

                    System.out.println(translation.getTranslatedText());
                    translatedRes.add(translation.getTranslatedText());
                }
            }catch (Exception e){
                e.printStackTrace();
                translatedRes.clear();
                translatedRes.addAll(origin);
            }

            // In text mode with no caption, nothing is appended and only the header remains. With
            // a caption, strings are appended while they contain the decoded marker, and the loop
            // stops at the first one that does not.
            for (String str : translatedRes) {
                if (!activity.imageMode) {
                    if (captionExists) {
                        if (str.contains(StringDecoder.decode(-555033355451173L))) {
                            imageContentBuilder.append(str);
                        } else {
                            break;
                        }
                    }
                } else {
                    // The counter starts at 1 for the first entry; with numbering on, the third
                    // label "Dog" becomes prefix, "3", separator, "Dog", suffix.
                    i++;

                    imageContentBuilder.append(StringDecoder.decode(-555054830287653L));

                    if (activity.numberedOutput) {
                        imageContentBuilder.append(i);
                        imageContentBuilder.append(StringDecoder.decode(-555063420222245L));
                        imageContentBuilder.append(str);
                        imageContentBuilder.append(StringDecoder.decode(-555072010156837L));
                    } else {
                        // Unnumbered entries are delegated to CommonUtils with an encoded suffix
                        // id, rather than appended inline as in buildResultText.
                        CommonUtils.appendWithSuffix(imageContentBuilder, str, -555080600091429L);
                    }
                }
            }
        } else {
            imageContentBuilder = new StringBuilder(activity.getResources().getString(R.string.event_nothing_in_image));
        }
        String content = imageContentBuilder.toString();
        Resources r = activity.getResources();
        // The replacements run in sequence over the whole text, header included, so text inserted
        // by one replace can still be matched by a later one.
        content = content.replace(StringDecoder.decode(-556119982177061L), r.getString(R.string.one));
        content = content.replace(StringDecoder.decode(-556128572111653L), r.getString(R.string.two));
        content = content.replace(StringDecoder.decode(-556137162046245L), r.getString(R.string.three));
        content = content.replace(StringDecoder.decode(-556145751980837L), r.getString(R.string.four));
        content = content.replace(StringDecoder.decode(-556154341915429L), r.getString(R.string.five));
        content = content.replace(StringDecoder.decode(-556162931850021L), r.getString(R.string.six));
        content = content.replace(StringDecoder.decode(-556171521784613L), r.getString(R.string.seven));
        content = content.replace(StringDecoder.decode(-556180111719205L), r.getString(R.string.eight));
        content = content.replace(StringDecoder.decode(-556188701653797L), r.getString(R.string.nine));
        content = content.replace(StringDecoder.decode(-556197291588389L), r.getString(R.string.ten));
        content = content.replace(StringDecoder.decode(-556210176490277L), r.getString(R.string.eleven));
        return content;
    }


    /**
     * Same selection and formatting rules as buildTranslatedResult, applied directly to the
     * annotation descriptions with no translation step and no token replacement.
     */
    public static String buildResultText(VisionActivity5_Old activity, BatchAnnotateImagesResponse response) {
        //Build a result string using the text annotations in the response.
        StringBuilder imageContentBuilder = new StringBuilder(activity.getResources().getString(R.string.message_image_content)+ StringDecoder.decode(-555510096821029L));

        List<EntityAnnotation> labels;

        if (activity.imageMode) {
            labels = response.getResponses().get(0).getLabelAnnotations();
        } else {
            labels = response.getResponses().get(0).getTextAnnotations();
        }

        if (labels != null) {
            boolean captionExists = labels.get(0).getDescription().contains(StringDecoder.decode(-555518686755621L)) || labels.get(0).getDescription().contains(StringDecoder.decode(-555527276690213L));

            int i = 0;

            // Text mode appends consecutive marker-bearing descriptions only when the first
            // annotation is a caption; image mode numbers entries from 1 when numberedOutput is
            // set.
            for (EntityAnnotation label : labels) {
                if (!activity.imageMode) {
                    if (captionExists) {
                        if (label.getDescription().contains(StringDecoder.decode(-555535866624805L))) {
                            imageContentBuilder.append(label.getDescription());
                        } else {
                            break;
                        }
                    }
                } else {
                    i++;

                    imageContentBuilder.append(StringDecoder.decode(-555557341461285L));

                    if (activity.numberedOutput) {
                        imageContentBuilder.append(i);
                        imageContentBuilder.append(StringDecoder.decode(-555565931395877L));
                        imageContentBuilder.append(label.getDescription());
                        imageContentBuilder.append(StringDecoder.decode(-555574521330469L));
                    } else {
                        imageContentBuilder.append(label.getDescription());
                        imageContentBuilder.append(StringDecoder.decode(-555583111265061L));
                    }
                }
            }
        } else {
            imageContentBuilder = new StringBuilder(activity.getResources().getString(R.string.event_nothing_in_image));
        }
        String content = imageContentBuilder.toString();
        return content;
    }
    /**
     * Inflates the custom toast layout, writes the message into its text view and shows it for the
     * long duration through CommonUtils.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        // Uses a custom Toast layout
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast,Toast.LENGTH_LONG,layout);
    }

    /**
     * Only onOpened does work: it stores the device and starts a preview session whose only output
     * is the texture surface.
     */
    public CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            //Create a preview
            StringDecoder.decode(-552297461283621L);
            StringDecoder.decode(-552366180760357L);

            // Any missing piece returns with the device still open but no preview running; the
            // later openCamera call from onSurfaceTextureAvailable retries.
            if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
                StringDecoder.decode(-552628173765413L);
                StringDecoder.decode(-552696893242149L);
                return;
            }
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture == null) {
                StringDecoder.decode(-553040490625829L);
                StringDecoder.decode(-553109210102565L);
                return;
            }
            // The buffer is sized to previewSize before the Surface wraps it, so the preview
            // stream uses a size the camera reported.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            try {
                // If the preview request cannot be built, no session is created.
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            } catch (Exception e) {
                StringDecoder.decode(-553225174219557L);
                StringDecoder.decode(-553293893696293L);
                e.getMessage();
                return;
            }
            previewRequestBuilder.addTarget(previewSurface);

            try {
                // A null handler means session callbacks arrive on the looper of the calling
                // thread.
                cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraSessionCallback(VisionActivity5_Old.this), null);
            } catch (Exception e) {
                StringDecoder.decode(-553560181668645L);
                StringDecoder.decode(-553628901145381L);
                e.getMessage();
            }

        }

        // A disconnect or an error is ignored here, so the device is not closed by these
        // callbacks.
        @Override
        public void onDisconnected(CameraDevice camera) {
        }

        @Override
        public void onError(CameraDevice camera, int error) {
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    /**
     * Wires the texture listener before the camera can open, reads the mode and settings, then
     * announces the mode with a toast and an analytics event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision5_old);
        textureView = (TextureView) findViewById(R.id.textureview);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        resultView = (TextView) findViewById(R.id.tv_result);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because the bundle is used without a null check.
        imageMode = bundle.getBoolean(StringDecoder.decode(-551721935665957L));

        app = (App) getApplication();
        App.deviceInfo.register(this);

        // Settings are created once per process and reused by later activities.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }

        if (App.appInfo.networkEnabled) {
            new OkHttpClient();
        }

        numberedOutput = App.appInfo.numberedOutput;

        tracker = app.getTracker();

        // The toast and the event label both depend on imageMode, so the mode must be set before
        // this point.
        if (imageMode) {
            showToast(getResources().getString(R.string.message_camera_active_image));
            trackEvent(StringDecoder.decode(-551786360175397L));
        } else {
            showToast(getResources().getString(R.string.message_camera_active_text));
            trackEvent(StringDecoder.decode(-551837899782949L));
        }

        ActivityHelper.setup(301,this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Events are sent only in non-debuggable builds, under a fixed decoded category.
     */
    public void trackEvent(final String label) {
        if (!App.isDebuggable) {

            CommonUtils.sendEvent(-556051262700325L, CommonUtils.createEventBuilderWithLabel(label).setCategory(StringDecoder.decode(-555995428125477L)), tracker);
        }
    }

    /**
     * Unlike trackEvent, this sends regardless of the debuggable flag and takes its category from
     * the caller.
     */
    public void trackEventWithLabel(final String category, final String label) {
        CommonUtils.sendEvent(-555900938844965L, CommonUtils.createEventBuilderWithLabelAndCategory(category,label), tracker);
    }

    /**
     * Surface availability is what starts the camera and enables tap-to-capture.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Opening the camera here means that onOpened normally sees an available texture.
            openCamera();
            StringDecoder.decode(-771735930370853L);
            StringDecoder.decode(-771804649847589L);
            // A tap runs a full still capture; the listener is registered again each time the
            // surface becomes available.
            textureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String progressMessage = getString(R.string.event_processing_image_wait);

                    // The dialog is dismissed here only when there is no camera or when setup
                    // throws; on success it stays up after this handler returns.
                    progressDialog = new ProgressDialog(VisionActivity5_Old.this);
                    progressDialog.setMessage(progressMessage);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    if (null == cameraDevice) {
                        progressDialog.dismiss();
                        return;
                    }
                    CameraManager manager = (CameraManager) getSystemService(StringDecoder.decode(-551880849455909L));
                    try {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraDevice.getId());
                        if (characteristics != null) {
                            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                                    .getOutputSizes(ImageFormat.JPEG);
                        }

                        //Capture image with custom size
                        int width = 640;
                        // The size is fixed at 640x480 instead of being chosen from the queried
                        // JPEG sizes. maxImages is 1, so only one image can be held by the reader
                        // at a time.
                        int height = 480;
                        StringDecoder.decode(-551910914226981L);
                        StringDecoder.decode(-551979633703717L);
                        StringDecoder.decode(-552061238082341L);
                        ImageReader reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
                        // The session gets both the reader and a new preview surface, but the
                        // still request targets only the reader.
                        List<Surface> outputSurfaces = new ArrayList<>(2);
                        outputSurfaces.add(reader.getSurface());
                        outputSurfaces.add(new Surface(textureView.getSurfaceTexture()));
                        final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                        captureBuilder.addTarget(reader.getSurface());
                        // Turns on stabilization, high-quality noise reduction and
                        // continuous-picture autofocus for the still.
                        captureBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                        captureBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY);
                        captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // Orientation
                        int rotation = getWindowManager().getDefaultDisplay().getRotation();

                        // For example, a display at ROTATION_270 sets JPEG_ORIENTATION to 180.
                        captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));

                        ImageSaver2 readerListener = new ImageSaver2(VisionActivity5_Old.this);
                        // Each tap starts a new handler thread, which carries the image listener
                        // and the session callbacks.
                        HandlerThread thread = new HandlerThread(StringDecoder.decode(-552104187755301L));
                        thread.start();
                        final Handler backgroundHandler = new Handler(thread.getLooper());
                        reader.setOnImageAvailableListener(readerListener, backgroundHandler);

                        final CaptureCallback captureListener = new CaptureCallback(VisionActivity5_Old.this);
                        CameraCaptureSession.StateCallback sessionCallback = new CaptureSessionCallback(VisionActivity5_Old.this,
                                    captureBuilder, captureListener, backgroundHandler);

                        // Creating this session replaces the preview session;
                        // CaptureSessionCallback receives the builder, capture listener and
                        // handler it needs to issue the capture.
                        cameraDevice.createCaptureSession(outputSurfaces, sessionCallback, backgroundHandler);

                    } catch (Exception e1) {
                        // on a capture failure the progress dialog is closed and the user told
                        progressDialog.dismiss();
                        // Any exception during setup, including camera access failures, ends with
                        // the dialog closed and the camera-failed toast.
                        showToast(getString(R.string.error_camera_open_failed));
                    }
                }
            });
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            StringDecoder.decode(-771954973702949L);
            StringDecoder.decode(-772023693179685L);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false leaves release of the SurfaceTexture to the application, as
            // TextureView defines.
            StringDecoder.decode(-772165427100453L);
            StringDecoder.decode(-772234146577189L);
            return false;
        }


        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    /**
     * Uses the first listed camera and its first SurfaceTexture size, which is not necessarily the
     * largest. It returns silently when the permission is missing and swallows every exception, so
     * no camera means no preview and no message.
     */
    public void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(StringDecoder.decode(-552155727362853L));
        try {
            String cameraId = manager.getCameraIdList()[0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            // Requires the camera permission
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(-552185792133925L)) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null handler delivers the state callbacks on the calling thread's looper, here the
            // main thread.
            manager.openCamera(cameraId, stateCallback, null);
        } catch (Exception e) {
            // camera errors are ignored
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != cameraDevice) {
            // The device is closed, but the field keeps its reference.
            cameraDevice.close();
        }
    }

    @Override
    public void onResume() {
        // On first launch this runs before the texture is ready, so onOpened returns early and the
        // surface callback opens the camera again.
        super.onResume();
        if (null != cameraDevice) {
            // Closing first keeps a second open from stacking on the device kept from before the
            // pause.
            cameraDevice.close();
        }
        openCamera();
    }

}
