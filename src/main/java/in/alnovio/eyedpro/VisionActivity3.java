/*
 * Runs a live back-camera preview with android.hardware.Camera and handles each capture.
 * pictureCallback writes the bytes to a date-named file in a folder under public Pictures, shows
 * the image in the next of three thumbnails and passes the file to processImage. processImage
 * scales it to a 1200 px longer side and starts a CameraImageAnnotationTask bound to that
 * thumbnail. onResume opens the camera and attaches a CameraPreview; onPause detaches and releases
 * both, so camera and cameraPreview are usable only between the two. isImageMode, read from an
 * intent extra in onCreate, picks the start message, tracked event, ActivityHelper code and which
 * annotations buildResultText reports.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.CameraPreviewClickListener;
import unnamed.CameraImageAnnotationTask;
import unnamed.CameraPreview;

public class VisionActivity3 extends Activity implements Camera.ShutterCallback {

    /**
     * Camera id whose CameraInfo supplies the sensor orientation in onResume.
     */
    public static final int START_INDEX = 0;

    public Camera camera;
    public CameraPreview cameraPreview;
    /**
     * Counts captures that reached the write step. Taken modulo 3 it picks the thumbnail, so
     * photos 1, 4 and 7 all land in imageView1, each replacing the one before.
     */
    public int photoCount = 0;
    public Boolean isImageMode;
    public Tracker tracker;
    public App app;

    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;

    static {
        StringDecoder.decode(-662944408763173L);
    }

    public VisionActivity3() {
    }

    /**
     * Runs after each capture. If the folder cannot be created, the callback returns early and
     * also skips the startPreview at its end. Write or read errors show a toast and still restart
     * the preview.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            File photo;
            final File appFolder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), StringDecoder.decode(-661767587724069L));
            if (!appFolder.exists() && !appFolder.mkdirs()) {
                StringDecoder.decode(-661819127331621L);
                StringDecoder.decode(-661870666939173L);
                photo = null;
            } else {
                final SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat(StringDecoder.decode(-661986631056165L));
                final String date = CommonUtils.formatCurrentDate(simpleDateFormat);
                // CommonUtils.appendParts builds the path from the folder path, the separator, two
                // constants and the current time formatted with the decoded pattern.
                photo = new File(CommonUtils.appendParts(new StringBuilder().append(appFolder.getPath()),
                        File.separator, -662055350532901L, date, -662076825369381L));
            }

            if (photo != null) {
                try {
                    StringDecoder.decode(-662811264776997L);
                    String message = StringDecoder.decode(-662879984253733L) + photo.getAbsoluteFile();
                    // The createNewFile result and any IOException are ignored; the
                    // FileOutputStream below creates the file if it is still missing.
                    photo.createNewFile();
                } catch (IOException e) {
                }
            }

            if(photo == null) {
                StringDecoder.decode(-583148211370789L);
                StringDecoder.decode(-583216930847525L);
                return;
            }

            try {
                FileOutputStream fos = new FileOutputStream(photo);
                // finally closes the stream even when write throws; that exception then reaches
                // the IOException handler below.
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }

                // Full-size decode for the thumbnail; processImage reads the same file again
                // through the content resolver to build the scaled copy it sends.
                Bitmap image = BitmapFactory.decodeFile(photo.getAbsolutePath());
                // Photos rotate through the three thumbnail views
                switch (photoCount++ % 3) {
                    case 0:
                        imageView1.setVisibility(View.VISIBLE);
                        imageView1.setImageBitmap(image);
                        processImage(Uri.fromFile(photo), imageView1);
                        break;
                    case 1:
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setImageBitmap(image);
                        processImage(Uri.fromFile(photo), imageView2);
                        break;
                    case 2:
                        imageView3.setVisibility(View.VISIBLE);
                        imageView3.setImageBitmap(image);
                        processImage(Uri.fromFile(photo), imageView3);
                        break;
                }

            } catch (FileNotFoundException e) {
                StringDecoder.decode(-583453154048805L);
                StringDecoder.decode(-583521873525541L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));
            } catch (IOException e) {
                StringDecoder.decode(-583594887969573L);
                StringDecoder.decode(-583663607446309L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));
            }

            // The camera stops its preview when it takes a picture, so the preview is restarted
            // here once the capture has been handled.
            VisionActivity3.this.camera.startPreview();
        }
    };

    /**
     * Starts from a decoded constant rather than a string resource and reads only the first
     * response. Image mode joins every description with a decoded separator, so A, B, C give
     * heading, A, sep, B, sep, C. Text mode appends only when the first description contains
     * either of two constants. It then stops at the first description lacking a third constant and
     * joins the earlier ones with another separator. Otherwise only the heading is returned. A
     * null list yields the nothing-found message.
     */
    public static String buildResultText(VisionActivity3 activity, BatchAnnotateImagesResponse response) {
        List<EntityAnnotation> labelAnnotations;
        StringBuilder resultText = new StringBuilder(StringDecoder.decode(-662514912033573L));
        if (activity.isImageMode) {
            labelAnnotations = response.getResponses().get(0).getLabelAnnotations();
        } else {
            labelAnnotations = response.getResponses().get(0).getTextAnnotations();
        }
        if (labelAnnotations != null) {
            boolean firstContainsMarker = false;
            // An empty but non-null list makes get(0) throw IndexOutOfBoundsException.
            if (labelAnnotations.get(0).getDescription().contains(StringDecoder.decode(-662583631510309L)) ||
                    labelAnnotations.get(0).getDescription().contains(StringDecoder.decode(-662592221444901L))) {
                firstContainsMarker = true;
            }

            // index only decides whether a separator goes before a description, so the first
            // appended one never has one.
            int index = 0;
            for (EntityAnnotation label : labelAnnotations) {
                if(!activity.isImageMode) {
                    if (firstContainsMarker) {
                        if (!label.getDescription().contains(StringDecoder.decode(-662600811379493L))) {
                            break;
                        }
                        if (index == 0) {
                            resultText.append(label.getDescription());
                        } else {
                            resultText.append(StringDecoder.decode(-662609401314085L)).append(label.getDescription());
                        }
                        index++;
                    }
                } else {
                        if (index == 0) {
                            resultText.append(label.getDescription());
                        } else {
                            resultText.append(StringDecoder.decode(-662622286215973L)).append(label.getDescription());
                        }
                        index++;
                }
            }
        } else {
            resultText = new StringBuilder(activity.getResources().getString(R.string.event_nothing_in_image));
        }
        return resultText.toString();
    }

    /**
     * Same custom-view toast as in VisionActivity: toast_layout is inflated, the text is set into
     * R.id.text, and it is shown long through CommonUtils.showToastWithView.
     */
    public void showToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView toastText = layout.findViewById(R.id.text);
        toastText.setText(text);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * No event is sent in debuggable builds.
     */
    public void trackEvent(String action) {
        if (!App.isDebuggable) {
            CommonUtils.sendEventWithAction(-662691005692709L, CommonUtils.createEventBuilderWithLabel(action)
                    .setCategory(StringDecoder.decode(-662635171117861L)), tracker);
        }
    }

    /**
     * Uses the same 1200 px scaling as VisionActivity, so 4000 x 3000 becomes 1200 x 900, with the
     * float cast keeping the ratio. The imageview is only handed to the task; pictureCallback has
     * already put the full image into it. A null URI or a read failure ends in the image-picker
     * error toast.
     */
    public void processImage(Uri imageUri, ImageView imageview) {
        if (imageUri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        imageUri);
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();
                // Scale so that the longer side is 1200 px, keeping the aspect ratio
                int scaledWidth = 1200;
                int scaledHeight = 1200;
                if (originalHeight > originalWidth) {
                    int target = 1200;
                    scaledHeight = target;
                    scaledWidth = (int) ((float) target * originalWidth / originalHeight);
                } else if (originalWidth > originalHeight) {
                    int target = 1200;
                    scaledWidth = target;
                    scaledHeight = (int) ((float) target * originalHeight / originalWidth);
                }

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                        scaledHeight, false);

                String waitMessage = getResources().getString(R.string.event_processing_image_wait);
                showToast(waitMessage);

                CameraImageAnnotationTask ImageTask = new CameraImageAnnotationTask(this, scaledBitmap,
                        imageview);
                ImageTask.execute();
            } catch (IOException e) {
                StringDecoder.decode(-662098300205861L);
                StringDecoder.decode(-662167019682597L);
                e.getMessage();
                String errorMessage = getResources().getString(R.string.error_image_picker);
                showToast(errorMessage);
            }
        } else {
            StringDecoder.decode(-662295868701477L);
            StringDecoder.decode(-662364588178213L);
            String errorMessage = getResources().getString(R.string.error_image_picker);
            showToast(errorMessage);
        }
    }

    /**
     * getExtras must not be null, and a missing mode key reads as false, which means text mode.
     * The thumbnails are bound here, before onResume starts the preview that can lead to a
     * capture.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision3);
        app = (App) getApplication();
        tracker = app.getTracker();

        Bundle intentExtras = getIntent().getExtras();
        isImageMode = intentExtras.getBoolean(StringDecoder.decode(-661423990340389L));

        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);

        // Each mode has its own start message, tracked event and ActivityHelper code: 301 for
        // image mode, 401 for text mode.
        if (isImageMode) {
            showToast(getResources().getString(R.string.message_camera_active_image));
            trackEvent(StringDecoder.decode(-661488414849829L));
            ActivityHelper.attach(301, this);
        } else {
            showToast(getResources().getString(R.string.message_camera_active_text));
            trackEvent(StringDecoder.decode(-661539954457381L));
            ActivityHelper.attach(401, this);
        }
    }

    /**
     * The preview and surface callbacks are detached before release, so nothing reaches the camera
     * after it is freed. Clearing the field lets the next onResume open a fresh camera.
     * cameraPreview is set in onResume unless the camera could not be opened there.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
        if (cameraPreview != null) {
            cameraPreview.getHolder().removeCallback(cameraPreview);
            ((FrameLayout) findViewById(R.id.camera_preview)).removeView(cameraPreview);
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. Failures are swallowed as well, and a null camera is reported to the user
            // below.
            camera = Camera.open();
        } catch (Exception ignored) {
        }
        // The field is assigned before the null check, so onPause sees null and skips release when
        // opening failed; this method then returns before any preview is created.
        this.camera = camera;
        if (camera == null) {
            showToast(getResources().getString(R.string.error_camera_open_failed));
            return;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(START_INDEX, info);

        int degrees = 0;
        Display display = getWindowManager().getDefaultDisplay();
        // Maps the display rotation to degrees; any other value leaves 0.
        switch (display.getRotation()) {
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

        // computeModularOffset receives the sensor orientation, the display degrees and 360 twice.
        // Its result becomes the rotation of the captured picture via setRotation, while the
        // on-screen preview is fixed at 90 degrees by setDisplayOrientation.
        int modularOffset = CommonUtils.computeModularOffset(info.orientation, degrees, 360, 360);
        cameraPreview = new CameraPreview(this, camera);
        FrameLayout preview = findViewById(R.id.camera_preview);
        preview.addView(cameraPreview);
        camera.setDisplayOrientation(90);
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(StringDecoder.decode(-661582904130341L));
        params.setRotation(modularOffset);
        // Changes to params take effect only once setParameters is called.
        camera.setParameters(params);

        // Clicks on the preview frame go to a CameraPreviewClickListener given this activity.
        preview.setOnClickListener(new CameraPreviewClickListener(this));
        preview.setFocusable(true);
        preview.setFocusableInTouchMode(true);
        preview.requestFocus();
        preview.setSelected(true);
        camera.startPreview();
    }

    @Override
    public void onShutter() {
        AudioManager mgr = (AudioManager) getSystemService(StringDecoder.decode(-662785494973221L));
        mgr.playSoundEffect(4);
    }
}
