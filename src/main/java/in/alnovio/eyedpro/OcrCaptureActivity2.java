/*
 * A camera screen that takes or picks a photo, turns it into a bitmap and hands it to an OcrTask
 * built with this activity. onCreate sets up the shared text-to-speech engine, the language dialog
 * and the surface callbacks. onResume opens the camera, and surfaceChanged configures it and
 * starts the preview. A tap on the preview starts autofocus; onAutoFocus takes one picture,
 * guarded by readyToCapture. mPicture then saves the JPEG, decodes it, scales it, applies the EXIF
 * orientation and calls runOcr, which the gallery path reaches through onActivityResult and
 * decodeImage. The static capturedBitmap carries the image between these steps, and progressDialog
 * is dismissed on each failure path.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.LanguageClickListener;
import unnamed.OcrLanguages;
import unnamed.OcrTask;
import unnamed.SpeechReadyHandler;
import unnamed.StringDecoder;
import unnamed.TextToSpeechHelper;

public class OcrCaptureActivity2 extends Activity implements Camera.ShutterCallback, Camera.AutoFocusCallback,
        View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity. rotateBitmap, flipBitmap and
     * both decode paths replace it; runOcr goes on only when it is non-null.
     */
    public static Bitmap capturedBitmap;
    // a variable to control the camera
    public Camera camera;
    // Surface View
    public SurfaceView surfaceView = null;
    // Surface Holder
    public SurfaceHolder surfaceHolder = null;
    // a variable which is true when the preview is running
    public boolean previewRunning = false;
    /**
     * Reset to null at the start of each picture callback.
     */
    public String currentPhotoPath = null;
    /**
     * Holds the path read from MediaStore for a gallery pick in onActivityResult.
     */
    public String imagePath;
    /**
     * Set to a new timestamped file at each capture, or left null when the picture folder cannot
     * be made; the null selects the early-return path in onPictureTaken.
     */
    public File outputFile;
    // buttons
    public Button galleryButton, langButton, savedTextButton, infoButton;
    /**
     * The first supported picture size, set in surfaceChanged. Its width picks inSampleSize in
     * both decode paths, so it must be set before a picture or gallery image is decoded.
     */
    public Camera.Size picsize;
    /**
     * A SpeechReadyHandler on the main looper, which onCreate gives to TextToSpeechHelper.
     */
    public Handler handler;
    public TextToSpeechHelper ttsEngine;
    /**
     * Replaced in onCreate by App.appInfo.ttsLanguage. It is used to reuse or rebuild the speech
     * engine and to check the matching radio button.
     */
    public String ttsLanguage = StringDecoder.decode(-270053685426981L);
    /**
     * Set by extractText from the first text annotation and passed on to the speech engine.
     */
    public String detectedLocale;
    /**
     * Refers to the static OcrLanguages.languageNames list, so it is shared, not copied.
     */
    public ArrayList<String> languageList;
    public Dialog languageDialog = null;
    public App app;
    /**
     * Set true once surfaceCreated binds the camera to the holder. The tap handler needs both this
     * and previewRunning, which is true only after startPreview and false again after onPause.
     */
    public boolean isPreviewRunning = false;
    /**
     * Cleared when a capture starts so that a second autofocus result cannot take another picture.
     * It is set back to true when OcrTask ends, when takePicture throws, or when no output file
     * can be made.
     */
    public boolean readyToCapture = true;
    /**
     * A new dialog is made for each capture and each gallery pick; the failure paths dismiss it
     * through DialogUtils.
     */
    public ProgressDialog progressDialog;
    /**
     * Taken from App in onCreate and used by trackError for analytics events.
     */
    public Tracker analyticsTracker;

    static {
        // Runs once when the class loads; the results of both calls are discarded.
        StringDecoder.decode(-275628552977189L);
        MediaType.parse(StringDecoder.decode(-275714452323109L));
    }

    /**
     * Reads the first response of the batch. It returns null when that response has no text
     * annotations; otherwise it sets detectedLocale and the speech locale from the first
     * annotation. Nothing is appended unless the first description contains one of two marker
     * strings. When it does, descriptions are appended in order until the first one lacking a
     * third marker. For example, if annotations A and B contain the marker and C does not, the
     * result is A followed by B. Without the first marker the result is an empty string. The
     * response list must have at least one entry.
     */
    public static String extractText(OcrCaptureActivity2 activity, final BatchAnnotateImagesResponse response) {
        boolean verificationRequired = false;
        StringBuilder builder = new StringBuilder();
        final List<AnnotateImageResponse> responses = response.getResponses();
        final AnnotateImageResponse res = responses.get(0);
        final List<EntityAnnotation> annotations = res.getTextAnnotations();
        if (annotations != null) {
            // get(0) runs before the size check below, so a non-null but empty annotation list
            // throws here.
            activity.detectedLocale = annotations.get(0).getLocale();
            activity.ttsEngine.setLocale(activity.detectedLocale);
            if ((annotations.get(0).getDescription()).contains(StringDecoder.decode(-272145334500133L))
                    || (annotations.get(0).getDescription()).contains(StringDecoder.decode(-272153924434725L)))
                verificationRequired = true;
            if (annotations.size() == 0) {
                Objects.requireNonNull(activity.app);
            } else {
                Objects.requireNonNull(activity.app);
            }
            for (EntityAnnotation entityAnnotation : annotations) {
                if (!verificationRequired)
                    continue;
                if (!(entityAnnotation.getDescription())
                        .contains(StringDecoder.decode(-272420212407077L)))
                    break;
                builder.append(entityAnnotation.getDescription());
            }
        } else {
            Objects.requireNonNull(activity.app);
            return null;
        }
        return builder.toString();
    }

    /**
     * Looks up the MediaStore image row whose path column equals the file's absolute path. On a
     * hit it builds a content URI from the row id. If there is no row but the file exists, it
     * inserts a new row holding the path and returns the inserted URI. If the file does not exist
     * it returns null. The cursor is closed in every branch before returning.
     */
    public static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI,
                new String[]{StringDecoder.decode(-270225484118821L)}, StringDecoder.decode(-270242663988005L),
                new String[]{path},
                null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(StringDecoder.decode(-270281318693669L)));
            c.close();
            // The id is appended to the images content URI after a decoded prefix.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(-270298498562853L) + id);
        } else if (file.exists()) {
            if (c != null) {
                c.close();
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(-270302793530149L), path);
            return context.getContentResolver().insert(MediaStore.Images.Media
                    .EXTERNAL_CONTENT_URI, values);
        } else {
            if (c != null) {
                c.close();
            }
            return null;
        }
    }

    /**
     * Inflates the custom toast_layout, puts the message in its text view and shows it for the
     * long duration through CommonUtils.
     */
    public void showToast(String msg) {
        Toast toast = new Toast(getApplicationContext());
        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * A scale of -1 mirrors the image across that axis, and 1 keeps it. The result replaces
     * capturedBitmap with filtering on, so capturedBitmap must be non-null.
     */
    public void flipBitmap(boolean horz, boolean vert) {
        Matrix matrix = new Matrix();
        matrix.preScale(horz ? -1 : 1, vert ? -1 : 1);
        capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                capturedBitmap.getWidth(),
                capturedBitmap.getHeight(), matrix,
                true);
    }

    /**
     * Picks a branch by searching the URI string for one of two decoded markers. The first branch
     * reads a single column through managedQuery and returns the first row's value. The second
     * returns the URI's own path. Any other URI, or a query with no rows, dismisses the progress
     * dialog and returns null. The caller then decodes a null path, which yields a null bitmap and
     * the error path in runOcr.
     */
    public String getRealPath(Uri img_uri, Activity context) {
        String str = img_uri.toString();
        if (str.contains(StringDecoder.decode(-270328563333925L))) {
            String[] proj = {StringDecoder.decode(-270362923072293L)};
            Cursor cursor = context.managedQuery(img_uri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(-270388692876069L));
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }
        } else if (str.contains(StringDecoder.decode(-270414462679845L))) {
            return img_uri.getPath();
        }
        DialogUtils.dismiss(progressDialog);
        return null;
    }

    /**
     * True only when there is an active network and it reports connected; a connecting network
     * counts as unavailable.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(StringDecoder.decode(-274112429521701L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the orientation tag from the saved file, defaulting to normal. It rotates or mirrors
     * capturedBitmap to match. Transpose, transverse and unknown values leave the bitmap as it is.
     * Any exception, including one from a null bitmap, is reported through CommonUtils and not
     * rethrown.
     */
    public void fixOrientation(String path) throws IOException {
        int currentOrientation;
        try {
            ExifInterface exif = new ExifInterface(path);
            currentOrientation = exif.getAttributeInt(StringDecoder.decode(-274060889914149L),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (currentOrientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateBitmap(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateBitmap(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateBitmap(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipBitmap(true, false);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flipBitmap(false, true);
                    break;
            }
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }
    }

    /**
     * Registers the surface callbacks, sizes the holder to the display and installs the
     * tap-to-capture listener. onCreate calls it, and onResume calls it only while surfaceHolder
     * is null, so the callbacks are not added twice.
     */
    public final void initSurface() {
        // Get the surface holder and register the preview callback.
        surfaceHolder = surfaceView.getHolder();
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

            // Binds the open camera to the holder. A null camera or a binding failure falls into
            // the catch. There a toast is shown, the error is recorded to Crashlytics except in
            // debug builds, and an analytics event is sent. isPreviewRunning then stays false.
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    isPreviewRunning = true;
                } catch (Throwable ex) {
                    final String errorMsg = StringDecoder.decode(-556588133612325L);
                    final String errorTheme = StringDecoder.decode(-556626788317989L);
                    Toast.makeText(OcrCaptureActivity2.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    if (!App.isDebuggable)
                        FirebaseCrashlytics.getInstance().recordException(ex);

                    trackError(StringDecoder.decode(-556768522238757L), StringDecoder.decode(-556948910865189L));
                }

            }

            // Opens the default camera if onResume left none. It then picks the largest preview
            // size that fits the surface and the first supported picture size, with JPEG output.
            // Focus and flash modes are set only when the camera lists them. If no preview size
            // fits, nothing is configured and the preview does not start, so previewRunning stays
            // false and taps only show the wait message.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (camera == null) {
                    try {
                        camera = android.hardware.Camera.open();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.error_camera_open_failed));
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size size = getBestPreviewSize(parameters, width, height);
                    if (size != null) {
                        parameters.setPreviewSize(size.width, size.height);
                        picsize = getFirstPictureSize(parameters);
                        parameters.setPictureSize(picsize.width, picsize.height);
                        parameters.getSupportedPreviewFormats();
                        parameters.setPictureFormat(ImageFormat.JPEG);
                        if (parameters.getSupportedFocusModes().contains(StringDecoder.decode(-556974680668965L))) {
                            parameters.setFocusMode(StringDecoder.decode(-557056285047589L));
                        }

                        List<String> flashModes = parameters.getSupportedFlashModes();
                        if (flashModes != null && flashModes.contains(StringDecoder.decode(-557137889426213L))) {
                            parameters.setFlashMode(StringDecoder.decode(-557159364262693L));
                        }
                        // Must run before setParameters so that the rotation set on parameters is
                        // applied with the rest.
                        setCameraDisplayOrientation(OcrCaptureActivity2.this, parameters);
                        camera.setParameters(parameters);
                        // The preview is always turned 90 degrees, whatever the display rotation;
                        // the saved picture's rotation comes from setCameraDisplayOrientation
                        // instead.
                        camera.setDisplayOrientation(90);
                        camera.startPreview();
                        previewRunning = true;
                    }
                }
            }

            // Empty: the camera is stopped and released in onPause, not here.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        surfaceHolder.addCallback(surfaceCallback);
        // The holder takes the display's full width and height, independent of the preview size
        // chosen in surfaceChanged.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFixedSize(getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                getWindow().getWindowManager().getDefaultDisplay().getHeight());
        // A tap does one of three things. Without a speech engine it shows install help. When
        // readyToCapture is set and both preview flags are true, it switches focus mode and starts
        // autofocus, whose result arrives in onAutoFocus. Otherwise it asks the user to wait. A
        // RuntimeException from the camera calls dismisses the dialog, logs whether the camera was
        // null, records the error and sends an event.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(ttsEngine.textToSpeech != null)) {
                    showToast(getResources().getString(R.string.NO_TTS_ENGINE_INSTALLED) + StringDecoder.decode(-219446085778213L) + ttsLanguage + getResources().getString(R.string.HELP_TTS));
                } else if (readyToCapture) {
                    try {
                        if (!isPreviewRunning || !previewRunning) {
                            showToast(getResources().getString(R.string.message_camera_preview_wait));
                        } else {
                            setFocusMode(StringDecoder.decode(-219454675712805L));
                            camera.autoFocus(OcrCaptureActivity2.this);
                        }
                    } catch (RuntimeException e) {
                        DialogUtils.dismiss(progressDialog);
                        showToast(getResources().getString(R.string.error_something_wrong));
                        String cameraObjStatus = camera == null ? StringDecoder.decode(-219480445516581L) : StringDecoder.decode(-219531985124133L);
                        final String errorMsg = StringDecoder.decode(-219596409633573L) + cameraObjStatus;
                        FirebaseCrashlytics.getInstance().log(errorMsg);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        final String errorTheme = StringDecoder.decode(-219772503292709L);
                        final String errorMsg2 = StringDecoder.decode(-219944301984549L);
                        trackError(errorTheme, errorMsg2);
                    }
                } else {
                    showToast(getResources().getString(R.string.message_camera_preview_wait));
                }
            }
        });
    }

    /**
     * Receives the JPEG bytes from takePicture. It writes them to a timestamped file under the
     * public Pictures folder and resolves the file through MediaStore. It then decodes, scales and
     * rotates the image into capturedBitmap and calls runOcr. The preview is restarted on every
     * path except the app restart.
     */
    public Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Stops any autofocus still running and sets focus back to a decoded mode before the
            // file work begins.
            OcrCaptureActivity2.this.camera.cancelAutoFocus();
            setFocusMode(StringDecoder.decode(-411220670511909L));
            currentPhotoPath = null;
            outputFile = null;
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-270736585227045L));
            // If the folder is missing and mkdirs fails, outputFile stays null and the
            // early-return path below handles it.
            if (!file.exists() && !file.mkdirs()) {
                StringDecoder.decode(-270788124834597L);
                StringDecoder.decode(-270839664442149L);
            } else {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(StringDecoder.decode(-270955628559141L));
                String formattedDate = CommonUtils.formatCurrentDate(dateFormatter);
                // The name is the folder path, a separator, a decoded prefix, the formatted
                // current date and a decoded suffix.
                String fileName = CommonUtils.appendTwoStringsAndLongs(new StringBuilder().append(file.getPath()),
                        File.separator, -271024348035877L, formattedDate, -271045822872357L);
                outputFile = new File(fileName);
            }
            StringDecoder.decode(-411302274890533L);
            StringDecoder.decode(-411388174236453L);
            try {
                FileOutputStream outStream = null;
                // No output file exists when the folder could not be created. This path dismisses
                // the dialog and restarts the preview itself before returning.
                if (outputFile == null) {
                    StringDecoder.decode(-411512728288037L);
                    StringDecoder.decode(-411598627633957L);
                    DialogUtils.dismiss(progressDialog);
                    readyToCapture = true;
                    OcrCaptureActivity2.this.camera.startPreview();
                    return;
                }
                outputFile.getPath();
                // Write to SD Card
                outStream = new FileOutputStream(outputFile);
                // The stream is closed in finally, so a failed write still releases the file
                // before the IOException handler runs.
                try {
                    outStream.write(data);
                } finally {
                    outStream.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                String selectedImagePath;
                // The path that is decoded comes back through MediaStore rather than straight from
                // outputFile, so a MediaStore miss leads to a null path and the error in runOcr.
                Uri selectedImage = getMediaStoreUri(getApplicationContext(), outputFile);
                selectedImagePath = getRealPath(selectedImage, OcrCaptureActivity2.this);
                StringDecoder.decode(-411834850835237L);
                StringDecoder.decode(-411920750181157L);
                // Integer division by 640 picks the sample size. A 1280 width gives 2 and a size
                // of 1, a 2592 width gives 4 and a size of 2, and a 4000 width gives 6 and a size
                // of 4. Widths of 4480 or more also get 4.
                switch (picsize.width / 640) {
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
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                // Scaling to 1200 on the longer side comes before the orientation step, so
                // rotation works on the smaller bitmap.
                capturedBitmap = bitmap != null ? scaleBitmap(bitmap, 1200) : null;
                // Uses the EXIF data of the saved file, since decodeFile does not apply the
                // orientation tag itself.
                fixOrientation(selectedImagePath);
                Uri.fromFile(outputFile);
                runOcr();
            } catch (FileNotFoundException e) {
                DialogUtils.dismiss(progressDialog);
                String errorMsg = StringDecoder.decode(-411972289788709L);
                StringDecoder.decode(-412058189134629L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_restart_seeobject));
                final String errorMsg1 = StringDecoder.decode(-412131203578661L);
                final String uncaughtException = StringDecoder.decode(-412217102924581L);
                Intent restartApplicationIntent = Intent.makeRestartActivityTask(OcrCaptureActivity2.this.getPackageManager()
                        .getLaunchIntentForPackage(getPackageName()).getComponent());
                FirebaseCrashlytics.getInstance().recordException(e);
                startActivity(restartApplicationIntent);
                System.exit(0);
            } catch (IOException e) {
                DialogUtils.dismiss(progressDialog);
                String errorMsg = StringDecoder.decode(-412294412335909L);
                StringDecoder.decode(-412380311681829L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // readyToCapture is not reset here; per its field comment, OcrTask sets it back when
            // it ends.
            OcrCaptureActivity2.this.camera.startPreview();
        }
    };

    /**
     * postRotate turns the image about its origin, and createBitmap shifts the result back into
     * its bounds. At 90 or 270 degrees the width and height swap, for example 900x1200 becomes
     * 1200x900. capturedBitmap must be non-null.
     */
    public void rotateBitmap(float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                capturedBitmap.getWidth(),
                capturedBitmap.getHeight(), matrix,
                true);
    }

    /**
     * The gallery path uses the same sample-size table as the camera path, so picsize must already
     * be set by surfaceChanged. It does not apply any EXIF orientation and goes straight to
     * runOcr.
     */
    public final void decodeImage(String selectedImagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        StringDecoder.decode(-274391602395941L);
        StringDecoder.decode(-274477501741861L);
        switch (picsize.width / 640) {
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
        Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
        capturedBitmap = bitmap != null ? scaleBitmap(bitmap, 1200) : null;
        runOcr();
    }

    /**
     * Makes the longer side equal to maxDimension and scales the shorter side in proportion,
     * truncating. For example, 3000x4000 with 1200 becomes 900x1200. A square becomes maxDimension
     * on both sides. Small images are scaled up as well as down, and filtering is off.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxDimension) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        }
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight,
                false);
    }

    /**
     * Sends an analytics event labelled with the first argument and categorised by the second
     * through the shared tracker.
     */
    public void trackError(String labelMsg, String theme) {
        CommonUtils.sendEventWithAction(-273266320964389L, CommonUtils.createEventBuilderWithLabelAndCategory(labelMsg, theme),
                analyticsTracker);
    }

    // largest supported preview size that fits into the surface
    private Camera.Size getBestPreviewSize(Camera.Parameters parameters, int width, int height) {
        // Returns null when no supported size fits within width and height. Among sizes with equal
        // area, the first in the camera's list is kept.
        Camera.Size bestSize = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (bestSize == null) {
                    bestSize = size;
                } else {
                    int areaSize = size.width * size.height;
                    int bestSizeArea = bestSize.width * bestSize.height;

                    if (areaSize > bestSizeArea) {
                        bestSize = size;
                    }
                }
            }
        }

        return bestSize;
    }

    /**
     * Applies the mode only when the camera lists it. The parameters are written back either way,
     * so an unsupported mode leaves the current one in place.
     */
    public void setFocusMode(String focusMode) {
        Camera.Parameters p = camera.getParameters();
        List<String> supportedFlashModes = p.getSupportedFocusModes();
        if (supportedFlashModes.contains(focusMode)) {
            p.setFocusMode(focusMode);
        }
        camera.setParameters(p);
    }

    /**
     * Takes the first size in the camera's own list order, which is not checked for being the
     * largest; returns null when the list is empty.
     */
    private Camera.Size getFirstPictureSize(Camera.Parameters parameters) {
        Iterator<Camera.Size> iterator = parameters.getSupportedPictureSizes().iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Cannot be dismissed without the button. Pressing OK stores the shown flag in App.appInfo,
     * which stops onCreate from showing it again, and then shows a hint toast.
     */
    public final void showOneTimeInfo() {
        AlertDialog alertDialog2 = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_OCR_one_time_info)
                .setMessage(R.string.message_OCR_one_time_info)
                .setPositiveButton(R.string.button_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                App.appInfo.setOcrInfoShown(Boolean.TRUE);
                                showToast(getResources().getString(R.string.message_camera_active_text2));
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Without a network the image is not sent; the progress dialog is dismissed, an error is shown
     * and the failure is recorded to Crashlytics. A null bitmap dismisses the progress dialog and
     * shows an error.
     */
    public void runOcr() {
        // The OCR request starts only with both a bitmap and a connected network.
        if (capturedBitmap != null) {
            try {
                if (false) {
                    // keeps the IOException handler below reachable
                    throw new IOException();
                }
                if (!isNetworkAvailable()) {
                    DialogUtils.dismiss(progressDialog);
                    showToast(getResources().getString(R.string.error_no_slow_internet2));
                    FirebaseCrashlytics.getInstance().recordException(new Exception(getResources().getString(R.string.error_no_slow_internet2)));
                } else {
                    // A new OcrTask is built with this activity for each call and runs
                    // asynchronously, so this method returns before any text arrives.
                    final OcrTask asyncTask = new OcrTask(this);
                    asyncTask.execute();
                }
            } catch (IOException e) {
                DialogUtils.dismiss(progressDialog);
                String errorMsg = StringDecoder.decode(-271110247381797L);
                StringDecoder.decode(-271196146727717L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            DialogUtils.dismiss(progressDialog);
            StringDecoder.decode(-271324995746597L);
            StringDecoder.decode(-271410895092517L);
            showToast(getResources().getString(R.string.error_image_picker));
        }
    }

    /**
     * Request code 6348 pairs this handler with the gallery intent started in onClick. The picked
     * URI is queried for one path column, and the progress dialog is shown before decoding. A null
     * cursor or a missing column throws and ends in the generic error toast of the outer catch. A
     * cancelled pick shows the other toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 6348 && resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {StringDecoder.decode(-274168264096549L)};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                decodeImage(imagePath);
            } else {
                Toast.makeText(this, StringDecoder.decode(-274194033900325L), Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            Toast.makeText(this, StringDecoder.decode(-274301408082725L), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Take picture when phone is focused
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only a successful focus while readyToCapture is set takes a picture. The flag is cleared
        // first so that a second focus result cannot start another capture, and a failed focus
        // leaves it set so the user can tap again.
        if (success && readyToCapture) {
            readyToCapture = false;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            String focusMode = StringDecoder.decode(-273386580048677L);
            final String settingFocusMode = StringDecoder.decode(-273472479394597L);
            try {
                // Only the JPEG callback is passed, so mPicture receives the compressed bytes. A
                // throw here restores readyToCapture so that a later tap can try again.
                this.camera.takePicture(null, null, mPicture);
            } catch (Exception e) {
                DialogUtils.dismiss(progressDialog);
                showToast(getResources().getString(R.string.error_camera_open_failed));
                readyToCapture = true;
                CommonUtils.reportException(e, e);
            }
        }
    }

    /**
     * Dispatches the four buttons. Gallery starts a pick with request code 6348, info shows the
     * one-time dialog, language opens the dialog built in onCreate, and saved text opens
     * SavedOCRTextFilesActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_button:
                Intent galleryIntent = new Intent(StringDecoder.decode(-273000032992037L),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 6348);
                break;
            case R.id.info_button:
                showOneTimeInfo();
                break;
            case R.id.lang_button:
                languageDialog.show();
                break;
            case R.id.saved_text_button:
                Intent savedTextActivityIntent = new Intent(OcrCaptureActivity2.this, SavedOCRTextFilesActivity.class);
                startActivity(savedTextActivityIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The analytics screen event is sent only in non-debug builds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_capture);
        this.app = (App) this.getApplication();
        analyticsTracker = app.getTracker();
        final String screenName = StringDecoder.decode(-270079455230757L);
        if (!App.isDebuggable)
            CommonUtils.sendEventWithAction(-273171831683877L,
                    CommonUtils.createEventBuilderWithLabel(screenName).setCategory(StringDecoder.decode(-273115997109029L)), analyticsTracker);
        this.handler = new SpeechReadyHandler(OcrCaptureActivity2.this, Looper.getMainLooper());
        this.ttsLanguage = App.appInfo.ttsLanguage;
        Context applicationContext = getApplicationContext();
        // The existing speech engine is reused when its language matches. Its handler is pointed
        // at this activity and sent message 7882. Otherwise a new engine is built under a class
        // lock, re-checking the condition so that two callers cannot both create one.
        if (TextToSpeechHelper.instance != null && ttsLanguage.matches(TextToSpeechHelper.language)) {
            // engine already exists for this language: hand it the new handler and notify it
            TextToSpeechHelper.handler = handler;
            Message message = handler.obtainMessage();
            message.what = 7882;
            TextToSpeechHelper.handler.sendMessage(message);
        } else {
            synchronized (TextToSpeechHelper.class) {
                if (TextToSpeechHelper.instance == null || !ttsLanguage.matches(TextToSpeechHelper.language)) {
                    TextToSpeechHelper.handler = handler;
                    TextToSpeechHelper.instance = new TextToSpeechHelper(applicationContext, ttsLanguage);
                }
            }
        }
        // All activities share this static instance, so changing its locale in extractText affects
        // every user of the engine.
        this.ttsEngine = TextToSpeechHelper.instance;

        // The language names are built once from the map's keys and kept in a static list, in the
        // key set's iteration order.
        if (OcrLanguages.languageNames == null) {
            OcrLanguages.languageNames = new ArrayList<>();
            OcrLanguages.languageNames.addAll(OcrLanguages.languageMap.keySet());
        }
        languageList = OcrLanguages.languageNames;
        if (!App.appInfo.ocrInfoShown) {
            showOneTimeInfo();
        }
        if (App.appInfo.httpEnabled) {
            // The client is only a local variable and is not kept after onCreate.
            OkHttpClient httpClient = new OkHttpClient();
        }

        surfaceView = (SurfaceView) findViewById(R.id.surface);
        galleryButton = (Button) findViewById(R.id.gallery_button);
        langButton = (Button) findViewById(R.id.lang_button);
        savedTextButton = (Button) findViewById(R.id.saved_text_button);
        infoButton = (Button) findViewById(R.id.info_button);

        // add button click event

        galleryButton.setOnClickListener(this);
        langButton.setOnClickListener(this);
        savedTextButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // One radio button per language, each with its own LanguageClickListener. The button whose
        // name matches ttsLanguage starts checked, with ttsLanguage used as the pattern.
        if (languageDialog == null) {
            languageDialog = new Dialog(this);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            languageDialog.setContentView(R.layout.radiobutton_dialog);

            RadioGroup radioGroup = languageDialog
                    .findViewById(R.id.radio_group);

            for (int i = 0; i < languageList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                String lang = languageList.get(i);
                radioButton.setText(lang);
                radioGroup.addView(radioButton);
                radioButton.setOnClickListener(new LanguageClickListener(OcrCaptureActivity2.this, lang));
                if (lang.matches(ttsLanguage)) {
                    radioButton.setChecked(true);
                }
            }
        }
        // Registers the surface callbacks. onResume calls it only if it has not run yet.
        initSurface();
        ActivityHelper.setup(201, this);
    }

    /**
     * Stops the preview and releases the camera so that other apps can use it. The surface is
     * hidden, which destroys it; onResume shows it again, which recreates it and calls
     * surfaceCreated and surfaceChanged with the new camera. Clearing camera and previewRunning
     * makes taps wait until the preview restarts.
     */
    @Override
    public void onPause() {
        super.onPause();
        // unregister this activity's annotated producers and subscribers
        App.deviceInfo.unregister(this);
        if (previewRunning)
            camera.stopPreview();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            surfaceView.setVisibility(View.GONE);
        }
        camera = null;
        previewRunning = false;
        String pauseScreen = StringDecoder.decode(-270616326142757L);
        final String pausePage = StringDecoder.decode(-270702225488677L);
    }

    /**
     * Releases any camera still held, then tries the back camera twice and the front camera once.
     * Camera.open can also throw, which the catch turns into a toast and a Crashlytics record. On
     * success the surface becomes visible, and the callbacks are registered only if initSurface
     * has not run yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        App.deviceInfo.register(this);
        if (app.appConfig != null) {
            app.appConfig.update();
        }
        if (camera != null)
            camera.release();
        try {
            if ((camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)) == null) {
                if ((camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)) == null) {
                    if ((camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)) == null) {
                        showToast(getResources().getString(R.string.error_camera_open_failed));
                        throw new Exception(StringDecoder.decode(-270435937516325L));
                    }
                }
            }

            if (camera == null) {
                showToast(getResources().getString(R.string.error_camera_open_failed));
            } else {
                surfaceView.setVisibility(View.VISIBLE);
                if (surfaceHolder == null)
                    initSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.error_camera_open_failed));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Plays a system sound effect through AudioManager when the shutter fires.
     */
    @Override
    public void onShutter() {
        AudioManager meng = (AudioManager) getSystemService(StringDecoder.decode(-273360810244901L));
        meng.playSoundEffect(4);
    }

    // sets the picture rotation from the back camera's orientation and the display rotation
    private static void setCameraDisplayOrientation(Activity activity, Camera.Parameters parameters) {
        // Always reads the info of camera id 0. The result is (sensor orientation - display
        // degrees + 360) % 360, where adding 360 keeps it non-negative. For a sensor at 90, a
        // display at rotation 0 gives 90 and a display at rotation 90 gives 0.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        int degrees = 0;
        android.hardware.Camera.getCameraInfo(0, info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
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

        int result;
        result = (info.orientation - degrees + 360) % 360;

        parameters.setRotation(result);
    }
}
