package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity4;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/**
 * Sends the last photo of VisionActivity4 to Cloud Vision (labels in image mode, text otherwise)
 * and shows, on the photo's thumbnail and in a toast, the translated or plain description.
 */
public class ImageRequestTask extends AsyncTask<Object, Void, String> {
    public final VisionActivity4 activity;
    public final ImageView imageView;

    public ImageRequestTask(VisionActivity4 activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            Vision vision = ImageAnnotationTask.newVision();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            VisionActivity4.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Image image = new Image();
            image.encodeContent(jpeg.toByteArray());
            Feature feature = new Feature().setType(activity.imageMode ? "LABEL_DETECTION" : "TEXT_DETECTION").setMaxResults(10);
            AnnotateImageRequest request = new AnnotateImageRequest().setImage(image).setFeatures(Collections.singletonList(feature));
            Vision.Images.Annotate annotate = vision.images()
                    .annotate(new BatchAnnotateImagesRequest().setRequests(Collections.singletonList(request)));
            annotate.setDisableGZipContent(true);
            BatchAnnotateImagesResponse response = annotate.execute();
            if (App.appInfo != null && App.appInfo.httpClientEnabled) {
                activity.runOnUiThread(new ProgressUpdater(this));
                return VisionActivity4.buildTranslatedText(activity, response);
            }
            return VisionActivity4.buildDescriptionText(activity, response);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return activity.getString(activity.isNetworkAvailable() ? R.string.error_cloud_vision_api_fail_server : R.string.error_no_slow_internet2);
        }
    }

    @Override
    public void onPostExecute(String result) {
        DialogUtils.dismiss(activity.progressDialog);
        activity.resultText = result;
        imageView.setContentDescription(result);
        activity.showToast(result);
    }
}
