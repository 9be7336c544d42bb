package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SeeObjectActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sends SeeObjectActivity's last photo to Cloud Vision, translates the labels to the device
 * language when it is not English, and shows the result on the photo's thumbnail and in a toast; it
 * is also what the share button sends.
 */
public class ImageUploadTask extends AsyncTask<Object, Void, String> {
    public final SeeObjectActivity activity;
    public final ImageView imageView;
    public final byte[] jpeg;

    public ImageUploadTask(SeeObjectActivity activity, ImageView imageView) throws IOException {
        this.activity = activity;
        this.imageView = imageView;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            SeeObjectActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg = out.toByteArray();
        }
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            BatchAnnotateImagesResponse response = ImageAnnotationTask.annotate(jpeg, activity.labelMode);
            List<EntityAnnotation> labels = response.getResponses().get(0).getLabelAnnotations();
            String language = Locale.getDefault().getLanguage();
            if (activity.labelMode && labels != null && !language.equals(Locale.ENGLISH.getLanguage())) {
                activity.runOnUiThread(new TranslatingRunnable(this));
                translate(labels, language);
            }
            return SeeObjectActivity.buildResultText(activity, response);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return activity.getString(R.string.error_cloud_vision_api_fail_server);
        }
    }

    /** Replaces each label by its translation; on failure the labels stay as they came. */
    static void translate(List<EntityAnnotation> labels, String language) {
        ArrayList<String> names = new ArrayList<>();
        for (EntityAnnotation label : labels) {
            names.add(label.getDescription());
        }
        try {
            ArrayList<String> translated = TranslationHelper.translateAll(names, language);
            for (int i = 0; translated != null && i < translated.size() && i < labels.size(); i++) {
                labels.get(i).setDescription(translated.get(i));
            }
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPostExecute(String result) {
        DialogUtils.dismiss(activity.progressDialog);
        activity.shareText = result;
        imageView.setContentDescription(result);
        activity.showToast(result);
    }
}
