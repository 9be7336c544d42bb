/*
 * Lets the user take a photo with the device's camera app, or handles an image URI returned for
 * request code 1. The image is shrunk so its longer side is 1200 px, shown in mainImage and passed
 * to an ImageAnnotationTask. A boolean intent extra read in onCreate sets isImageMode. That flag
 * picks the title, the screen name set in onResume and, in buildResultText, whether label or text
 * annotations become the result. The camera path runs launchCamera, then
 * onRequestPermissionsResult (request code 2) if permissions were missing, then onActivityResult
 * (request code 3), which reopens the createImageFile path and calls processImage.
 */
package in.alnovio.eyedpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ImageAnnotationTask;

public class VisionActivity extends AppCompatActivity {

    public static final String TAG;
    public ImageView mainImage;
    public TextView imageDetails;
    /**
     * Boxed, but always assigned a primitive from getBoolean in onCreate; buildResultText,
     * onResume and onCreate itself unbox it, so they rely on onCreate having set it first.
     */
    public Boolean isImageMode;
    public Tracker tracker;
    public App app;

    static {
        StringDecoder.decode(-206651378203429L);
        TAG = VisionActivity.class.getSimpleName();
    }

    public VisionActivity() {
        StringDecoder.decode(-205032175532837L);
    }

    /**
     * Reads only the first response of the batch. In label mode each description is numbered from
     * 1 and placed between two decoded constants, so labels A and B give heading, 1, C1, A, C2, 2,
     * C1, B, C2. Text mode appends every description with nothing between them. A null list
     * replaces the whole text, heading included, with the nothing-found message, while an empty
     * list leaves only the heading.
     */
    public static String buildResultText(VisionActivity visionActivity, BatchAnnotateImagesResponse batchAnnotateImagesResponse) {
        List<EntityAnnotation> labelAnnotations;
        StringBuilder resultText;
        if (visionActivity.isImageMode) {
            // get(0) requires the batch to hold at least one response; an empty response list
            // throws IndexOutOfBoundsException.
            labelAnnotations = batchAnnotateImagesResponse.getResponses().get(0).getLabelAnnotations();
            resultText = new StringBuilder(visionActivity.getResources().getString(R.string.label_image_analysis));
        } else {
            labelAnnotations = batchAnnotateImagesResponse.getResponses().get(0).getTextAnnotations();
            resultText = new StringBuilder(visionActivity.getResources().getString(R.string.label_text_analysis));
        }
        if (labelAnnotations != null) {
            int index = 1;
            for (EntityAnnotation label : labelAnnotations) {
                if (visionActivity.isImageMode) {
                    resultText.append(index++).append(StringDecoder.decode(-206196111670053L))
                            .append(label.getDescription()).append(StringDecoder.decode(-206208996571941L));
                } else {
                    resultText.append(label.getDescription());
                }
            }
        } else {
            resultText = new StringBuilder(visionActivity.getResources().getString(R.string.event_nothing_in_image));
        }
        return resultText.toString();
    }

    /**
     * Inflates toast_layout, writes the text into its R.id.text view, then hands a new Toast, the
     * long duration and that view to CommonUtils.showToastWithView.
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
     * Returns a File in the public Pictures directory without creating it on disk. The name comes
     * from the same constant on every call, which is how onActivityResult finds the photo that
     * launchCamera asked the camera app to write.
     */
    public File createImageFile() {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(storageDir, StringDecoder.decode(-205813859580709L));
        String message = StringDecoder.decode(-205852514286373L) + imageFile.getAbsoluteFile();
        return imageFile;
    }

    /**
     * Sends an analytics event through the activity's tracker. Its label is the given action and
     * its category is a decoded constant.
     */
    public void trackEvent(String action) {
        CommonUtils.sendEventWithAction(-206561183890213L, CommonUtils.createEventBuilderWithLabel(action)
                .setCategory(StringDecoder.decode(-206505349315365L)), tracker);
    }

