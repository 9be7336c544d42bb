package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity3;

/**
 * Sends one of VisionActivity3's photos to Cloud Vision (labels in image mode, text otherwise); the
 * result becomes its thumbnail's description and is shown in a toast.
 */
public class CameraImageAnnotationTask extends AsyncTask<Object, Void, String> {
    public final VisionActivity3 activity;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public CameraImageAnnotationTask(VisionActivity3 activity, Bitmap bitmap, ImageView imageView) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            return VisionActivity3.buildResultText(activity, ImageAnnotationTask.annotate(bitmap, activity.isImageMode));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return activity.getString(R.string.error_cloud_vision_api_fail_server);
        }
    }

    @Override
    public void onPostExecute(String result) {
        imageView.setContentDescription(result);
        activity.showToast(result);
    }
}
