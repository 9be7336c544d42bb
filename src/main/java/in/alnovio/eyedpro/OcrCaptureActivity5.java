/*
 * Runs a camera screen that shows a live preview on a TextureView, takes a JPEG still when the
 * preview is tapped, and can also load an image picked from the gallery and send its bytes to
 * ImageSaveTask. Once the texture exists, the surface listener opens the first camera, and
 * cameraStateCallback starts a preview-only session on that texture. A tap builds a separate
 * still-capture session whose ImageReader passes each frame to ImageSaver on a background thread.
 * The intent extra read in onCreate sets isImageMode, and buildResultText uses it to format a
 * Vision batch response from label annotations or from text annotations. onPause closes the camera
 * device, and onResume closes it again if needed, reopens it, and rebuilds the OCR service for the
 * saved language code.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.ActivityHelper;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.ApplyValueClickListener;
import unnamed.CommonUtils;
import unnamed.ImageSaveTask;
import unnamed.ImageSaver;
import unnamed.LanguageNames;
import unnamed.OcrCaptureCallback;
import unnamed.PreviewSessionCallback;
import unnamed.ResponseCodes;
import unnamed.SessionStateCallback;
import unnamed.StringDecoder;
import unnamed.UiHandler;

/**
 * Camera2 classes such as CameraManager and CameraDevice first appeared in API 21, so the whole
 * activity is limited to Lollipop and later.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class OcrCaptureActivity5 extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = StringDecoder.decode(-491223026334501L);

    /**
     * Maps the current display rotation (a Surface.ROTATION_* constant) to the JPEG_ORIENTATION
     * degrees set on each still request. The static block fills it once, and it is read at every
     * tap.
     */
    public static final SparseIntArray jpegOrientationByRotation = new SparseIntArray();

    static {
        // For example, a display at ROTATION_0 gives 90, so the still is tagged to be turned 90
        // degrees, and ROTATION_90 gives 0.
        jpegOrientationByRotation.append(Surface.ROTATION_0, 90);
        jpegOrientationByRotation.append(Surface.ROTATION_90, 0);
        jpegOrientationByRotation.append(Surface.ROTATION_180, 270);
        jpegOrientationByRotation.append(Surface.ROTATION_270, 180);
    }

    private static final MediaType JSON = MediaType.parse(StringDecoder.decode(-491308925680421L));
    /**
     * Holds the JPEG output sizes of the open camera and is filled again on each tap. It stays
     * null until the first tap, and only its first entry is used to size the ImageReader.
     */
    public Size[] outputSizes = null;

    /**
     * Set in onOpened and checked by the tap handler before any capture. onPause closes it, and
     * onResume closes it before opening the camera again.
     */
    public CameraDevice cameraDevice;
    /**
     * Preview request built in onOpened that targets the TextureView surface; the activity itself
     * is handed to PreviewSessionCallback alongside the preview session.
     */
    public CaptureRequest.Builder captureRequestBuilder;
    public CameraCaptureSession captureSession;

    public TextureView textureView;
    /**
     * First SurfaceTexture output size listed by the camera. openCamera sets it before the
     * permission check, and onOpened returns early while it is null.
     */
    public Size previewSize;
    public App app;

    // Buttons
    public Button infoButton, galleryButton, savedTextButton, languageButton;

    /**
     * One spinner field is shared by the tap handler and the gallery result, and each use replaces
     * it with a new dialog. This class dismisses it only when setting up a capture throws.
     */
    public ProgressDialog progressDialog;
    /**
     * Read from the launching intent's extras. True selects label annotations and numbered lines
     * in buildResultText; false selects text annotations.
     */
    public Boolean isImageMode;

    /**
     * Replaced in onCreate by the numberedResults setting, and only read in image mode to prefix
     * each label with its position.
     */
    public Boolean numbered = true;

    // for language selection
    public LanguageNames ocrService;
    public String selectedLanguage = null;
    /**
     * These defaults are replaced in onCreate by the stored language. The onCreate dialog checks
     * its radio button by name, the language-button dialog checks by code, and onResume passes the
     * code to LanguageNames.getInstance.
     */
    public String savedLanguageName = StringDecoder.decode(-486296698845989L);
    public String savedLanguageCode = StringDecoder.decode(-486322468649765L);
    /**
     * Built once in onCreate, and only while still null.
     */
    public Dialog languageDialog = null;

    // UI thread handler to update UI
    public Handler uiHandler;

    //Analytics
    public Tracker tracker;

    // --------------------------------------------------------------------------------------------------------
    // Lifecycle methods
    // --------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_ocr_capture5);

        textureView = findViewById(R.id.textureview);
        // The camera is opened from this listener because onOpened needs textureView.isAvailable()
        // to be true before it can start the preview.
        textureView.setSurfaceTextureListener(surfaceTextureListener);

        TextView tv_result = findViewById(R.id.tv_result);

        // UI Handler to thread
        uiHandler = new UiHandler(this, Looper.getMainLooper());

        //Shared Preferences
        if(App.appInfo == null){
            // Settings are created from the default shared preferences only if App.appInfo was not
            // set up earlier. This must happen before ocrInfoShown and the language fields below
            // are read.
            App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this), getApplicationContext());
        }

        // The dialog cannot be cancelled, and the flag is set only from its OK button, so the
        // dialog keeps appearing on each creation until OK is pressed.
        if(!App.appInfo.ocrInfoShown){

            // One-time information dialog about OCR capture
            showOcrInfoDialog();
        }

        // Default selected language
        savedLanguageName = App.appInfo.ocrLanguageName;
        // These two values decide which radio button starts checked and which OCR service onResume
        // builds.
        savedLanguageCode = App.appInfo.ocrLanguageCode;

        // Are we in image or text mode
        isImageMode = getIntent().getExtras().getBoolean(StringDecoder.decode(-486348238453541L));

        // The cast requires App to be the application class; any other class throws
        // ClassCastException here.
        app = (App) getApplication();

        App.deviceInfo.update(this);

        if(App.appInfo == null){
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }

        if(App.appInfo.httpClientEnabled){
            new OkHttpClient();
        }

        // numbered results
        numbered = App.appInfo.numberedResults;

        //Analytics
        tracker = app.getTracker();

        // The mode decides both the toast shown and the analytics label sent.
        if (isImageMode){
            showToast( getResources().getString(R.string.message_camera_active_image));

            trackEvent(StringDecoder.decode(-486412662962981L));
        }
        else {
            showToast(getResources().getString(R.string.message_camera_active_text));

            trackEvent(StringDecoder.decode(-486464202570533L));
        }

        // Buttons
        galleryButton = findViewById(R.id.gallery_button);
        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        languageButton = findViewById(R.id.lang_button);
        savedTextButton = findViewById(R.id.saved_text_button);
        infoButton = findViewById(R.id.info_button);

        galleryButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        savedTextButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // Initiate the language selection dialogue
        if (languageDialog == null) {

            // A title-less dialog whose radio group is filled below with one button per available
            // language.
            languageDialog = new Dialog(this);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            languageDialog.setContentView(R.layout.radiobutton_dialog);

            // One radio button per language
            RadioGroup rg = languageDialog.findViewById(R.id.radio_group);

            // The display names and LanguageNames.languageCodes are read by the same index i, so both
            // lists must stay in the same order and be of equal length.
            ArrayList<String> availableLanguages = LanguageNames.getNames();


            for (int i = 0; i < availableLanguages.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                String langName = availableLanguages.get(i);
                radioButton.setText(langName);
                rg.addView(radioButton);
                String langCode = LanguageNames.languageCodes.get(i);
                // Each radio button gets its own listener that carries its code, its name and the
                // dialog it belongs to.
                radioButton.setOnClickListener(new ApplyValueClickListener(OcrCaptureActivity5.this, langCode, langName, languageDialog));

                // Make the select button checked based on preferences
                if (langName.matches(savedLanguageName)) {
                    radioButton.setChecked(true);
                }

            }

        }

        ActivityHelper.setCurrentActivity(201, this);

    }

    /**
     * Returns true only when there is an active network and it reports connected; with no active
     * network it returns false. The system service returned is cast to ConnectivityManager.
     */
    public static boolean isNetworkAvailable(OcrCaptureActivity5 bb) {

        ConnectivityManager connectivityManager = (ConnectivityManager) bb.getSystemService(StringDecoder.decode(-490827889343269L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Inflates the custom toast layout, puts the message in its text view, and passes a new Toast
     * with LENGTH_LONG to CommonUtils for display.
     */
    public void showToast(String result) {

        LayoutInflater inflater = getLayoutInflater();
        // The lint suppression covers inflating the layout with a root looked up from the activity
        // rather than a parent it will live in.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(result);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);

    }

    /**
     * Reads the preview size, then opens the camera only if the permission is already granted; it
     * never asks for permission. Any exception shows the open-failed toast, and the camera stays
     * closed.
     */
    public void openCamera() {

        CameraManager cameraManager = (CameraManager) getSystemService(StringDecoder.decode(-486820684856101L));
        try {

            // Always uses the first camera id. If the list is empty, the index throws and the
            // catch shows the error and leaves the camera unopened.
            String cameraSelected = cameraManager.getCameraIdList()[0];
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraSelected);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Takes whichever size the camera lists first, not the largest or the one closest to
            // the view.
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];

            // When the permission is missing, the method returns quietly and onOpened never runs,
            // so no preview starts.
            if(ContextCompat.checkSelfPermission(OcrCaptureActivity5.this, StringDecoder.decode(-486850749627173L)) != PackageManager.PERMISSION_GRANTED){
                return;
            }

            // With a null handler, the state callbacks run on the looper of the calling thread.
            cameraManager.openCamera(cameraSelected, cameraStateCallback, null);

        }
        catch (Exception e){
            showToast(getResources().getString(R.string.error_camera_open_failed));
        }

    }

    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            // Opening here covers the case where onResume called openCamera before the texture was
            // ready and onOpened then closed the device.
            openCamera();

            final String NUnmumbered = StringDecoder.decode(-606117696469797L);
            final String Numbered = StringDecoder.decode(-606203595815717L);

            // Trigger camera capture
            textureView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){

                    // Start Taking photo
                    if (cameraDevice == null) {
                        return;
                    }

                    progressDialog = new ProgressDialog(OcrCaptureActivity5.this);
                    progressDialog.setMessage(getString(R.string.event_processing_image_wait));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    CameraManager cameraManager = (CameraManager) OcrCaptureActivity5.this.getSystemService(StringDecoder.decode(-486739080477477L));

                    try {

                        // Characteristics are looked up by the id of the camera that is actually
                        // open, so the JPEG sizes match that device.
                        CameraCharacteristics imageSizes = cameraManager.getCameraCharacteristics(cameraDevice.getId());
                        if (imageSizes != null) {
                            outputSizes = imageSizes.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG);
                        }
                        // If no JPEG sizes are reported, the reader falls back to 640x480.
                        // Otherwise it uses the first listed size, so a list that starts with
                        // 4032x3024 gives a 4032x3024 reader.
                        int width = 640;
                        int height = 480;

                        if (outputSizes != null && outputSizes.length > 0) {
                            width = outputSizes[0].getWidth();
                            height = outputSizes[0].getHeight();
                        }
                        // maxImages is 1, so only one JPEG can be acquired from the reader at a
                        // time.
                        final ImageReader reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
                        List<Surface> outputSurfaces = new ArrayList<>(2);
                        outputSurfaces.add(reader.getSurface());

                        // The new session gets both the reader surface and a fresh surface on the
                        // preview texture, but the still request below targets only the reader.
                        outputSurfaces.add(new Surface(textureView.getSurfaceTexture()));

                        final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                        captureBuilder.addTarget(reader.getSurface());

                        // Optical stabilisation, high-quality noise reduction and
                        // continuous-picture autofocus are requested to favour a sharp still over
                        // speed.
                        captureBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                        captureBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY);

                        captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        // Orientation
                        int rotation = getWindowManager().getDefaultDisplay().getRotation();
                        // The rotation is read at the moment of the tap, so a device turned after
                        // the preview started still gets the right orientation value.
                        captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientationByRotation.get(rotation));

                        final ImageSaver imageSaver = new ImageSaver(OcrCaptureActivity5.this);

                        // Each tap starts a new HandlerThread, and both the ImageSaver callbacks
                        // and the session callbacks run on its looper.
                        HandlerThread mBackgroundThread = new HandlerThread(StringDecoder.decode(-486769145248549L));
                        mBackgroundThread.start();
                        Handler mBackgroundHandler = new Handler(mBackgroundThread.getLooper());

                        reader.setOnImageAvailableListener(imageSaver, mBackgroundHandler);

                        // Capture
                        OcrCaptureCallback captureCallback = new OcrCaptureCallback(OcrCaptureActivity5.this);

                        // createCaptureSession reports configuration only through this callback,
                        // so the request builder and capture callback are handed to it instead of
                        // being submitted here.
                        SessionStateCallback sessionStateCallback = new SessionStateCallback(OcrCaptureActivity5.this, captureBuilder, captureCallback, mBackgroundHandler);

                        cameraDevice.createCaptureSession(outputSurfaces, sessionStateCallback, mBackgroundHandler);

                    } catch (Exception e) {
                        // Any failure while setting up the capture only removes the spinner; no
                        // message is shown.
                        progressDialog.dismiss();
                }
                }});

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {

            // The device is stored before the checks, so the field is set even when the checks
            // below close it.
            cameraDevice = camera;

            // If the texture is not ready or no preview size was read, the device is closed and no
            // preview starts; the surface listener will open it again later.
            if (cameraDevice == null || !textureView.isAvailable() || previewSize == null) {

                if(cameraDevice != null){
                    cameraDevice.close();
                }

                return;
            }


            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null) {
                return;
            }
            // The buffer is sized to a size the camera reported, so the preview stream gets a
            // supported resolution.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);

            try {
                captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            } catch (Exception e) {
                // If the preview request cannot be built, the method returns without creating a
                // session, and the device stays open with no preview.
                String m = e.getMessage();
                return;
            }
            captureRequestBuilder.addTarget(surface);

            try {
                // The preview session has a single output, the texture surface; with a null
                // handler, its callbacks run on this callback's thread.
                cameraDevice.createCaptureSession(Collections.singletonList(surface), new PreviewSessionCallback(OcrCaptureActivity5.this), null);
            } catch (Exception e) {

                String m = e.getMessage();
            }


        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {
        }
    };

    // --------------------------------------------------------------------------------------------------------
    // methods
    // --------------------------------------------------------------------------------------------------------

    public void trackEvent(String label)
    {
        // Events are sent only while analytics is enabled. Each event carries the given label and
        // a fixed category, and its numeric action argument goes to CommonUtils unchanged.
        if (!App.analyticsDisabled) {

            // Google analytics
            Tracker eventTracker = tracker;
            CommonUtils.sendEventWithAction(-491034047773477L, CommonUtils.createEventBuilderWithLabel(label).setCategory(StringDecoder.decode(-490978213198629L)),eventTracker);

        }
    }

    /**
     * Unlike trackEvent, this sends the event whatever the value of App.analyticsDisabled is,
     * using the event and action as label and category.
     */
    public void trackActionEvent(String event, String action) {

        Tracker eventTracker = tracker;
        CommonUtils.sendEventWithAction(-490883723918117L, CommonUtils.createEventBuilderWithLabelAndCategory(event,action),eventTracker);

    }

    /**
     * Uses only the first response in the batch. The header text is always the start of the
     * message, unless the annotation list is null, in which case the whole message becomes the
     * nothing-in-image string.
     */
    public static String buildResultText(OcrCaptureActivity5 bb, BatchAnnotateImagesResponse response) {

        StringBuilder message = new StringBuilder(bb.getResources().getString(R.string.message_image_content) + StringDecoder.decode(-490492881894181L));
        List<EntityAnnotation> labels;
        if(bb.isImageMode) {
            // Image mode reads label annotations, and text mode reads text annotations.
            labels = response.getResponses().get(0).getLabelAnnotations();
        }
        else {
            labels = response.getResponses().get(0).getTextAnnotations();
        }

        if (labels != null) {

            // The first annotation decides whether the result is treated as a form: it is a form
            // if that description contains either of the two marker strings.
            boolean isForms = labels.get(0).getDescription().contains(StringDecoder.decode(-490501471828773L))
                    || labels.get(0).getDescription().contains(StringDecoder.decode(-490510061763365L));
            int column = 0;

            for (EntityAnnotation label : labels) {

                if(!bb.isImageMode) {

                    if(isForms) {

                        // In form mode, descriptions are appended until the first one that lacks
                        // the third marker, and the loop then stops. Outside form mode, text
                        // annotations add nothing to the message.
                        if(!label.getDescription().contains(StringDecoder.decode(-490518651697957L))){
                            break;
                        }

                        message.append(label.getDescription());

                    }

                }
                else{

                    // column counts labels from 1 and goes up for each label whether or not
                    // numbering is on.
                    column += 1;

                    message.append(StringDecoder.decode(-490540126534437L));
                    // With numbering on, two labels a and b give prefix, 1, separator, a, suffix,
                    // then prefix, 2, separator, b, suffix. With it off, each label gives prefix,
                    // description, suffix.
                    if(bb.numbered) {
                        message.append(column);
                        message.append(StringDecoder.decode(-490548716469029L));
                        message.append(label.getDescription());
                        message.append(StringDecoder.decode(-490557306403621L));
                    }
                    else{

                        message.append(label.getDescription());
                        message.append(StringDecoder.decode(-490565896338213L));

                    }

                }

            }

        }
        else {

            message = new StringBuilder(bb.getResources().getString(R.string.event_nothing_in_image));
        }

        return message.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed and no action is taken.
        if (id == R.id.action_settings) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (cameraDevice != null){
            // Closing here releases the camera while the activity is paused, and onResume opens it
            // again.
            cameraDevice.close();

        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate and after every pause, so any device still held is closed
        // before a new open starts.
        if (cameraDevice != null){
            cameraDevice.close();
        }

        // If the texture is not ready yet, onOpened closes the device and
        // onSurfaceTextureAvailable opens it again. After that, the OCR service is rebuilt from
        // savedLanguageCode.
        openCamera();

        // Initialize the OCR service for the saved language
        ocrService = LanguageNames.getInstance(getApplicationContext(), uiHandler,savedLanguageCode);

    }

    // Custom Dialog
    public final void showOcrInfoDialog(){
        new AlertDialog.Builder(OcrCaptureActivity5.this).setTitle(R.string.dialog_OCR_one_time_info).
                setMessage(R.string.message_OCR_one_time_info).
                setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update that we have shown the information dialog once
                        App.appInfo.setOcrInfoShown(Boolean.TRUE);
                        // This second toast appears only after the one-time dialog is confirmed.
                        showToast( getResources().getString(R.string.message_camera_active_text2));
                    }
                }).setCancelable(false).show();
    }

    /**
     * A gallery pick (6348) is resolved to its file through a MediaStore query, and the file's
     * bytes go to Cloud Vision as a still's do. Any other outcome, including a cancelled pick,
     * shows the no-image toast; any exception shows the generic error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // All three conditions must hold; a cancelled pick or a null intent goes to the
            // no-image toast.
            if (requestCode == 6348 && resultCode == RESULT_OK && data != null) {
                // The DATA column gives the picked image's file path, which is then opened
                // directly as a file.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                String picturePath;
                try {
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                } finally {
                    // The cursor is closed even when reading the path throws, and that exception
                    // then reaches the outer catch. A null cursor also ends up there.
                    cursor.close();
                }
                byte[] imageData;
                // try-with-resources closes the file stream once its bytes have been read.
                try (FileInputStream pictureFile = new FileInputStream(picturePath)) {
                    imageData = ResponseCodes.readBytes(pictureFile);
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.event_processing_image_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                // The spinner is shown before the task starts, and the task gets both the activity
                // and the image bytes.
                new ImageSaveTask(this, imageData).execute();
            } else {
                Toast.makeText(this, R.string.err_no_image_picked, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.err_something_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id for the four buttons registered in onCreate; any other id does
        // nothing.
        switch (v.getId()) {

            case R.id.lang_button:

                showToast(StringDecoder.decode(-486623116360485L));

                // Language dialog without a title
                Dialog dialog = new Dialog(OcrCaptureActivity5.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radiobutton_dialog);

                // One radio button per language
                RadioGroup rg = dialog.findViewById(R.id.radio_group);

                // The names and LanguageNames.languageCodes are paired by index here too, so both
                // lists must stay the same length and order.
                for (int i = 0;i < LanguageNames.getNames().size(); i++) {

                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(LanguageNames.getNames().get(i));

                    rg.addView(radioButton);
                    String langCode = LanguageNames.languageCodes.get(i);
                    String langName = LanguageNames.getNames().get(i);
                    radioButton.setOnClickListener(new ApplyValueClickListener(OcrCaptureActivity5.this, langCode, langName, dialog));

                    // Make the select button checked based on preferences
                    if (langCode.matches(savedLanguageCode)) {
                        radioButton.setChecked(true);
                    }

                }

                // The dialog is shown right away; choosing a language is handled by
                // ApplyValueClickListener.
                dialog.show();

                break;

            case R.id.gallery_button:

                // Opens a picker on the external images collection. The result comes back to
                // onActivityResult under request code 6348.
                Intent intent = new Intent(StringDecoder.decode(-486507152243493L),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 6348);

                break;

            case R.id.saved_text_button:

                    // Opens the list of saved recognised text.
                    Intent savedOCRTextActivity = new Intent(this, SavedOCRTextFilesActivity.class);
                    this.startActivity(savedOCRTextActivity);

                break;

            case R.id.info_button:

                // Shows the info dialog again whether or not it was shown before, and pressing OK
                // sets the flag again.
                showOcrInfoDialog();

                break;

            default:
                break;
        }
    }

}
