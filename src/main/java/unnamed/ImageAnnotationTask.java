package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Sends VisionActivity's photo to Cloud Vision (labels in image mode, text otherwise) and shows the
 * result under the photo and in a toast.
 */
public class ImageAnnotationTask extends AsyncTask<Object, Void, String> {
    /** The system property with which a run points the Cloud Vision client at a local stand-in server. */
    public static final String LOCAL_ROOT_URL = "eyedpro.vision.url";

    public final VisionActivity activity;
    public final Bitmap bitmap;

    public ImageAnnotationTask(VisionActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /** The Cloud Vision REST client. */
    public static Vision newVision() {
        return new Vision.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty(LOCAL_ROOT_URL, Vision.DEFAULT_ROOT_URL))
                .setVisionRequestInitializer(new VisionRequestInitializer(StringDecoder.decode(-398851164699429L)))
                .build();
    }

    /** Asks Cloud Vision for at most 10 labels (or the text) of one JPEG picture. */
    public static BatchAnnotateImagesResponse annotate(Bitmap bitmap, boolean labels) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return annotate(jpeg.toByteArray(), labels);
    }

    public static BatchAnnotateImagesResponse annotate(byte[] jpeg, boolean labels) throws IOException {
        Image image = new Image();
        image.encodeContent(jpeg);
        Feature feature = new Feature().setType(labels ? "LABEL_DETECTION" : "TEXT_DETECTION").setMaxResults(10);
        AnnotateImageRequest request = new AnnotateImageRequest().setImage(image).setFeatures(Collections.singletonList(feature));
        Vision.Images.Annotate annotate = newVision().images()
                .annotate(new BatchAnnotateImagesRequest().setRequests(Collections.singletonList(request)));
        annotate.setDisableGZipContent(true);
        return annotate.execute();
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            return VisionActivity.buildResultText(activity, annotate(bitmap, activity.isImageMode));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return activity.getString(R.string.error_cloud_vision_api_fail_server);
        }
    }

    @Override
    public void onPostExecute(String result) {
        activity.imageDetails.setText(result);
        activity.imageDetails.setVisibility(View.VISIBLE);
        activity.showToast(result);
    }
}
