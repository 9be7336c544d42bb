/*
 * Drives a front-camera selfie screen on the legacy android.hardware.Camera API. onResume opens
 * the front camera, wraps it in a CameraPreview surface inside a FrameLayout and, when a light
 * sensor exists, registers a sensor listener and posts a delayed task for 6000 ms. The capture
 * button applies a focus mode and starts autofocus, and onAutoFocus takes the picture.
 * pictureCallback writes the JPEG to a timestamped file, resolves its media path and rewrites the
 * pixels to match the EXIF orientation, then restarts the preview. The readyToCapture flag is
 * shared by the click handler, the autofocus callback and the picture callback to keep captures
 * from overlapping, and onPause releases the camera, recorder, sensor listener and preview view.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccelerometerListener;
import unnamed.CommonUtils;
import unnamed.DelayedStartTask;
import unnamed.StringDecoder;
import unnamed.TtsInitListener3;

/**
 * Acts as its own click listener for the three buttons, as the autofocus callback that fires the
 * shot, and as the shutter callback that plays a sound; the deprecation warnings come from the
 * legacy Camera API used throughout.
 */
@SuppressWarnings("deprecation")
public class SelfieCameraActivityOld extends AppCompatActivity implements View.OnClickListener, Camera.AutoFocusCallback, Camera.ShutterCallback {
    /**
     * Index of the head of countdownWords, where the spoken announcement is inserted.
     */
    public static final int ZERO = 0;

    static {
        StringDecoder.decode(-548741228362533L);
    }

    // Media save params
    public String lastFileName = null;
    /**
     * Passed to createOutputFile to pick the image file name; the value 2 selects the other name
     * suffix there.
     */
    private final static int MEDIA_TYPE_IMAGE = 1;
    /**
     * Directory part of the last output file, ending in a path separator, set as a side effect of
     * createOutputFile.
     */
    public String outputPath = null;
    public boolean capturing = false;

    // Camera related params
    public Camera mCamera;
    /**
     * Rebuilt on every onResume and removed from previewContainer in onPause, so the container
     * holds at most one preview at a time.
     */
    public CameraPreview mPreview;
    public FrameLayout previewContainer;
    /**
     * Created only in onResume when a light sensor exists, so it can stay null; every use checks
     * it first.
     */
    public Handler h;
    /**
     * Set in surfaceChanged and written to the camera parameters as the capture rotation.
     */
    public int previewRotation;
    public boolean facesDetected = false;
    /**
     * Starts as an empty array so readers never see null before the first face callback; it is not
     * updated while recording is true.
     */
    public Camera.Face[] detectedFaces = new Camera.Face[0];
    /**
     * previewRunning and surfaceReady must both be true before the capture button will try to take
     * a picture.
     */
    public boolean previewRunning = false;
    /**
     * Cleared just before takePicture and set again once the picture callback finishes or the call
     * throws, so a second tap cannot start an overlapping capture.
     */
    public boolean readyToCapture = true;
    public boolean surfaceReady = false;
    public float scale = 0.0f;

    //GUI related params
    public Button takePictureButton, recordButton, galleryButton;

    //Text To Speech related params
    public TextToSpeech tts;
    /**
     * Passed unchanged to every tts.speak call.
     */
    public HashMap<String, String> ttsParams = new HashMap<>();
    /**
     * Filled in onCreate as five down to one; each announcement is inserted at index 0, so what is
     * spoken first precedes the countdown words.
     */
    public ArrayList<String> countdownWords = new ArrayList<>();

    //Analytics
    public App app;
    public Tracker tracker;
    /**
     * Posted 6000 ms after onResume; cancelled in onPause and again once the permissions are found
     * granted.
     */
    public Runnable delayedStartTask;
    /**
     * Registered against the light sensor in onResume; the manager it was registered with is kept
     * so onPause can unregister it from the same one.
     */
    private AccelerometerListener accelerometerListener;
    private SensorManager accelerometerSensorManager;

