package unnamed;

import android.media.Image;
import android.media.ImageReader;

import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity5_Old;

import java.nio.ByteBuffer;

/**
 * Takes VisionActivity5_Old's captured JPEG from the image reader (on the capture thread), sends it
 * to Cloud Vision, and shows the result (translated when the settings ask for it) on the screen.
 */
public class ImageSaver2 implements ImageReader.OnImageAvailableListener {
    public final VisionActivity5_Old activity;

    public ImageSaver2(VisionActivity5_Old activity) {
        this.activity = activity;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        byte[] jpeg;
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
        } finally {
            image.close();
        }
        String result;
        if (!VisionActivity5_Old.isOnline(activity)) {
            result = activity.getString(R.string.error_no_slow_internet2);
        } else {
            try {
                BatchAnnotateImagesResponse response = ImageAnnotationTask.annotate(jpeg, activity.imageMode);
                result = App.appInfo != null && App.appInfo.networkEnabled
                        ? VisionActivity5_Old.buildTranslatedResult(activity, response)
                        : VisionActivity5_Old.buildResultText(activity, response);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                result = activity.getString(R.string.error_cloud_vision_api_fail_server);
            }
        }
        final String text = result;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss(activity.progressDialog);
                activity.resultView.setText(text);
                activity.showToast(text);
            }
        });
    }
}
