package unnamed;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.OcrCaptureActivity5;
import in.alnovio.eyedpro.R;

import java.io.IOException;

/**
 * OcrCaptureActivity5's recognition of a still capture (JPEG bytes): sends it to Cloud Vision off
 * the main thread in the screen's OCR language (options: its LanguageNames), and hands the result
 * text (OcrCaptureActivity5.buildResultText) to the screen's UI handler.
 */
public class ImageSaveTask extends AsyncTask<Object, Void, String> {
    public final OcrCaptureActivity5 activity;
    public final byte[] imageData;
    public final LanguageNames options;

    public ImageSaveTask(OcrCaptureActivity5 activity, byte[] imageData) {
        this.activity = activity;
        this.imageData = imageData;
        this.options = activity.ocrService;
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            Vision.Builder builder = new Vision.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null)
                    .setVisionRequestInitializer(new VisionRequestInitializer(StringDecoder.decode(-398851164699429L)));
            // the service's address; a run points it at the local stand-in server
            builder.setRootUrl(System.getProperty("eyedpro.vision.url", Vision.DEFAULT_ROOT_URL));
            Vision.Images.Annotate annotate = builder.build().images()
                    .annotate(new BatchAnnotateImagesRequest().setRequests(new VisionRequestList2(this)));
            annotate.setDisableGZipContent(true);
            return OcrCaptureActivity5.buildResultText(activity, annotate.execute());
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return activity.getString(R.string.error_cloud_vision_api_fail_server);
        }
    }

    @Override
    public void onPostExecute(String text) {
        DialogUtils.dismiss(activity.progressDialog);
        activity.uiHandler.obtainMessage(UiHandler.SHOW_RESULT, text).sendToTarget();
    }
}
