/*
 * Shows a live back-camera preview, takes a photo when the preview is tapped, and turns the photo
 * or a gallery pick into a text-recognition request. A tap either asks for autofocus, whose
 * callback takes the picture, or takes the picture at once; pictureCallback then writes the JPEG
 * bytes to the app's data directory, decodes them with downsampling, scales the result into the
 * static capturedImage, applies the EXIF orientation and calls recognizeText, which starts
 * CloudVisionTask2 when a network is connected. The camera, previewing, surfaceReady and
 * canTakePicture fields are shared by the lifecycle methods, the surface callbacks and the tap
 * handler. onResume opens the camera, the surface callbacks attach and configure it, and
 * canTakePicture blocks a second capture until the first one finishes.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;
import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ActivityMessageHandler;
import unnamed.OcrLanguageClickListener;
import unnamed.LocationHelper;
import unnamed.CloudVisionTask2;
import unnamed.LanguageNames;

public class OcrCaptureActivity4 extends Activity implements Camera.ShutterCallback, Camera.AutoFocusCallback, View.OnClickListener {

    /**
     * Request code passed to startActivityForResult by the gallery button; onActivityResult
     * handles only results carrying this code.
     */
    static final int OCR_PHOTO = 6348;

    static {
        StringDecoder.decode(-132288314440485L);
        MediaType.parse(StringDecoder.decode(-132374213786405L));
    }

    public Tracker tracker;

    public ProgressDialog progressDialog;
    /**
     * Both language fields start from decoded defaults, but onCreate replaces them with the values
     * stored in App.appInfo before anything reads them.
     */
    public String ocrLanguage = StringDecoder.decode(-124024797362981L);
    public String languageCode = StringDecoder.decode(-124050567166757L);

    public String detectedLocale;
    /**
     * Working image for recognition. scaleToCapturedImage sets it, flipBitmap and rotateBitmap
     * replace it with a transformed copy, and recognizeText refuses to run while it is null; being
     * static, it outlives any single activity instance.
     */
    public static Bitmap capturedImage;
    public File photoFile;
    public SurfaceView surfaceView = null;
    public SurfaceHolder surfaceHolder = null;
    public Camera camera;
    public LanguageNames ocrHelper;
    /**
     * Set only after startPreview succeeds in surfaceChanged and cleared in onPause; taps are
     * refused while it is false, and onPause stops the preview only when it is true.
     */
    public boolean previewing = false;
    public App app;
    public String photoPath = null;
    public Button galleryButton;
    public Button languageButton;
    public Button savedTextButton;
    public Button infoButton;
    /**
     * Chosen in surfaceChanged and read in pictureCallback to choose the decode sample size, so it
     * must be set before any capture completes.
     */
    public Camera.Size pictureSize;
    public Dialog languageDialog = null;
    public Handler handler;
    // Makes sure that the SurfaceHolder is created before allowing to capture images.
    public boolean surfaceReady = false;
    /**
     * Cleared just before takePicture and set again at the end of pictureCallback or when
     * takePicture throws, so taps during a capture only show the wait message.
     */
    public boolean canTakePicture = true;

    /**
     * Reads only the first response's text annotations and stores the first annotation's locale in
     * detectedLocale. Text is collected only when the first annotation's description contains one
     * of two markers; descriptions are then appended in order until one lacks a third marker,
     * which ends the loop. Returns null when there are no annotations, and an empty string when
     * the first annotation has neither marker. The response must hold at least one entry, because
     * get(0) is called without a size check.
     */
    public static String extractText(OcrCaptureActivity4 ocrCaptureActivity4, BatchAnnotateImagesResponse response) {
        StringDecoder.decode(-128435728775973L);
        StringDecoder.decode(-128521628121893L);
        final StringBuilder message = new StringBuilder();
        List<AnnotateImageResponse> responses = response.getResponses();
        List<EntityAnnotation> textAnnotations = responses.get(0).getTextAnnotations();
        boolean foundText = false;
        if (textAnnotations != null) {
            // TEXT FOUND
            ocrCaptureActivity4.detectedLocale = textAnnotations.get(0).getLocale();
            // This check on the first annotation decides, once for the whole list, whether the
            // loop below appends anything at all.
            if (textAnnotations.get(0).getDescription().contains(StringDecoder.decode(-128727786552101L)) || (textAnnotations.get(0).getDescription().contains(StringDecoder.decode(-128736376486693L)))) {
                foundText = true;

            }

            for (EntityAnnotation text : textAnnotations) {
                if (foundText) {//only add to the message if text on image
                    // The first annotation that fails this test stops collection, so later
                    // annotations are dropped even if they would pass.
                    if (!text.getDescription().contains(StringDecoder.decode(-128744966421285L))) {
                        break;
                    }
                    message.append(text.getDescription());
                }
            }
            return message.toString();
        } else {
            return null;
        }
    }

    /**
     * Maps a file to a MediaStore image URI in three cases: an existing row whose selection
     * matches the absolute path yields a URI built from that row's id; no row but an existing file
     * yields a newly inserted row holding the path; a missing file yields null. The cursor is
     * closed on every branch before returning.
     */
    public static Uri getImageUri(Context inContext, File photoFile) {
        String realPath = photoFile.getAbsolutePath();

        ContentResolver cr = inContext.getContentResolver();
        String[] projection = {StringDecoder.decode(-125734194346789L)};
        String selection = StringDecoder.decode(-125751374215973L);
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{realPath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(-125790028921637L));
            int id = cursor.getInt(idIndex);
            cursor.close();
            // The row id is appended, after a decoded prefix, to the external images content URI,
            // giving the URI of the row found by the query.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(-125807208790821L) + id);
        } else if (photoFile.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(-125811503758117L), realPath);
            return inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    public void showToast(final String message) {
        LayoutInflater inflater = getLayoutInflater();
        // The custom toast layout is inflated against the layout root view, then CommonUtils shows
        // it with a long duration on a toast built on the application context.
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Mirrors capturedImage by scaling an axis by -1; for example flipBitmap(true, false) uses
     * scale (-1, 1), a horizontal mirror. capturedImage must be non-null, and the copy replaces
     * it.
     */
    public void flipBitmap(final boolean x, final boolean y) {
        Matrix matrix = new Matrix();
        matrix.preScale(x ? -1 : 1, y ? -1 : 1);
        capturedImage = Bitmap.createBitmap(capturedImage, 0, 0, capturedImage.getWidth(), capturedImage.getHeight(), matrix, true);
    }

    /**
     * When the URI string contains a decoded marker, the path comes from a single-column query and
     * is the first row's value, or null when the cursor is null or empty. Every other URI,
     * whichever of the remaining branches matches, returns contentUri.getPath().
     */
    public String getRealPath(Uri contentUri, Activity context) {
        String uriString = contentUri.toString();
        StringDecoder.decode(-125837273561893L);
        StringDecoder.decode(-125923172907813L);
        if (uriString.contains(StringDecoder.decode(-126021957155621L))) {
            String in[] = {StringDecoder.decode(-126056316893989L)};
            @SuppressWarnings("deprecation")
            Cursor cursor = context.managedQuery(contentUri, in, null, null, null);
            if (cursor == null) return null;
            // getColumnIndexOrThrow throws if the projected column is absent, which callers see as
            // an exception rather than a null path.
            int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(-126082086697765L));
            if (cursor.moveToFirst()) return cursor.getString(column_index);
            else return null;
        } else if (uriString.contains(StringDecoder.decode(-126107856501541L))) {
            return contentUri.getPath();
        } else
            return contentUri.getPath();
    }

    /**
     * No active network counts as offline; otherwise the result is whether that network is
     * connected right now.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(StringDecoder.decode(-131772918364965L));
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * Reads the EXIF orientation tag from the file, treating a missing tag as normal, and rotates
     * or mirrors capturedImage to match. Normal, transpose, transverse and unknown values leave
     * the image unchanged. Any failure is reported through CommonUtils and not rethrown, so
     * callers carry on with an unrotated image. capturedImage must already hold the decoded
     * picture from the same file.
     */
    public void correctOrientation(String captureFilePath) throws IOException {
        try {

            ExifInterface exif = new ExifInterface(captureFilePath);
            int orientation = exif.getAttributeInt(StringDecoder.decode(-131721378757413L), ExifInterface.ORIENTATION_NORMAL);
            // Then check for flip
            switch (orientation) {

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:

                    flipBitmap(true, false);

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateBitmap(180f);
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flipBitmap(false, true);

                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateBitmap(90f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateBitmap(270f);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            CommonUtils.reportException(ex, ex);
        }
    }

    /**
     * Setup order matters: the handler and settings exist before LanguageNames is created with
     * them, the views and listeners are wired before setupSurface registers the surface callback,
     * and the camera itself is opened later in onResume.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.content_ocr_capture4);
        app = (App) this.getApplication();
        tracker = app.getTracker();
        trackEvent(StringDecoder.decode(-124076336970533L));
        // The handler is bound to the main looper, so messages sent to it from LanguageNames are
        // handled on the UI thread.
        handler = new ActivityMessageHandler(this, Looper.getMainLooper());
        // Settings are created lazily from the default shared preferences when no earlier
        // component has loaded them.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this), getApplicationContext());
        }
        if (!App.appInfo.oneTimeInfoShown) {// user has not seen one time app info
            showOneTimeInfo();
        }

        ocrLanguage = App.appInfo.ocrLanguage;
        languageCode = App.appInfo.ocrLanguageCode;

        // The helper receives the handler and the stored language code read just above, so the
        // settings must be loaded first.
        ocrHelper = LanguageNames.getInstance(getApplicationContext(), handler, languageCode);
        App.deviceInfo.init(this);

        if (App.appInfo == null) {
            App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this), getApplicationContext());
        }
        if (App.appInfo.httpClientEnabled) {
            OkHttpClient client = new OkHttpClient();

        }

        surfaceView = (SurfaceView) findViewById(R.id.surface);
        galleryButton = (Button) findViewById(R.id.gallery_button);
        languageButton = (Button) findViewById(R.id.lang_button);
        savedTextButton = (Button) findViewById(R.id.saved_text_button);
        infoButton = (Button) findViewById(R.id.info_button);

        galleryButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        savedTextButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        // Builds one radio button per language name; names and LanguageNames.languageCodes are
        // read with the same index, so both lists must be aligned and at least as long as the
        // names list.
        if (languageDialog == null) {
            languageDialog = new Dialog(this);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            languageDialog.setContentView(R.layout.radiobutton_dialog);

            RadioGroup radio_group = (RadioGroup) languageDialog.findViewById(R.id.radio_group);
            ArrayList<String> names = LanguageNames.getNames();
            for (int i = 0; i < names.size(); i++) {
                RadioButton rdbtn = new RadioButton(this);
                String key = names.get(i);
                rdbtn.setText(key);
                radio_group.addView(rdbtn);
                String value = LanguageNames.languageCodes.get(i);
                // Each listener gets the display name and the code at the same index, in that
                // order.
                rdbtn.setOnClickListener(new OcrLanguageClickListener(this, key, value));

                //Select the currently selected language.
                if (key.matches(ocrLanguage))
                    rdbtn.setChecked(true);
            }
        }
        setupSurface();
        showToast(getResources().getString(R.string.message_camera_active_text));

        trackEvent(StringDecoder.decode(-124119286643493L));
        // Registers this activity with ActivityHelper under the id 201.
        ActivityHelper.register(201, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera and clears the field so nothing else uses a released instance.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // stopPreview is called only when the preview was started; the camera is then released and
        // the surface hidden.
        if (previewing)
            camera.stopPreview();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            // Hiding the view destroys its surface; when onResume shows it again, surfaceCreated
            // and surfaceChanged run again against the newly opened camera.
            surfaceView.setVisibility(View.GONE);
        }
        camera = null;
        previewing = false;
        StringDecoder.decode(-126541648198437L);
        StringDecoder.decode(-126627547544357L);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the app configuration, when one exists, each time the activity returns to the
        // foreground.
        if (app.appConfig != null) {
            app.appConfig.refresh();
        }
        // Any camera still held is released before a fresh one is opened.
        if (camera != null)
            camera.release();// destroy and create again
        try {
            StringDecoder.decode(-126129331338021L);
            StringDecoder.decode(-126215230683941L);

            // Tries the back camera twice and then the front camera; if all attempts leave camera
            // null, the thrown exception routes into the catch, which shows the error toast and
            // records the exception.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (camera == null) {// try again
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            if (camera == null) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            if (camera == null) {
                showToast(getResources().getString(R.string.error_camera_open_failed));
                throw new Exception(StringDecoder.decode(-126352669637413L));
            }
            if (camera != null) {
                surfaceView.setVisibility(View.VISIBLE);// only visible when camera is on
                // setupSurface normally already ran in onCreate, so this branch is taken only when
                // no holder was set up; otherwise the existing callback handles the recreated
                // surface.
                if (surfaceHolder == null)
                    setupSurface();

            } else {
                showToast(getResources().getString(R.string.error_camera_open_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.error_camera_open_failed));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Registers the surface callback that attaches and configures the camera, sets the holder's
     * buffer type and fixed size, and installs the tap handler that triggers captures.
     */
    public final void setupSurface() {
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                // Opens the default camera when the surface appears before onResume has opened
                // one.
                if (camera == null) {
                    try {
                        camera = Camera.open();
                        StringDecoder.decode(-740631777213221L);
                        StringDecoder.decode(-740717676559141L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.error_camera_open_failed));
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                if (camera != null) {
                    StringDecoder.decode(-740992554466085L);
                    StringDecoder.decode(-741078453812005L);
                    Camera.Parameters cameraParams = camera.getParameters();

                    // largest preview size that fits the surface
                    Camera.Size size = null;
                    // Keeps the largest supported preview size, by area, that fits within the
                    // surface. For a 1080x1920 surface, 1920x1080 and 1280x720 are rejected
                    // because their width exceeds 1080, while 960x720 (area 691200) beats 640x480
                    // and is chosen.
                    for (Camera.Size currentSize : cameraParams.getSupportedPreviewSizes()) {
                        if (currentSize.width <= width && currentSize.height <= height) {
                            if (size == null
                                    || currentSize.width * currentSize.height > size.width
                                    * size.height) {
                                size = currentSize;
                            }
                        }
                    }
                    // If no preview size fits, the camera is left unconfigured and the preview
                    // never starts.
                    if (size != null) {
                        cameraParams.setPreviewSize(size.width, size.height);
                        Iterator<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes().iterator();
                        // Takes the first supported picture size in list order without comparing
                        // sizes; its width later decides how much pictureCallback downsamples.
                        pictureSize = pictureSizes.hasNext() ? pictureSizes.next() : null;
                        cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
                        cameraParams.getSupportedPreviewFormats();
                        cameraParams.setPictureFormat(256);// JPEG
                        // The decoded focus mode is applied only when the camera lists it as
                        // supported.
                        if (cameraParams.getSupportedFocusModes().contains(StringDecoder.decode(-741366216620837L)))
                            cameraParams.setFocusMode(StringDecoder.decode(-741447820999461L));
                        cameraParams.getSupportedFlashModes();
                        Camera.CameraInfo info =
                                new Camera.CameraInfo();
                        // Orientation data is read for camera id 0.
                        Camera.getCameraInfo(0, info);
                        int rotation = OcrCaptureActivity4.this.getWindowManager().getDefaultDisplay()
                                .getRotation();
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

                        // Adding 360 keeps the value non-negative before the modulo. With a sensor
                        // orientation of 90: display rotation 0 gives (90 - 0 + 360) % 360 = 90,
                        // and rotation 90 gives 0. This becomes the picture rotation, which the
                        // camera may write only as an EXIF tag, which correctOrientation later
                        // reads.
                        int orientations = (info.orientation - degrees + 360) % 360;
                        cameraParams.setRotation(orientations);
                        camera.setParameters(cameraParams);

                        // The preview is always turned 90 degrees, whatever the display rotation;
                        // the rotation computed above affects only the saved picture.
                        camera.setDisplayOrientation(90);

                        camera.startPreview();
                        // Set only after startPreview succeeds; the tap handler requires it before
                        // taking a picture.
                        previewing = true;
                    }
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // surfaceCreated runs before surfaceChanged, so the preview display is
                    // attached before surfaceChanged starts the preview, and surfaceReady marks
                    // that the holder can be used.
                    camera.setPreviewDisplay(surfaceHolder);
                    surfaceReady = true;
                } catch (Throwable t) {
                    StringDecoder.decode(-740236640221989L);
                    StringDecoder.decode(-740275294927653L);
                    Toast.makeText(OcrCaptureActivity4.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    // Any failure shows its message; it is sent to Crashlytics only in
                    // non-debuggable builds, but always tracked as an error event.
                    if (!App.isDebuggable)
                        FirebaseCrashlytics.getInstance().recordException(t);
                    trackError(StringDecoder.decode(-740417028848421L), StringDecoder.decode(-740606007409445L));
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) { /* Do nothing */ }
        };
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The holder is fixed at the full display size, and that size is the width and height
        // surfaceChanged fits the preview into.
        surfaceHolder.setFixedSize(getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                getWindow().getWindowManager().getDefaultDisplay().getHeight());
        // capture on tap on surfaceView
        surfaceView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (canTakePicture) {
                    try {
                        // A capture needs an attached surface and a running preview; before that,
                        // the tap only shows the wait message.
                        if (surfaceReady && previewing) {
                            // When the decoded focus mode is supported, the picture is taken later
                            // in onAutoFocus; otherwise it is taken at once, without the progress
                            // spinner shown in the autofocus path.
                            if (Boolean.TRUE.equals(setFocusMode(StringDecoder.decode(-902938591329061L)))) {
                                //ensure highest level focus on object at point captured
                                camera.autoFocus(OcrCaptureActivity4.this);
                            } else if (canTakePicture) {// snap a photo without focus
                                StringDecoder.decode(-902960066165541L);
                                StringDecoder.decode(-903045965511461L);
                                try {
                                    canTakePicture = false;
                                    camera.takePicture(OcrCaptureActivity4.this, null, pictureCallback);
                                } catch (Exception e) {
                                    canTakePicture = true;
                                    showToast(getResources().getString(R.string.error_camera_open_failed));
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        } else {// waiting to preview the camera first

                            showToast(getResources().getString(R.string.message_camera_preview_wait));
                        }
                    } catch (RuntimeException ex) {
                        // Runtime failures dismiss any spinner and log whether the camera was null
                        // before recording the exception.
                        DialogUtils.dismiss(progressDialog);
                        showToast(getResources().getString(R.string.error_something_wrong));
                        String meesage = camera == null ? StringDecoder.decode(-903269303810853L) : StringDecoder.decode(-903320843418405L);
                        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-903385267927845L) + meesage);

                        FirebaseCrashlytics.getInstance().recordException(ex);
                        trackError(StringDecoder.decode(-903557066619685L), StringDecoder.decode(-903737455246117L));
                    }
                } else { // not yet time to take a picture
                    showToast(getResources().getString(R.string.message_camera_preview_wait));
                }
            }
        });
    }

    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        // Resets the focus mode, writes the JPEG bytes to a timestamped file in the app's data
        // directory, decodes and scales them into capturedImage, corrects the orientation and
        // starts recognition. Afterwards the preview is restarted and captures are allowed again.
        public void onPictureTaken(byte[] imageData, Camera camera) {
            StringDecoder.decode(-730740467530533L);
            StringDecoder.decode(-730826366876453L);
            setFocusMode(StringDecoder.decode(-731015345437477L));
            photoPath = null;
            PackageManager packageManager = getPackageManager();
            String s = getPackageName();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(s, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The photo directory is the package's data directory from its PackageInfo.
            s = packageInfo.applicationInfo.dataDir;
            getApplicationContext().getFilesDir().getAbsolutePath();
            StringDecoder.decode(-126661907282725L);
            StringDecoder.decode(-126747806628645L);
            String path = s;

            File videoDirFile = new File(path);
            // If the directory is missing and cannot be created, photoFile becomes null and the
            // callback returns early.
            if (!videoDirFile.exists() && !videoDirFile.mkdirs()) {
                StringDecoder.decode(-126872360680229L);
                StringDecoder.decode(-126923900287781L);
                photoFile = null;

            } else {
                SimpleDateFormat mediaTimeFormatter = new SimpleDateFormat(StringDecoder.decode(-127039864404773L));
                String curentDate = CommonUtils.formatCurrentDate(mediaTimeFormatter);
                // The file name is the directory path, a separator, a decoded prefix, the
                // formatted current date and a decoded suffix.
                photoFile = new File(CommonUtils.appendTwoStringsAndLongs(new StringBuilder().append(videoDirFile.getPath()), File.separator, -127108583881509L, curentDate, -127130058717989L));
            }
            StringDecoder.decode(-731096949816101L);
            StringDecoder.decode(-731182849162021L);
            if (photoFile == null)
            {
                StringDecoder.decode(-731307403213605L);
                StringDecoder.decode(-731393302559525L);
                return;

            } else {
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(photoFile);
                    try {
                        outputStream.write(imageData);
                    } finally {
                        // The finally block closes the stream even when the write throws, before
                        // the exception reaches the catches below.
                        outputStream.close();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The file is registered with MediaStore and the resulting URI is mapped back
                    // to a file-system path for decoding.
                    String realPath = getRealPath(getImageUri(getApplicationContext(), photoFile), OcrCaptureActivity4.this);
                    StringDecoder.decode(-731629525760805L);
                    StringDecoder.decode(-731715425106725L);
                    // downsample larger pictures
                    switch (pictureSize.width / 640) {
                        case 0:
                        case 1:
                        case 2:
                            options.inSampleSize = 1;
                            break;
                        case 3:
                        case 4:
                            options.inSampleSize = 2;
                            break;
                        case 5:
                        case 6:
                            options.inSampleSize = 4;
                            break;
                        default:
                            options.inSampleSize = 4;
                            break;
                    }
                    StringDecoder.decode(-731766964714277L);
                    StringDecoder.decode(-731852864060197L);

                    // scale so that the longer side is 1200 pixels
                    Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);
                    // A file that cannot be decoded is turned into an IOException so it ends in
                    // the image error toast below.
                    if (bitmap == null) throw new IOException();
                    scaleToCapturedImage(bitmap);

                    StringDecoder.decode(-732016072817445L);
                    StringDecoder.decode(-732101972163365L);
                    // Scaling must come first, because correctOrientation transforms capturedImage
                    // rather than the file.
                    correctOrientation(realPath);
                    Uri photoUri = Uri.fromFile(photoFile);
                    recognizeText();
                } catch (FileNotFoundException e) {
                    DialogUtils.dismiss(progressDialog);
                    showToast(getResources().getString(R.string.error_restart_seeobject));
                    StringDecoder.decode(-732273770855205L);
                    StringDecoder.decode(-732359670201125L);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
                    startActivity(mStartActivity); // start a completely new activity and make sure all other running ones are shutdown.
                    System.exit(0);
                    StringDecoder.decode(-732436979612453L);
                    StringDecoder.decode(-732522878958373L);
                    e.getMessage();

                } catch (IOException e) {
                    DialogUtils.dismiss(progressDialog);
                    StringDecoder.decode(-732595893402405L);
                    StringDecoder.decode(-732681792748325L);
                    e.getMessage();
                    showToast(getResources().getString(R.string.error_image_picker));
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
            }
            // Taking a picture stops the camera preview, so it is restarted here before captures
            // are allowed again.
            OcrCaptureActivity4.this.camera.startPreview();
            canTakePicture = true;
        }

    };

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus does nothing and leaves canTakePicture true, so the user can tap again; a
        // success shows the spinner and takes the picture.
        if (success && canTakePicture) {
            StringDecoder.decode(-130037751577381L);
            StringDecoder.decode(-130123650923301L);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            StringDecoder.decode(-130432888568613L);
            StringDecoder.decode(-130518787914533L);
            try {
                canTakePicture = false;
                StringDecoder.decode(-130699176540965L);
                StringDecoder.decode(-130785075886885L);
                this.camera.takePicture(OcrCaptureActivity4.this, null, pictureCallback);
                //reset focus to normal for next time
                this.camera.cancelAutoFocus();

            } catch (Exception e) {
                // If takePicture throws, the spinner is dismissed and captures are allowed again.
                DialogUtils.dismiss(progressDialog);
                canTakePicture = true;
                showToast(getResources().getString(R.string.error_camera_open_failed));
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            StringDecoder.decode(-130991234317093L);
            StringDecoder.decode(-131077133663013L);
            StringDecoder.decode(-131171622943525L);
        }

    }

    @Override
    public void onShutter() {
        AudioManager mgr = (AudioManager) getSystemService(StringDecoder.decode(-130011981773605L));
        // Plays a key-click sound effect as shutter feedback.
        mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public void rotateBitmap(float rotationAngle) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the output to the rotated bounds, so a 90 or 270 degree turn swaps
        // dimensions: 1200x900 becomes 900x1200.
        matrix.postRotate(rotationAngle);

        capturedImage = Bitmap.createBitmap(capturedImage, 0, 0,
                capturedImage.getWidth(), capturedImage.getHeight(),
                matrix, true);
    }

    public void trackEvent(String eventCategory) {
        // Events are sent only in non-debuggable builds, while trackError below sends in every
        // build.
        if (!App.isDebuggable)
            CommonUtils.sendEventWithAction(-129823003212581L, CommonUtils.createEventBuilderWithLabel(eventCategory).setCategory(StringDecoder.decode(-129767168637733L)), this.tracker);
    }

    public void trackError(String errorDescription, String whereOccurred) {
        CommonUtils.sendEventWithAction(-129917492493093L, CommonUtils.createEventBuilderWithLabelAndCategory(errorDescription, whereOccurred), this.tracker);
    }

    /**
     * Applies the focus mode only if the camera supports it and returns whether it did; the
     * parameters are written back either way, so camera must be non-null.
     */
    public Boolean setFocusMode(String mode) {
        Boolean result = Boolean.FALSE;
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFocusModes().contains(mode)) {
            params.setFocusMode(mode);
            result = Boolean.TRUE;
            StringDecoder.decode(-124175121218341L);
            StringDecoder.decode(-124261020564261L);
            StringDecoder.decode(-124368394746661L);
        } else {
            StringDecoder.decode(-124467178994469L);
            StringDecoder.decode(-124553078340389L);
            StringDecoder.decode(-124660452522789L);
        }
        camera.setParameters(params);
        return result;
    }

    public final void showOneTimeInfo() {
        // The dialog cannot be cancelled, so it closes only through OK, which stores the shown
        // flag; the info button can reopen it later, and OK stores the flag again.
        AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle(R.string.dialog_OCR_one_time_info).setMessage(R.string.message_OCR_one_time_info).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                App.appInfo.setOneTimeInfoShown(Boolean.TRUE); //only show once by setting to true
                showToast(getResources().getString(R.string.message_camera_active_text2));


            }
        });
        alert.setCancelable(false).show();

    }

    /**
     * Needs capturedImage. When offline, the spinner is dismissed, a toast is shown and the
     * failure is recorded.
     */
    public void recognizeText() {
        if (capturedImage != null) {
            try {
                if (false) {
                    // keeps the IOException handler below reachable
                    throw new IOException();
                }
                // When offline, no task is started, so nothing further happens until the user
                // retries.
                if (!isNetworkConnected()) {
                    DialogUtils.dismiss(progressDialog);
                    showToast(getResources().getString(R.string.error_no_slow_internet2));
                    FirebaseCrashlytics.getInstance().recordException(new Exception(getResources().getString(R.string.error_no_slow_internet2)));
                } else {
                    StringDecoder.decode(-124883790822181L);
                    StringDecoder.decode(-124969690168101L);
                    // The task receives this activity; recognition starts only when a network is
                    // connected.
                    new CloudVisionTask2(this).execute();
                }
            } catch (IOException e) {
                DialogUtils.dismiss(progressDialog);
                StringDecoder.decode(-125120014023461L);
                StringDecoder.decode(-125205913369381L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else {
            // Without an image there is nothing to send, so the spinner is dismissed and the image
            // error is shown.
            DialogUtils.dismiss(progressDialog);
            StringDecoder.decode(-125334762388261L);
            StringDecoder.decode(-125420661734181L);
            showToast(getResources().getString(R.string.error_image_picker));
        }
    }

    /** Scales a picture so that its longer side is 1200 pixels, into capturedImage. */
    public void scaleToCapturedImage(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int newWidth = 1200;
        int newHeight;
        // Portrait keeps the aspect ratio with height 1200: 3000x4000 gives 900x1200. Landscape
        // uses width 1200: 4000x3000 gives 1200x900. A square gives 1200x1200. Smaller pictures
        // are enlarged the same way: 600x400 gives 1200x800.
        if (bitmapHeight > bitmapWidth) {
            newWidth = (int) (1200f * bitmapWidth / bitmapHeight);
            newHeight = 1200;
        } else if (bitmapWidth > bitmapHeight) {
            newHeight = (int) (1200f * bitmapHeight / bitmapWidth);
        } else {
            newHeight = 1200;
        }
        // Scaling runs without filtering.
        capturedImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }

    /**
     * A gallery pick (OCR_PHOTO) is scaled, turned upright and recognised as a captured picture
     * is. A picture that cannot be read shows the image error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a cancel, or no data are ignored after the superclass
        // call.
        if (requestCode == OCR_PHOTO && resultCode == RESULT_OK && data != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            try {
                String realPath = getRealPath(data.getData(), this);
                // Gallery images are decoded at full size, without the sample-size reduction used
                // for camera pictures.
                Bitmap bitmap = BitmapFactory.decodeFile(realPath);
                if (bitmap == null) throw new IOException();
                scaleToCapturedImage(bitmap);
                correctOrientation(realPath);
                recognizeText();
            } catch (Exception e) {
                DialogUtils.dismiss(progressDialog);
                showToast(getResources().getString(R.string.error_image_picker));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.gallery_button:
                // Opens a picker over external images; the result arrives in onActivityResult
                // under OCR_PHOTO.
                intent = new Intent(StringDecoder.decode(-129535240403749L), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, OCR_PHOTO); //OCR_PHOTO used in onActivityResult for results fired off here
                break;
            case R.id.lang_button:
                showToast(StringDecoder.decode(-129651204520741L));
                // A new dialog is built on each click and passed to each listener, unlike the one
                // built in onCreate.
                Dialog dialog = new Dialog(this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radiobutton_dialog);

                RadioGroup radio_group = (RadioGroup) dialog.findViewById(R.id.radio_group);
                ArrayList<String> names = LanguageNames.getNames();
                for (int i = 0; i < names.size(); i++) {
                    RadioButton rdbtn = new RadioButton(this);
                    rdbtn.setText(names.get(i));
                    radio_group.addView(rdbtn);
                    String key = LanguageNames.languageCodes.get(i);
                    String value = names.get(i);
                    // The listener gets the name and then the code, the same order as in onCreate,
                    // plus this dialog.
                    rdbtn.setOnClickListener(new OcrLanguageClickListener(this, value, key, dialog));

                    //Select the currently selected language.
                    if (key.matches(languageCode))
                        rdbtn.setChecked(true);
                }
                dialog.show();
                break;
            case R.id.saved_text_button:

                // Opens the list of saved recognised text files.
                intent = new Intent(this, SavedOCRTextFilesActivity.class);

                startActivity(intent);
                break;
            case R.id.info_button:
                showOneTimeInfo();
                break;

        }
    }
}
