/*
 * Background task that sends the captured image to the Cloud Vision API and hands the extracted
 * text back to the capture screen. doInBackground builds a Vision client, posts one batch annotate
 * request built by VisionRequestList and returns the text from OcrCaptureActivity.extractText. On
 * a JSON error or an I/O error it dismisses the progress dialog, records the exception with
 * Crashlytics, tracks an event and returns one of two error strings. onPostExecute then shows a
 * toast for no text or an error, or else opens the output screen with the text and language
 * extras. In every case it deletes any captured file and re-enables capture.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.OcrCaptureActivity;
import in.alnovio.eyedpro.OcrOutputActivity;
import in.alnovio.eyedpro.R;

import java.io.IOException;

public class CloudVisionTask extends AsyncTask {
    public final OcrCaptureActivity activity;

    public CloudVisionTask(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
            GsonFactory factory = GsonFactory.getDefaultInstance();
            // Null request initializer; per-request settings come from the Vision request
            // initializer set next.
            Vision.Builder apiBuilder = new Vision.Builder(httpTransport, factory, null);
            apiBuilder.setVisionRequestInitializer(new VisionRequestInitializer(StringTable.decode(-398851164699429L)));
            apiBuilder.setApplicationName(StringTable.decode(-399022963391269L));
            // the service's address; a run points it at the local stand-in server
            apiBuilder.setRootUrl(System.getProperty("eyedpro.vision.url", Vision.DEFAULT_ROOT_URL));

            Vision cloudVisionApi = apiBuilder.build();
            BatchAnnotateImagesRequest batchRequestImage = new BatchAnnotateImagesRequest();
            batchRequestImage.setRequests(new VisionRequestList(this));
            Vision.Images.Annotate batchImage = cloudVisionApi.images().annotate(batchRequestImage);
            // The request body is sent without gzip compression.
            batchImage.setDisableGZipContent(true);

            StringTable.decode(-399104567769893L);
            StringTable.decode(-399186172148517L);
            BatchAnnotateImagesResponse responseImage = batchImage.execute();
            // The only successful return; onPostExecute reads a null result from here as no text
            // found in the image.
            return OcrCaptureActivity.extractText(this.activity, responseImage);
        } catch (GoogleJsonResponseException e) {
            DialogUtils.dismiss(this.activity.progressDialog);
            StringTable.decode(-399413805415205L);
            StringTable.decode(-399495409793829L);
            e.getContent();
            // GoogleJsonResponseException is caught before IOException, so JSON error responses
            // take this branch and never reach the message checks below.
            FirebaseCrashlytics.getInstance().recordException(e);
            this.activity.trackEvent(StringTable.decode(-399650028616485L), StringTable.decode(-399817532341029L));
        } catch (IOException e) {
            DialogUtils.dismiss(this.activity.progressDialog);
            StringTable.decode(-399843302144805L);
            StringTable.decode(-399924906523429L);
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            this.activity.trackEvent(StringTable.decode(-400169719659301L), StringTable.decode(-400337223383845L));
            // Three message substrings map to the no or slow internet text; the first does so only
            // when the device also reports no network.
            if (e.getMessage() != null) {
                if (e.getMessage().contains(StringTable.decode(-400362993187621L)) && !this.activity.isNetworkConnected()) {
                    return this.activity.getResources().getString(R.string.error_no_slow_internet2);
                }
                if (e.getMessage().contains(StringTable.decode(-400461777435429L))) {
                    return this.activity.getResources().getString(R.string.error_no_slow_internet2);
                }
                if (e.getMessage().contains(StringTable.decode(-400526201944869L))) {
                    return this.activity.getResources().getString(R.string.error_no_slow_internet2);
                }
            }
        }
        // Reached only after a caught exception that no message check handled: offline gives the
        // internet message, otherwise the server failure message.
        return !this.activity.isNetworkConnected() ? this.activity.getResources().getString(R.string.error_no_slow_internet2) : this.activity.getResources().getString(R.string.error_cloud_vision_api_fail_server);
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        if (response == null) {
            this.activity.showToast(this.activity.getResources().getString(R.string.event_nothing_in_image));
            DialogUtils.dismiss(this.activity.progressDialog);
        } else if (response.matches(this.activity.getResources().getString(R.string.error_no_slow_internet2)) || response.equals(this.activity.getResources().getString(R.string.error_cloud_vision_api_fail_server))) {
            this.activity.showToast(response);
        } else {
            if (this.activity.outputFile != null) {
                OcrCaptureActivity.deleteCapturedFile(this.activity);
            }
            DialogUtils.dismiss(this.activity.progressDialog);
            Intent intent = new Intent(this.activity, OcrOutputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.decode(-400616396258085L), response);
            // When the selected pattern matches the first language code, the detected locale is
            // passed if one exists; any other selection passes the pattern itself.
            if (this.activity.selectedLangPattern.matches(this.activity.langCodes[0])) {
                String str = this.activity.detectedLocale;
                if (str != null) {
                    bundle.putString(StringTable.decode(-400650755996453L), str);
                }
            } else {
                bundle.putString(StringTable.decode(-400702295604005L), this.activity.selectedLangPattern);
            }
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
        // Runs for all three outcomes, so the captured file is removed whether text was found,
        // missing or failed.
        if (this.activity.outputFile != null) {
            OcrCaptureActivity.deleteCapturedFile(this.activity);
        }
        // Capture is allowed again only once a result has been handled.
        this.activity.canCapture = true;
    }
}
