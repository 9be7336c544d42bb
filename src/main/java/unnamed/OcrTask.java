package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.OcrCaptureActivity2;
import in.alnovio.eyedpro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * OcrCaptureActivity2's text recognition: sends its captured picture to Cloud Vision off the main
 * thread, then speaks the text with the screen's speech engine (in the detected language) and
 * lets it capture again.
 */
public class OcrTask extends AsyncTask<Object, Void, String> {
    public final OcrCaptureActivity2 activity;
    public boolean failed;

    public OcrTask(OcrCaptureActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            Vision.Builder builder = new Vision.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null)
                    .setVisionRequestInitializer(new com.google.api.services.vision.v1.VisionRequestInitializer(StringDecoder.decode(-398851164699429L)));
            // the service's address; a run points it at the local stand-in server
            builder.setRootUrl(System.getProperty("eyedpro.vision.url", Vision.DEFAULT_ROOT_URL));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            OcrCaptureActivity2.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Image image = new Image();
            image.encodeContent(jpeg.toByteArray());
            AnnotateImageRequest request = new AnnotateImageRequest().setImage(image)
                    .setFeatures(Collections.singletonList(new Feature().setType("TEXT_DETECTION").setMaxResults(10)));
            Vision.Images.Annotate annotate = builder.build().images()
                    .annotate(new BatchAnnotateImagesRequest().setRequests(Collections.singletonList(request)));
            annotate.setDisableGZipContent(true);
            return OcrCaptureActivity2.extractText(activity, annotate.execute());
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            failed = true;
            return null;
        }
    }

    @Override
    public void onPostExecute(String text) {
        DialogUtils.dismiss(activity.progressDialog);
        activity.readyToCapture = true;
        if (failed) {
            activity.showToast(activity.getString(R.string.error_cloud_vision_api_fail_server));
        } else if (text == null || text.isEmpty()) {
            activity.showToast(activity.getString(R.string.event_nothing_in_image));
        } else if (activity.ttsEngine.textToSpeech != null) {
            activity.ttsEngine.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }
}