    /**
     * Inflates the custom toast layout, puts the message into its text view and hands the view to
     * CommonUtils to show with the long duration.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Mirrors the image file in place: the matrix scales by -1 on each flipped axis, the file is
     * decoded, transformed and written back over the same path as JPEG at quality 100. For example
     * flipHorizontal true and flipVertical false give preScale(-1, 1), a left-right mirror with
     * unchanged size.
     */
    public void flipImage(boolean flipHorizontal, boolean flipVertical, String filePath)
            throws FileNotFoundException {
        Matrix matrix = new Matrix();
        float xFactor, yFactor;
        if (flipHorizontal) {
            xFactor = -1;
        } else {
            xFactor = 1;
        }
        if (flipVertical) {
            yFactor = -1;
        } else {
            yFactor = 1;
        }
        matrix.preScale(xFactor, yFactor);
        // The input stream is closed as soon as decoding finishes, before the output stream
        // reopens the same path for writing.
        InputStream in = new FileInputStream(filePath);
        Bitmap src = BitmapFactory.decodeStream(in, null, null);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The filter flag smooths the transformed pixels; the source keeps its width and height
        // because only scaling by plus or minus one is applied.
        Bitmap dst = Bitmap.createBitmap(src, 0, 0,
                src.getWidth(), src.getHeight(), matrix, true);
        FileOutputStream out = null;
        // The inner catch recycles the bitmap when opening or compressing fails; the finally block
        // closes the stream and recycles once a stream was opened.
        try {
            try {
                out = new FileOutputStream(filePath);
                dst.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                dst.recycle();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                    dst.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
                dst.recycle();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only request code 134 is handled. The three permissions are checked again through
     * ContextCompat instead of reading grantResults. When all are granted, the pending delayed
     * task is cancelled and one announcement is inserted at the head of countdownWords and spoken
     * with QUEUE_FLUSH, which drops anything already queued in the engine. Example: face detection
     * enabled but no face seen yields [no face, five, four, three, two, one]; each further grant
     * adds one more entry at the head.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 134: {
                int firstPermissionCheck =
                        ContextCompat.checkSelfPermission(this, StringDecoder.decode(-547031831378725L));
                int secondPermissionCheck =
                        ContextCompat.checkSelfPermission(this, StringDecoder.decode(-547143500528421L));
                int thirdPermissionCheck =
                        ContextCompat.checkSelfPermission(this, StringDecoder.decode(-547323889154853L));
                if (firstPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                        secondPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                        thirdPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    if (h != null) {
                        h.removeCallbacks(delayedStartTask);
                    }
                    // The face-detected phrase is chosen only when detection was switched on in
                    // surfaceChanged and the latest callback reported at least one face; every
                    // other case speaks the no-face phrase.
                    if (faceDetectionEnabled) {
                        StringDecoder.decode(-540859963374373L);
                        StringDecoder.decode(-540954452654885L);
                        if (!facesDetected) {
                            StringDecoder.decode(-541066121804581L);
                            StringDecoder.decode(-541160611085093L);
                            countdownWords.add(0, getString(R.string.event_no_face));
                            tts.speak(getString(R.string.event_no_face), TextToSpeech.QUEUE_FLUSH, ttsParams);
                        } else {
                            StringDecoder.decode(-541237920496421L);
                            StringDecoder.decode(-541332409776933L);
                            countdownWords.add(0, getString(R.string.event_face_detected));
                            tts.speak(countdownWords.get(ZERO), TextToSpeech.QUEUE_FLUSH, ttsParams);
                        }
                    } else {
                        StringDecoder.decode(-541396834286373L);
                        StringDecoder.decode(-541491323566885L);
                        countdownWords.add(0, getString(R.string.event_no_face));
                        tts.speak(countdownWords.get(ZERO), TextToSpeech.QUEUE_FLUSH, ttsParams);
                    }
                } else {
                    // Any denied permission leaves the delayed task scheduled and only shows a
                    // toast.
                    showToast(getResources().getString(R.string.message_perm_grant));
                }
            }
        }
        // Called for every request code, after the switch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The local variable shadows the field and the caller assigns the result. Camera.open throws
     * when the front camera is missing or busy; that is recorded to Crashlytics, shown as a toast,
     * and null is returned, so onResume passes null into CameraPreview.
     */
    public Camera openCamera() {
        Camera mCamera = null;
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            showToast(e.getMessage());
        }

        return mCamera;
    }

    /**
     * Builds the output file path but does not create the file; only the directory is created.
     * Returns null when the directory is missing and mkdirs fails. The name joins the processed
     * app hash, the current timestamp and a suffix chosen by fileType. Any fileType other than 1
     * or 2 leaves lastFileName with its previous value.
     */
    public final File createOutputFile(int fileType) {
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), StringDecoder.decode(-544046829108005L));

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                StringDecoder.decode(-544068303944485L);
                StringDecoder.decode(-544089778780965L);
                return null;
            }
        }

        // Create a media file name
        String timeStamp = CommonUtils.formatCurrentDate(new SimpleDateFormat(StringDecoder.decode(-544205742897957L)));
        // A fixed substring of the configured app hash is substituted before it becomes part of
        // the file name.
        String appHashString = App.config.appHash.replace(StringDecoder.decode(-544274462374693L), StringDecoder.decode(-544283052309285L));
        if (fileType == MEDIA_TYPE_IMAGE) {
            lastFileName = CommonUtils.appendLongString(-544291642243877L, CommonUtils.newBuilderWithTwoStrings(appHashString, timeStamp));
        } else {
            if (fileType == 2) {
                lastFileName = CommonUtils.appendLongString(-544313117080357L, CommonUtils.newBuilderWithTwoStrings(appHashString, timeStamp));
            }
        }
        // Written with a trailing separator so that outputPath plus lastFileName forms the full
        // path.
        outputPath = mediaStorageDir.getPath() + File.separator;
        StringDecoder.decode(-544334591916837L);
        StringDecoder.decode(-544429081197349L);
        StringDecoder.decode(-544557930216229L);
        return new File(outputPath + lastFileName);
    }

    /**
     * Maps a URI to a file-system path by matching one of two markers in its string form. For the
     * first kind it queries a single column through managedQuery, so the activity manages the
     * cursor, and returns that column from the first row, or null when there are no rows. For the
     * second kind it returns the URI's path. Anything else yields null.
     */
    public String getRealPathFromUri(Uri tmpUri, Activity activity) {
        Uri contentUri = null;
        String res = null;

        if (tmpUri.toString().contains(StringDecoder.decode(-548633854180133L))) {
            contentUri = tmpUri;
            String[] proj = {StringDecoder.decode(-548668213918501L)};
            Cursor cursor = activity
                    .managedQuery(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            } else {
                int column_index = cursor
                        .getColumnIndexOrThrow(StringDecoder.decode(-548693983722277L));
                if (cursor.moveToFirst()) {
                    res = cursor.getString(column_index);
                }
                return res;
            }
        } else if (tmpUri.toString().contains(
                StringDecoder.decode(-548719753526053L))) {
            return tmpUri.getPath();
        }
        return res;
    }

    /**
     * Reads the EXIF orientation tag, treating a missing tag as normal, and rewrites the file with
     * the matching flip or rotation. Transposed and transverse values fall to the default and
     * leave the file as is. Every Exception in the block, including those from flipImage and
     * rotateImage, is reported through CommonUtils and swallowed, so callers see no exception from
     * here.
     */
    public void fixImageOrientation(String path) throws IOException {
        try {
            ExifInterface exif = null;

            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    StringDecoder.decode(-548582314572581L),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipImage(true, false, path);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flipImage(false, true, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImage(90, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImage(180, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImage(270, path);
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            CommonUtils.reportException(e1, e1);
        }
    }

    /**
     * Does nothing when no recorder exists. mCamera.lock needs a camera that is still open, which
     * is why onPause calls this before releasing the camera.
     */
    public final void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();   // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
            mCamera.lock();          // lock camera for later use
        }
    }

    /**
     * Rotates the image file in place by the given degrees and writes it back as JPEG at quality
     * 100. For 90 or 270 the output swaps dimensions, so a 4000x3000 source becomes 3000x4000; 180
     * keeps 4000x3000.
     */
    public void rotateImage(float rotationAngle, String filePath)
            throws FileNotFoundException {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        InputStream in = new FileInputStream(filePath);
        Bitmap src = BitmapFactory.decodeStream(in, null, null);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap dst = Bitmap.createBitmap(src, 0, 0,
                src.getWidth(), src.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(filePath);
                dst.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                dst.recycle();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                    dst.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
                dst.recycle();
            }
        }

    }

    /**
     * Applies the mode only when the camera lists it as supported, but writes the parameters back
     * either way. The returned flag tells onClick whether to go through autofocus or shoot
     * directly.
     */
    public Boolean setFocusMode(String mode) {
        Boolean result = false;
        Camera.Parameters params = mCamera.getParameters();
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes.contains(mode)) {
            params.setFocusMode(mode);
            StringDecoder.decode(-547959544314661L);
            StringDecoder.decode(-548054033595173L);
            StringDecoder.decode(-548161407777573L);
            result = true;
        } else {
            StringDecoder.decode(-548260192025381L);
            StringDecoder.decode(-548354681305893L);
            StringDecoder.decode(-548462055488293L);
        }
        mCamera.setParameters(params);
        return result;
    }

    /**
     * Shoots only when focus succeeded and no capture is pending. The flag is cleared before
     * takePicture so a repeated focus callback cannot shoot twice, and it is restored if
     * takePicture throws. A failed focus leaves readyToCapture unchanged, so the user can simply
     * tap again.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success && readyToCapture) {
            StringDecoder.decode(-545571542498085L);
            StringDecoder.decode(-545666031778597L);
            StringDecoder.decode(-545975269423909L);
            StringDecoder.decode(-546069758704421L);
            try {
                readyToCapture = false;
                mCamera.takePicture(this, null, pictureCallback);
                mCamera.cancelAutoFocus();
            } catch (Exception e2) {
                readyToCapture = true;
                String msg = getResources().getString(R.string.error_camera_open_failed);
                showToast(msg);
                e2.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        } else {
            StringDecoder.decode(-546198607723301L);
            StringDecoder.decode(-546293097003813L);
            StringDecoder.decode(-546387586284325L);
        }
    }

    /**
     * Sets facesDetected on every callback. detectedFaces is replaced only while not recording, so
     * the last set seen before recording is kept.
     */
    public Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (!recording) {
                detectedFaces = faces;
            }
            facesDetected = faces.length > 0 ? true : false;
        }
    };

    /**
     * Routes the three buttons. Gallery is refused while recording. Record only sends an analytics
     * event, unless analytics is disabled, and shows a coming-soon toast.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_gallery: {
                if (recording) {
                    showToast(getString(R.string.event_recording_in_progress));
                } else {
                    Intent galleryIntent = new Intent(SelfieCameraActivityOld.this, SelfieGalleryActivity.class);
                    startActivity(galleryIntent);
                }
                break;
            }
            case R.id.btn_record: {
                String label = StringDecoder.decode(-540645215009573L);
                String category = StringDecoder.decode(-540743999257381L);
                String action = StringDecoder.decode(-540804128799525L);
                if (!App.analyticsDisabled) {
                    CommonUtils.sendLabeledEvent(category, action, label, tracker);
                }
                showToast(getString(R.string.coming_soon));
                break;
            }

            // The picture path needs readyToCapture, a created surface and a running preview. If
            // the focus mode can be applied, autofocus runs and onAutoFocus takes the shot;
            // otherwise the picture is taken at once, with the same flag handling as onAutoFocus.
            case R.id.btn_take_picture: {
                if (readyToCapture) {
                    try {
                        if (surfaceReady && previewRunning) {
                            String msg;
                            if (setFocusMode(StringDecoder.decode(-539829171223333L))) {
                                mCamera.autoFocus(this);
                            } else {
                                if (!readyToCapture) {
                                    break;
                                }
                                StringDecoder.decode(-539850646059813L);
                                StringDecoder.decode(-539945135340325L);
                                try {
                                    readyToCapture = false;
                                    mCamera.takePicture(this, null, pictureCallback);
                                } catch (Exception e2) {
                                    readyToCapture = true;
                                    msg = getResources().getString(R.string.error_camera_open_failed);
                                    showToast(msg);
                                    e2.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e2);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.message_camera_preview_wait));
                        }
                    } catch (RuntimeException ex) {
                        showToast(getResources().getString(R.string.error_something_wrong));
                        String camState;
                        camState = (mCamera == null) ? StringDecoder.decode(-540168473639717L) : StringDecoder.decode(-540220013247269L);
                        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-540284437756709L) + camState);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        String sAction = StringDecoder.decode(-540456236448549L);
                        String sCategory = StringDecoder.decode(-540619445205797L);
                        Tracker trackerToUse = tracker;
                        CommonUtils.sendEventWithLabel(-547860760066853L, CommonUtils.createEventBuilder(sAction, sCategory), trackerToUse);
                    }
                } else {
                    showToast(getResources().getString(R.string.message_camera_preview_wait));
                }
                break;
            }
        }
    }

    /**
     * Runs after each capture. It restores a focus mode, creates the output file, writes the JPEG
     * bytes, registers the file with the media store through VisionActivity4, resolves the
     * registered URI to a path and fixes that file's orientation. The preview is restarted and
     * readyToCapture set again on every exit path, because the legacy camera stops its preview
     * after takePicture.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera1) {
            setFocusMode(StringDecoder.decode(-900645078792997L));
            StringDecoder.decode(-900726683171621L);
            StringDecoder.decode(-900821172452133L);
            String path;
            // Returns null when the picture directory cannot be created; the capture is then
            // abandoned before anything is written.
            File pictureFile = createOutputFile(MEDIA_TYPE_IMAGE);
            // Without a file nothing is written, but the preview and the capture flag are still
            // restored so another attempt is possible.
            if (pictureFile == null) {
                showToast(getResources().getString(R.string.error_something_wrong));
                mCamera.startPreview();
                readyToCapture = true;
                return;
            }
            StringDecoder.decode(-901010151013157L);
            StringDecoder.decode(-901104640293669L);

            path = pictureFile.getPath();
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(data);
                } finally {
                    // Closed in finally so the stream is released even when the write fails.
                    fos.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();

                String fileName = getRealPathFromUri(VisionActivity4.findOrInsertMediaUri(getApplicationContext(), pictureFile), SelfieCameraActivityOld.this);
                StringDecoder.decode(-901559906827045L);
                StringDecoder.decode(-901654396107557L);
                // Works on the path resolved from the media URI rather than on pictureFile
                // directly.
                fixImageOrientation(fileName);
                Uri.fromFile(pictureFile);

            } catch (FileNotFoundException e) {
                // A missing file shows a toast, launches the app's launch activity in a fresh task
                // and ends the process with System.exit(0).
                showToast(getResources().getString(R.string.error_restart_seeobject));
                StringDecoder.decode(-901705935715109L);
                StringDecoder.decode(-901800424995621L);
                Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
                startActivity(mStartActivity);
                System.exit(0);
                StringDecoder.decode(-901877734406949L);
                StringDecoder.decode(-901972223687461L);
                e.getMessage();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e1) {
                StringDecoder.decode(-902045238131493L);
                StringDecoder.decode(-902139727412005L);
                e1.getMessage();
                showToast(getResources().getString(R.string.error_something_wrong));
                FirebaseCrashlytics.getInstance().recordException(e1);
            }
            mCamera.startPreview();
            readyToCapture = true;
        }
    };

    /**
     * Sets up the layout, the analytics tracker with advertising id collection, the button
     * listeners, the text-to-speech engine and the countdown words. The camera is opened in
     * onResume, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfie_camera_old);

        app = (App) getApplicationContext();
        tracker = app.getTracker();
        tracker.enableAdvertisingIdCollection(true);

        takePictureButton = (Button) findViewById(R.id.btn_take_picture);
        recordButton = (Button) findViewById(R.id.btn_record);
        galleryButton = (Button) findViewById(R.id.button_gallery);
        takePictureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        TtsInitListener3 utteranceListener = new TtsInitListener3(this);

        tts = new TextToSpeech(getApplicationContext(), utteranceListener);
        // Added in spoken order, five first, so later insertions at index 0 stay ahead of the
        // countdown.
        countdownWords.add(getString(R.string.five));
        countdownWords.add(getString(R.string.four));
        countdownWords.add(getString(R.string.three));
        countdownWords.add(getString(R.string.two));
        countdownWords.add(getString(R.string.one));

        showToast(StringDecoder.decode(-539721797040933L));
    }

    /**
     * Blocks the gallery button and freezes detectedFaces while true.
     */
    public boolean recording = false;
    /**
     * Set only in surfaceChanged, true once face detection started without error.
     */
    public boolean faceDetectionEnabled = false;
    /**
     * Released and set back to null by releaseRecorder.
     */
    public MediaRecorder mediaRecorder;

    /**
     * Surface that shows the live camera image and configures the camera whenever the surface size
     * changes. The camera passed in can be null when opening failed.
     */
    public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        public SurfaceHolder holder;
        public Camera camera;

        public CameraPreview(Context context, Camera camera) {
            super(context);
            this.camera = camera;
            this.holder = this.getHolder();
            this.holder.addCallback(this);
            // Requests push buffers, a deprecated setting that newer platform versions ignore.
            this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        /**
         * Attaches the preview to the new surface and starts it. A failure, including a null
         * camera, is caught here and leaves surfaceReady false, so the capture button only shows
         * the wait message.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
                surfaceReady = true;
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(-721806935554853L);
                StringDecoder.decode(-721901424835365L);
                e.getMessage();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            if (this.holder.getSurface() == null) {
                return;
            }

            // Stopping can fail when no preview is running yet; that is ignored so configuration
            // still continues.
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Camera.Parameters parameters = this.camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                Camera.Size mSize = null;
                // Takes only the first supported picture size, whose place in the list is set by
                // the device.
                for (Camera.Size size : sizes) {
                    mSize = size;
                    break;
                }
                parameters.setPictureSize(mSize.width, mSize.height);

                int degrees = 0;
                android.hardware.Camera.CameraInfo info =
                        new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
                int rotation = getWindowManager().getDefaultDisplay()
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

                // Combines the front sensor's mounting orientation with the display rotation in
                // degrees; the result is stored and written as the JPEG rotation parameter.
                previewRotation = CommonUtils.computeModularOffset(info.orientation, degrees, 360, 360);
                StringDecoder.decode(-722034568821541L);
                StringDecoder.decode(-722129058102053L);
                parameters.setRotation(previewRotation);
                // Face detection is tried only when the hardware reports support for at least one
                // face. A RuntimeException here, for example when detection is already running,
                // turns the feature off instead of aborting the setup.
                if (parameters.getMaxNumDetectedFaces() > 0) {
                    StringDecoder.decode(-722283676924709L);
                    StringDecoder.decode(-722378166205221L);
                    try {
                        camera.startFaceDetection();
                        camera.setFaceDetectionListener(faceDetectionListener);
                        faceDetectionEnabled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringDecoder.decode(-722631569275685L);
                        StringDecoder.decode(-722726058556197L);
                        faceDetectionEnabled = false;
                    }
                } else {
                    StringDecoder.decode(-723086835809061L);
                    StringDecoder.decode(-723181325089573L);
                    faceDetectionEnabled = false;
                }

                this.camera.setParameters(parameters);
                // The on-screen preview is always turned by 90 degrees, independent of the
                // rotation computed above.
                this.camera.setDisplayOrientation(90);
                try {
                    this.camera.setPreviewDisplay(this.holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.camera.startPreview();
                previewRunning = true;
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(-723378893585189L);
                StringDecoder.decode(-723473382865701L);
                e.getMessage();
            }
        }

        /**
         * Only stops this view from receiving further surface callbacks; stopping the preview and
         * releasing the camera happen in onPause.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.getHolder().removeCallback(this);
        }
    }

    /**
     * Releases any camera still held, opens the front camera again and adds a fresh preview view.
     * When a light sensor exists it creates the handler, schedules the delayed task for 6000 ms
     * and registers the listener against the light sensor at the UI rate. Without one, neither the
     * task nor the listener is set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCamera != null) {
            StringDecoder.decode(-545288074656549L);
            StringDecoder.decode(-545382563937061L);
            mCamera.release();
        }
        mCamera = openCamera();
        mPreview = new CameraPreview(this, mCamera);
        previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
        previewContainer.addView(mPreview);
        SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(StringDecoder.decode(-543028921858853L));
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            StringDecoder.decode(-543058986629925L);
            StringDecoder.decode(-543153475910437L);
            // The sensor manager is fetched again from the activity rather than the application
            // context, and that instance is kept for unregistering.
            sensorManager = (SensorManager) getSystemService(StringDecoder.decode(-543239375256357L));
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            h = new Handler();
            delayedStartTask = new DelayedStartTask(this);
            h.postDelayed(delayedStartTask, 6000);
            accelerometerListener = new AccelerometerListener(this);
            accelerometerSensorManager = sensorManager;
            sensorManager.registerListener(accelerometerListener, lightSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            StringDecoder.decode(-543269440027429L);
            StringDecoder.decode(-543363929307941L);
        }
    }

    /**
     * Undoes onResume in order: stops the preview, releases the recorder while the camera is still
     * open, releases the camera, cancels the delayed task, unregisters the sensor listener and
     * removes the preview view so the next onResume adds exactly one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (previewRunning) {
            mCamera.stopPreview();
        }
        // release the recorder object
        releaseRecorder();

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

        if (h != null) {
            h.removeCallbacks(delayedStartTask);
        }

        if (accelerometerListener != null) {
            accelerometerSensorManager.unregisterListener(accelerometerListener);
            accelerometerListener = null;
        }
        if (previewContainer != null && mPreview != null) {
            previewContainer.removeView(mPreview);
        }

        mCamera = null;
        previewRunning = false;
        StringDecoder.decode(-545159225637669L);
        StringDecoder.decode(-545253714918181L);
    }

    /**
     * Shuts down the text-to-speech engine before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Plays a system sound effect through the audio service at the moment the shutter fires.
     */
    @Override
    public void onShutter() {
        AudioManager audioManager = (AudioManager) getSystemService(StringDecoder.decode(-546477780597541L));

        audioManager.playSoundEffect(4);
    }
}