    /**
     * Checks both permissions in perms. If any is missing, it requests only the missing ones and
     * does not start the camera, leaving the retry to onRequestPermissionsResult.
     */
    public void launchCamera() {
        try {
            String[] perms = {StringDecoder.decode(-205345708145445L), StringDecoder.decode(-205521801804581L)};
            List<String> permissions = new ArrayList<>();
            boolean hasPermission = true;
            for (String perm : perms) {
                boolean result = ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
                // hasPermission ends true only if every check passed, and permissions collects
                // just the denied names, so a granted permission is never requested again.
                hasPermission &= result;
                if (!result) {
                    permissions.add(perm);
                }
            }
            if (!hasPermission) {
                String[] strPerms = permissions.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, strPerms, 2);
            }

            if (hasPermission) {
                Intent takePictureIntent = new Intent(StringDecoder.decode(-205633470954277L));
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                takePictureIntent.putExtra(StringDecoder.decode(-205783794809637L), Uri.fromFile(createImageFile()));
                // Request code 3 is what onActivityResult matches in order to process the photo
                // written to the createImageFile location.
                startActivityForResult(takePictureIntent, 3);
            }
        } catch (ActivityNotFoundException e) {
            String errorMessage = getResources().getString(R.string.error_no_camera);
            showToast(errorMessage);
        }
    }


    /**
     * A null URI or an unreadable image both end in the image-picker error toast, and no task is
     * started.
     */
    public void processImage(Uri imageUri) {
        if (imageUri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        imageUri);
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();
                // Scale so that the longer side is 1200 px, keeping the aspect ratio
                int scaledWidth = 1200;
                int scaledHeight = 1200;
                // The cast applies to target first, so the product is computed in float before
                // dividing and the ratio survives. Example: 3000 x 4000 gives height 1200 and
                // width 1200 * 3000 / 4000 = 900. A square image of any size becomes 1200 x 1200,
                // so smaller images are enlarged.
                if (originalHeight > originalWidth) {
                    int target = 1200;
                    scaledHeight = target;
                    scaledWidth = (int) ((float) target * originalWidth / originalHeight);
                } else if (originalWidth > originalHeight) {
                    int target = 1200;
                    scaledWidth = target;
                    scaledHeight = (int) ((float) target * originalHeight / originalWidth);
                }

                // With filter set to false, no bilinear filtering is used for the resize.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                        scaledHeight, false);

                // Hides the previous result text while the new image is analysed.
                imageDetails.setVisibility(View.GONE);
                String waitMessage = getResources().getString(R.string.event_processing_image_wait);
                showToast(waitMessage);

                ImageAnnotationTask ImageTask = new ImageAnnotationTask(this, scaledBitmap);
                ImageTask.execute();
                // The scaled image is shown right after the task is started, without waiting for
                // its outcome.
                mainImage.setImageBitmap(scaledBitmap);
            } catch (IOException e) {
                StringDecoder.decode(-205916938795813L);
                e.getMessage();
                String errorMessage = getResources().getString(R.string.error_image_picker);
                showToast(errorMessage);
            }
        } else {
            StringDecoder.decode(-206045787814693L);
            String errorMessage = getResources().getString(R.string.error_image_picker);
            showToast(errorMessage);
        }
    }

    /**
     * Request code 1 needs data because the image URI arrives in it. Request code 3 ignores data,
     * since the photo sits at the createImageFile path. Cancelled results and other codes do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            processImage(uri);
        }
        //pick image from camera
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            Uri imageUri = Uri.fromFile(createImageFile());
            processImage(imageUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision);
        app = (App) getApplication();
        tracker = app.getTracker();

        // getExtras must not be null, so the activity has to be started with extras. A missing key
        // makes getBoolean return false, which selects text mode.
        Bundle intentExtras = getIntent().getExtras();
        isImageMode = intentExtras.getBoolean(StringDecoder.decode(-205036470500133L));
        if (isImageMode) {
            setTitle(getResources().getString(R.string.label_image_analysis));
        } else {
            setTitle(getResources().getString(R.string.label_text_analysis));
        }

        Button openCamera = findViewById(R.id.vision_camera_button);
        Button backButton = findViewById(R.id.back_button);
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera();
                trackEvent(StringDecoder.decode(-493044092468005L));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(StringDecoder.decode(-140448752302885L));
                finish();
            }
        });

        imageDetails = findViewById(R.id.image_details);
        mainImage = findViewById(R.id.main_image);

        ActivityHelper.attach(301, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, even though two permissions may have been
        // requested; launchCamera re-checks both and requests whatever is still missing.
        boolean permissionGranted = requestCode == 2 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            launchCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(-206221881473829L);
        String interactionMode;
        if (isImageMode) {
            interactionMode = StringDecoder.decode(-206226176441125L);
        } else {
            interactionMode = StringDecoder.decode(-206350730492709L);
        }
        String screenName = StringDecoder.decode(-206462399642405L) + interactionMode;
        // The screen name is set on the tracker in every build, but the screen-view hit is sent
        // only when App.isDebuggable is false.
        tracker.setScreenName(screenName);
        if (!App.isDebuggable) {
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


}
