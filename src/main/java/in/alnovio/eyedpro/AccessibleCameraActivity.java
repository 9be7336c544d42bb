/*
 * Runs a camera screen that tracks faces and uses text-to-speech to say the light level and the
 * number of faces in view. onCreate wires the buttons, speech engine, picture callbacks and light
 * sensor. onResume builds a face detector and camera source and starts the preview; onPause stops
 * and releases them. The MultiProcessor gives each detected face its own FaceTracker, which adds
 * or removes a FaceGraphic in the shared faces list and overlay and calls speakLightAndFaces when
 * the count changes. Helper methods build a photo file name and rewrite saved JPEGs to undo their
 * EXIF orientation.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import in.alnovio.eyedpro.util.CameraSourcePreview;
import in.alnovio.eyedpro.util.GraphicOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.FaceGraphic;
import unnamed.LegacyPictureCallback;
import unnamed.NegativeDialogListener;
import unnamed.NoOpCameraDialogListener;
import unnamed.OpenPlayServicesListener;
import unnamed.PictureSaver;
import unnamed.PositiveDialogListener;
import unnamed.StringDecoder;
import unnamed.TtsInitListener;

/**
 * The one onClick method serves all four buttons, which onCreate registers with this activity as
 * the listener.
 */
public class AccessibleCameraActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String logTag = AccessibleCameraActivity.class.getSimpleName();

    public Button btnTakePicture, btnRecord, btnGallery, btnSwitchCamera;
    /**
     * Created in onCreate and shut down in onDestroy; onPause only stops what it is saying.
     */
    public TextToSpeech tts;
    /**
     * Starts empty; createPhotoFile passes it to speak as the parameter map.
     */
    public HashMap<String, String> ttsParams = new HashMap<>();
    public File imageDir;
    public Tracker tracker;
    /**
     * onCreate fills this with the words five down to one, in that order.
     */
    public ArrayList<String> countdownWords = new ArrayList<>();
    /**
     * Both are set by createPhotoFile; the file it returns is photoDirPath followed by photoPath,
     * so photoDirPath keeps a trailing separator.
     */
    public String photoPath = null, photoDirPath = null;
    /**
     * onClick uses pictureCallback on API level 24 (N) and above, and legacyPictureCallback below
     * that.
     */
    public CameraSource.PictureCallback legacyPictureCallback, pictureCallback;
    /**
     * Latest ambient light reading in lux, written by the sensor listener. It stays 0 until the
     * first event, or for good on a device with no light sensor, which speakLightAndFaces reports
     * as dim.
     */
    public float lightLevel = 0;
    public App app;
    public CameraSourcePreview preview;
    /**
     * Replaced by createFaceDetector on every onResume and camera switch.
     */
    public CameraSource cameraSource = null;
    public GraphicOverlay faceOverlay;
    /**
     * When true, every change in face count flushes the speech queue, whatever the previous count
     * was.
     */
    public boolean announceFaces = false;
    /**
     * Holds one FaceGraphic per live tracker. Its size is the face count that is spoken, and every
     * FaceTracker reads and changes it.
     */
    public ArrayList<FaceGraphic> faces = new ArrayList<>();
    /**
     * speakLightAndFaces overwrites this with one of the three light messages on each call.
     */
    public String lightMessage = StringDecoder.decode(-882584741313317L);
    /**
     * Front camera by default; onClick toggles it, and onResume rebuilds the camera with it.
     */
    public int cameraFacing = CameraSource.CAMERA_FACING_FRONT;
    /**
     * -1 means no count has been recorded yet. The first tracker event sets it to the current
     * count, so that first announcement is queued and not flushed (unless announceFaces is set).
     */
    public int lastFaceCount = -1;
    /**
     * The listener and manager are kept together so unregisterLightSensor removes exactly the
     * listener that was registered.
     */
    private SensorEventListener lightSensorListener;
    private SensorManager lightSensorManager;

    /**
     * Throws NullPointerException for a null activity. If the Pictures subfolder is missing and
     * can't be created, it speaks a storage message and returns null, so callers must handle null.
     * Otherwise it stores a timestamped name in the activity fields and opens a naming dialog. The
     * File is returned right away, built from the names set at that moment, because show() does
     * not wait for the user to answer.
     */
    public static File createPhotoFile(AccessibleCameraActivity activity) {
        Objects.requireNonNull(activity);
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-884375742675749L));

        if (!photoDir.exists()) {
            if (!photoDir.mkdirs()) {
                StringDecoder.decode(-884397217512229L);
                StringDecoder.decode(-884418692348709L);
                activity.tts.speak(activity.getString(R.string.event_storage_permission_delayed), TextToSpeech.QUEUE_FLUSH, activity.ttsParams);
                return null;
            }
        } else {
            StringDecoder.decode(-884534656465701L);
            photoDir.getAbsolutePath();
        }

        // The timestamp comes from the current date in the format this pattern describes, so each
        // capture gets a different name.
        SimpleDateFormat dtf = new SimpleDateFormat(StringDecoder.decode(-884723635026725L));
        String timestamp = CommonUtils.formatCurrentDate(dtf);
        // The name is built by CommonUtils helpers from the app hash, after one substring
        // replacement, and the timestamp.
        activity.photoPath = CommonUtils.appendLongString(-884809534372645L, CommonUtils.newBuilderWithTwoStrings(App.appInfo.appHash.replace(StringDecoder.decode(-884792354503461L), StringDecoder.decode(-884800944438053L)), timestamp));
        activity.photoDirPath = photoDir.getPath() + File.separator;

        // The positive and negative listeners get the activity, and the positive one also gets the
        // text field, so they can work with the entered name and the activity's path fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText edittext = new EditText(activity);

        builder.setMessage(StringDecoder.decode(-884831009209125L));
        builder.setTitle(StringDecoder.decode(-884946973326117L));
        builder.setView(edittext);
        builder.setPositiveButton(StringDecoder.decode(-884989922999077L), new PositiveDialogListener(activity, edittext));
        builder.setNegativeButton(StringDecoder.decode(-885019987770149L), new NegativeDialogListener(activity));
        builder.show();
        StringDecoder.decode(-885050052541221L);
        StringDecoder.decode(-885178901560101L);
        return new File(activity.photoDirPath + activity.photoPath);
    }

    /**
     * Builds a detector with all classifications and attaches a MultiProcessor, which calls
     * FaceTrackerFactory once for each newly seen face. If the detector is not operational, it
     * shows a dialog and a toast but still builds the camera source, so the preview can still run.
     * The new source replaces the cameraSource field; callers stop or release the previous one.
     */
    public final void createFaceDetector(int facing) {
        Context context = getApplicationContext();
        FaceDetector detector = new FaceDetector.Builder(context)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS).build();

        detector.setProcessor(new MultiProcessor.Builder<>(new FaceTrackerFactory()).build());

        // A detector that is not operational cannot report faces yet. The dialog can't be
        // dismissed without a button, and its positive button opens Google Play services.
        if (!detector.isOperational()) {
            StringDecoder.decode(-885354995219237L);
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.EVENT_NO_FACE_LIBRARY) + StringDecoder.decode(-885569743584037L) + getString(R.string.message_open_gms))
                    .setPositiveButton(R.string.button_open_google_play_services,
                            new OpenPlayServicesListener(this)
                    )
                    .setNegativeButton(R.string.button_cancel,
                            new NoOpCameraDialogListener(this)
                    )
                    .setCancelable(false)
                    .show();

            showToast(getString(R.string.EVENT_NO_FACE_LIBRARY));
        }

        // 640x480 at 30 fps are requests; the camera source may choose the closest supported
        // values.
        cameraSource = new CameraSource.Builder(context, detector)
                .setRequestedPreviewSize(640, 480)
                .setFacing(facing)
                .setRequestedFps(30.0f)
                .build();
    }

    /**
     * Inflates the custom toast layout, puts the message in its text view and shows it for the
     * long duration through CommonUtils.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * A scale of -1 on an axis mirrors the image; for example, horizontal=true gives preScale(-1,
     * 1). It decodes at full resolution and overwrites the same path as a JPEG at quality 100.
     * imagePath must name an image BitmapFactory can decode, because a null bitmap reaches
     * getWidth.
     */
    public void flipImage(boolean horizontal, boolean vertical, String imagePath) throws FileNotFoundException {
        Matrix matrix = new Matrix();
        float h = horizontal ? -1 : 1, v = vertical ? -1 : 1;
        matrix.preScale(h, v);
        Bitmap sourceBitmap;

        // Closing in finally frees the input stream even if decoding throws; a failed close is
        // only printed.
        FileInputStream in = new FileInputStream(imagePath);
        try {
            sourceBitmap = BitmapFactory.decodeStream(in, null, null);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        FileOutputStream fOut = null;
        try {
            // Opening the output stream empties the original file, so the image is replaced in
            // place.
            fOut = new FileOutputStream(imagePath);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            rotatedBitmap.recycle();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                    // Recycling frees the transformed bitmap's pixel memory once it has been
                    // written.
                    rotatedBitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    rotatedBitmap.recycle();
                }
            }
        }
    }

    /**
     * Picks a strategy from what the URI string contains. One marker triggers a one-column content
     * query and returns the first row's value; the other marker returns the URI's own path. It
     * returns null when neither marker matches, the query gives no cursor, or the cursor has no
     * rows. managedQuery leaves the cursor's lifecycle to the activity.
     */
    public String getPathFromUri(Uri contentUri, Activity context) {
        String uriPath = contentUri.toString(), path = null;
        if (uriPath.contains(StringDecoder.decode(-887077277104933L))) {
            String[] proj = {StringDecoder.decode(-887111636843301L)};

            Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
            if (cursor == null)
                return null;
            int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(-887137406647077L));
            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        } else {
            if (uriPath.contains(StringDecoder.decode(-887163176450853L))) {
                path = contentUri.getPath();
            }
        }

        return path;
    }

    /**
     * Reads the EXIF orientation tag, which defaults to NORMAL, and rewrites the file to match.
     * Mirror cases go to flipImage and rotation cases to rotateImage. Transpose, transverse and
     * normal leave the file untouched. Every exception is caught and sent to
     * CommonUtils.reportException, so nothing reaches the caller despite the throws clause.
     */
    public void fixOrientation(String image) throws IOException {
        try {
            ExifInterface exif = new ExifInterface(image);
            int orientation = exif.getAttributeInt(StringDecoder.decode(-885844621490981L), ExifInterface.ORIENTATION_NORMAL);
            StringDecoder.decode(-885896161098533L);
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipImage(true, false, image);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImage(180, image);
                    break;
                // vertical flip
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flipImage(false, true, image);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    break;
                // 90° rotate right
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImage(90, image);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    break;
                // 90° rotate left
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImage(270, image);
                    break;
                default:
            }
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }
    }

    /**
     * postRotate turns the image clockwise by the angle. Decoding with inSampleSize 2 halves both
     * sides: a 4000x3000 photo decodes to 2000x1500, and a 90-degree turn writes a 1500x2000 JPEG
     * over the original file.
     */
    public void rotateImage(float angle, String imagePath) throws FileNotFoundException {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap sourceBitmap;

        //Decode at half resolution
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 2;
        FileInputStream in = new FileInputStream(imagePath);
        try {
            sourceBitmap = BitmapFactory.decodeStream(in, null, o);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imagePath);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            rotatedBitmap.recycle();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                    rotatedBitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    rotatedBitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes any earlier listener first and then registers a new one, but only if the device has
     * a light sensor. Without one, nothing is registered and lightLevel keeps its last value.
     * SENSOR_DELAY_UI sets a rate suited to UI updates.
     */
    public final void registerLightSensor() {
        unregisterLightSensor();
        Context context = getApplicationContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(-884135224507173L));
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            StringDecoder.decode(-884165289278245L);
            SensorManager mySensorManager = (SensorManager) getSystemService(StringDecoder.decode(-884251188624165L));
            Sensor lightSensor = mySensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightSensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // For a light sensor, values[0] is the ambient light in lux.
                    float lux = event.values[0];
                    lightLevel = lux;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            // registerLightSensor runs both in onCreate and on every onResume, so any earlier
            // listener is unregistered first.
            lightSensorManager = mySensorManager;
            mySensorManager.registerListener(
                    lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            StringDecoder.decode(-884281253395237L);
        }
    }

    /**
     * Sorts lightLevel into three bands: under 15 is dim, 15 up to 200 is perfect, and 200 or more
     * is bright. For example, 120 lux gives the perfect message. It joins that message to the face
     * count and speaks it. flag is the queue mode: QUEUE_ADD waits for current speech, and
     * QUEUE_FLUSH cuts it off.
     */
    public void speakLightAndFaces(int flag) {

        if (lightLevel < 15) {
            lightMessage = getString(R.string.event_light_dim);
        } else if (lightLevel >= 15 && lightLevel < 200) {
            lightMessage = getString(R.string.event_light_perfect);
        } else if (lightLevel >= 200) {
            lightMessage = getString(R.string.event_light_bright);
        }

        String faceMessage = faces.size() + StringDecoder.decode(-883976310717221L) + getString(R.string.event_face_detected_selfie);
        StringDecoder.decode(-883984900651813L);
        StringDecoder.decode(-884118044637989L);
        tts.speak(lightMessage + StringDecoder.decode(-884126634572581L) + faceMessage, flag, null);
    }

    /**
     * If Google Play services is unavailable, it shows the error dialog for that status with
     * request code 9001, then carries on. With a camera source present, it gives the preview the
     * overlay and source and asks it to start. An IOException releases the source and sets the
     * field to null, so later calls skip the start.
     */
    public final void startCameraPreview() {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        if (cameraSource != null) {
            try {
                preview.graphicOverlay = faceOverlay;
                if (cameraSource == null) {
                    CameraSource previous = preview.cameraSource;
                    if (previous != null) {
                        previous.stop();
                    }
                }
                preview.cameraSource = cameraSource;
                if (cameraSource != null) {
                    preview.startRequested = true;
                    preview.startIfReady();
                }
            } catch (IOException e) {
                StringDecoder.decode(-885221851233061L);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    /**
     * Take picture picks the callback by API level. Record logs an analytics event only in
     * non-debuggable builds, then shows a coming-soon toast. Gallery opens SelfieGalleryActivity.
     * Switch camera is described below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_picture:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The shutter callback is null, so only the JPEG result reaches the chosen
                    // callback.
                    cameraSource.takePicture(null, pictureCallback);
                } else {
                    cameraSource.takePicture(null, legacyPictureCallback);
                }
                break;
            case R.id.btn_record:
                String label = StringDecoder.decode(-882589036280613L);
                String category = StringDecoder.decode(-882687820528421L);
                String action = StringDecoder.decode(-882747950070565L);
                if (!App.isDebuggable) {
                    // Build and send an Event.
                    CommonUtils.sendLabeledEvent(category, action, label, tracker);
                }
                showToast(getString(R.string.coming_soon));
                break;
            case R.id.button_gallery:
                startActivity(new Intent(this, SelfieGalleryActivity.class));
                break;
            case R.id.button_switch_camera:
                // Releases the running source so the camera is let go before a source for the
                // other side is built.
                CameraSource previewSource = preview.cameraSource;
                if (previewSource != null) {
                    previewSource.release();
                    preview.cameraSource = null;
                }
                if (cameraFacing == CameraSource.CAMERA_FACING_FRONT) {
                    cameraFacing = CameraSource.CAMERA_FACING_BACK;
                    // The button label names the camera that the next tap switches to, and speech
                    // confirms which one is now active.
                    btnSwitchCamera.setText(getString(R.string.button_switch_camera_front));
                    tts.speak(getString(R.string.message_back_camera_active), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    cameraFacing = CameraSource.CAMERA_FACING_FRONT;
                    btnSwitchCamera.setText(getString(R.string.button_switch_camera_back));
                    tts.speak(getString(R.string.message_front_camera_active), TextToSpeech.QUEUE_FLUSH, null);
                }
                // Rebuilds the detector and source for the new side and restarts the preview, as
                // onResume does.
                createFaceDetector(cameraFacing);
                startCameraPreview();
                break;
            default:
                break;
        }
    }

    /**
     * The cast assumes App is the application class. The light sensor, tracker, buttons, speech
     * engine, countdown words, views and picture callbacks are set up here. The camera itself only
     * starts in onResume. The permission request uses request code 901.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessible_camera);
        app = (App) getApplicationContext();
        registerLightSensor();
        tracker = app.getTracker();
        tracker.enableAdvertisingIdCollection(true);

        btnTakePicture = (Button) findViewById(R.id.btn_take_picture);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnGallery = (Button) findViewById(R.id.button_gallery);
        btnSwitchCamera = (Button) findViewById(R.id.button_switch_camera);

        btnTakePicture.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnSwitchCamera.setOnClickListener(this);

        TextToSpeech.OnInitListener ttsInitListener = new TtsInitListener(this);
        tts = new TextToSpeech(getApplicationContext(), ttsInitListener);

        countdownWords.add(getString(R.string.five));
        countdownWords.add(getString(R.string.four));
        countdownWords.add(getString(R.string.three));
        countdownWords.add(getString(R.string.two));
        countdownWords.add(getString(R.string.one));
        preview = (CameraSourcePreview) findViewById(R.id.preview);
        faceOverlay = (GraphicOverlay) findViewById(R.id.faceOverlay);

        legacyPictureCallback = new LegacyPictureCallback(this);
        pictureCallback = new PictureSaver(this);

        ActivityHelper.requestPermissions(901, this);
    }

    /**
     * Does nothing when no listener is registered, so onPause and registerLightSensor can both
     * call it more than once.
     */
    private void unregisterLightSensor() {
        if (lightSensorListener != null) {
            lightSensorManager.unregisterListener(lightSensorListener);
            lightSensorListener = null;
        }
    }

    /**
     * The speech engine is shut down before the activity finishes being destroyed.
     */
    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Stops the preview's source, releases cameraSource, silences speech and drops the sensor
     * listener. onResume builds a new source, so the released one is not started again.
     */
    @Override
    public void onPause() {
        super.onPause();

        CameraSource previewSource = preview.cameraSource;
        if (previewSource != null) {
            previewSource.stop();
        }

        if (cameraSource != null) {
            cameraSource.release();
        }
        tts.stop();
        unregisterLightSensor();
    }

    /**
     * Each resume builds a fresh detector and source, because onPause released the old one. The
     * camera starts before the light sensor is registered again.
     */
    @Override
    public void onResume() {
        super.onResume();
        createFaceDetector(cameraFacing);
        startCameraPreview();
        registerLightSensor();
    }

    /**
     * The MultiProcessor calls this once for each new face. The Face argument is not used; every
     * tracker is bound to faceOverlay.
     */
    public class FaceTrackerFactory implements MultiProcessor.Factory {
        @Override
        public com.google.android.gms.vision.Tracker create(Object o) {
            Face face = (Face) o;
            return new FaceTracker(faceOverlay);
        }
    }

    /**
     * One tracker per tracked face, owning one FaceGraphic. The graphic joins faces when the
     * tracker is created or updated, and leaves it when the face goes missing or is done. Changes
     * to overlay.graphics are made while holding overlay.lock.
     */
    public class FaceTracker extends com.google.android.gms.vision.Tracker<Face> {
        public GraphicOverlay overlay;
        public FaceGraphic faceGraphic;

        /**
         * The graphic is added to faces before the announcement, so the spoken count includes this
         * face. For example, with lastFaceCount at 1, a second face makes the size 2; the counts
         * differ, so the announcement uses QUEUE_FLUSH.
         */
        public FaceTracker(GraphicOverlay mOverlay) {
            overlay = mOverlay;
            faceGraphic = new FaceGraphic(overlay);
            faces.add(faceGraphic);

            StringDecoder.decode(-605400436931365L);
            faces.size();
            if (lastFaceCount == -1) {
                lastFaceCount = faces.size();
            }
            // Queue the announcement while the face count is unchanged, otherwise interrupt
            if (announceFaces) {
                speakLightAndFaces(TextToSpeech.QUEUE_FLUSH);
            } else if (lastFaceCount == faces.size()) {
                speakLightAndFaces(TextToSpeech.QUEUE_ADD);
            } else {
                speakLightAndFaces(TextToSpeech.QUEUE_FLUSH);
            }
            lastFaceCount = faces.size();
        }

        /**
         * Stores the id of the newly detected face.
         */
        @Override
        public void onNewItem(int faceId, Face item) {
            faceGraphic.faceId = faceId;
        }

        /**
         * Update the position/characteristics of the face within the overlay.
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            // Adds the graphic on each update while holding overlay.lock, then asks for a redraw.
            synchronized (overlay.lock) {
                overlay.graphics.add(faceGraphic);
            }
            overlay.postInvalidate();
            // A face that onMissing removed is added back here when it reappears, with no
            // announcement.
            if (!faces.contains(faceGraphic)) {
                faces.add(faceGraphic);
            }
            // Stores the latest Face so the graphic draws at its current position; postInvalidate
            // asks for a redraw from a non-UI thread.
            faceGraphic.face = face;
            faceGraphic.overlay.postInvalidate();
        }

        /**
         * Hide the graphic when the corresponding face was not detected.  This can happen for
         * intermediate frames temporarily (e.g., if the face was momentarily blocked from
         * view).
         */
        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
            synchronized (overlay.lock) {
                overlay.graphics.remove(faceGraphic);
            }
            overlay.postInvalidate();
            // remove returns false if an earlier missing frame already removed the graphic, so
            // each disappearance is announced only once.
            if (!faces.remove(faceGraphic)) {
                return;
            }
            StringDecoder.decode(-605623775230757L);
            faces.size();
            if (lastFaceCount == -1) {
                lastFaceCount = faces.size();
            }
            if (announceFaces) {
                speakLightAndFaces(TextToSpeech.QUEUE_FLUSH);
            } else if (lastFaceCount == faces.size()) {
                speakLightAndFaces(TextToSpeech.QUEUE_ADD);
            } else {
                speakLightAndFaces(TextToSpeech.QUEUE_FLUSH);
            }
            lastFaceCount = faces.size();
        }

        /**
         * Called when the face is assumed to be gone for good. Remove the graphic annotation from
         * the overlay.
         */
        @Override
        public void onDone() {
            // Removes the graphic from the overlay and from faces without speaking, unlike
            // onMissing.
            synchronized (overlay.lock) {
                overlay.graphics.remove(faceGraphic);
            }
            overlay.postInvalidate();
            faces.remove(faceGraphic);

        }
    }
}
