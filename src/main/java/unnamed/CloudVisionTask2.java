/*
 * Sends a batch annotate request to Google Cloud Vision on a background thread and returns the
 * outcome to OcrCaptureActivity4. doInBackground builds a Vision client, makes one call and turns
 * the response into text through OcrCaptureActivity4.extractText. On failure it records the
 * exception to Crashlytics and the activity's error tracking, then returns one of two error
 * strings. onPostExecute shows a toast for null or for either error string, and otherwise opens
 * OcrOutputActivity4 with the text and a language. When a photo file is set, it then deletes that
 * file and its media-store entry, and it always ends by allowing pictures again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.OcrCaptureActivity4;
import in.alnovio.eyedpro.OcrOutputActivity4;
import in.alnovio.eyedpro.R;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Runs the Cloud Vision request off the UI thread. The result is extracted text, null, or a string
 * from resources. onPostExecute tells them apart by comparing with error_no_slow_internet2 and
 * error_cloud_vision_api_fail_server.
 */
public class CloudVisionTask2 extends AsyncTask<Object, Void, Object> {
    public final OcrCaptureActivity4 activity;

    public CloudVisionTask2(OcrCaptureActivity4 activity) {
        this.activity = activity;
    }

    /**
     * Success returns the extractText result; every caught IOException,
     * GoogleJsonResponseException included, ends as one of two resource strings, so caught
     * failures never reach onPostExecute as exceptions.
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
            GsonFactory jsonFactory = GsonFactory.getDefaultInstance();

            // A request initializer adds the API key to every request this client sends.
            VisionRequestInitializer visionRequestInitializer = new VisionRequestInitializer(StringDecoder.decode(-934283262655269L)); // Key
            Vision.Builder builder = new Vision.Builder(httpTransport, jsonFactory, null).setVisionRequestInitializer(visionRequestInitializer);
            builder.setApplicationName(StringDecoder.decode(-934455061347109L)); // App name
            // the service's address; a run points it at the local stand-in server
            builder.setRootUrl(System.getProperty("eyedpro.vision.url", Vision.DEFAULT_ROOT_URL));

            // The root URL comes from a system property when one is set, and falls back to
            // Vision.DEFAULT_ROOT_URL otherwise.
            Vision vision = builder.build();

            // Build the image annotation requests.
            BatchAnnotateImagesRequest batchRequest = new BatchAnnotateImagesRequest();
            // AnnotateRequestList builds the request list from this task; the whole batch goes out
            // in the single execute call below.
            batchRequest.setRequests(new AnnotateRequestList(this));
            Vision.Images.Annotate annotateRequest = vision.images().annotate(batchRequest);
            // Request bodies are sent without gzip compression.
            annotateRequest.setDisableGZipContent(true);
            StringDecoder.decode(-934536665725733L);
            StringDecoder.decode(-934622565071653L);

            // execute blocks this background thread until the response arrives or an IOException
            // is thrown.
            BatchAnnotateImagesResponse response = annotateRequest.execute();
            // Process result from Cloud Vision API request.
            StringDecoder.decode(-934867378207525L);
            StringDecoder.decode(-934953277553445L);

            // A null from extractText is passed through and later shown as the nothing-in-image
            // toast.
            return OcrCaptureActivity4.extractText(activity, response);
        } catch (GoogleJsonResponseException e) {
            // GoogleJsonResponseException is a subtype of IOException, so this narrower handler
            // has to come first; it returns nothing and falls through to the connectivity check
            // below.
            DialogUtils.dismiss(activity.progressDialog);
            StringDecoder.decode(-935034881932069L);
            StringDecoder.decode(-935120781277989L);
            e.getContent();
            FirebaseCrashlytics.getInstance().recordException(e);
            activity.trackError(StringDecoder.decode(-935275400100645L), StringDecoder.decode(-935442903825189L));
        } catch (IOException e) {
            DialogUtils.dismiss(activity.progressDialog);
            StringDecoder.decode(-935468673628965L);
            StringDecoder.decode(-935554572974885L);
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            activity.trackError(StringDecoder.decode(-935799386110757L), StringDecoder.decode(-935966889835301L));

            // Only a non-null message is searched; a null message, or one holding none of the
            // three substrings, falls through to the connectivity check below.
            if (e.getMessage() != null) {
                // The first substring counts only when the device reports no network; the other
                // two give the no-internet string whatever the connectivity.
                if (e.getMessage().contains(StringDecoder.decode(-935992659639077L)) && !activity.isNetworkConnected()) {
                    return activity.getResources().getString(R.string.error_no_slow_internet2);
                } else if (e.getMessage().contains(StringDecoder.decode(-936091443886885L))) {
                    return activity.getResources().getString(R.string.error_no_slow_internet2);
                } else if (e.getMessage().contains(StringDecoder.decode(-936155868396325L))) {
                    return activity.getResources().getString(R.string.error_no_slow_internet2);
                }
                // else handled below
            }
        }
        // Reached from either catch block when there was no early return: a connected device gets
        // the server-failure string, a disconnected one the no-internet string.
        String error = activity.getResources().getString(R.string.error_cloud_vision_api_fail_server);

        if (activity.isNetworkConnected()) {
            return error;
        } else {
            return activity.getResources().getString(R.string.error_no_slow_internet2);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String text = (String) result;
        // Dismissed here as well, because the success path in doInBackground never dismisses the
        // dialog.
        DialogUtils.dismiss(activity.progressDialog);
        // The null and error checks must come before the last branch, because any other string is
        // taken as recognized text.
        if (text == null) {
            activity.showToast(activity.getResources().getString(R.string.event_nothing_in_image));
        } else if (text.matches(activity.getResources().getString(R.string.error_no_slow_internet2))) {
            activity.showToast(activity.getResources().getString(R.string.error_no_slow_internet2));
        } else if (text.equals(activity.getResources().getString(R.string.error_cloud_vision_api_fail_server))) {
            activity.showToast(activity.getResources().getString(R.string.error_cloud_vision_api_fail_server));
        } else {
            // Any other string is treated as recognized text and handed to the output screen.
            activity.photoPath = text;

            // The recognized text, already stored in the activity's photoPath field, goes to the
            // output screen under KEY_TEXT.
            Intent ocrOutputActivity = new Intent(activity, OcrOutputActivity4.class);
            Bundle bundle = new Bundle();
            bundle.putString(OcrOutputActivity4.KEY_TEXT, activity.photoPath);

            // If ocrLanguage matches the decoded value, the detected locale is sent when there is
            // one; otherwise languageCode is sent.
            if (activity.ocrLanguage.matches(StringDecoder.decode(-125605345327909L))) {
                if (activity.detectedLocale != null) { // detected language may be null
                    bundle.putString(OcrOutputActivity4.KEY_LANGUAGE, activity.detectedLocale);
                }
            } else {
                bundle.putString(OcrOutputActivity4.KEY_LANGUAGE, activity.languageCode);
            }
            ocrOutputActivity.putExtras(bundle);
            activity.startActivity(ocrOutputActivity);
        }


        // Cleanup runs after the success branch and after every toast branch alike, so the photo
        // is removed whatever the user was shown.
        if (activity.photoFile != null) {
            if (activity.photoFile.exists()) {
                // Whether the delete succeeds only changes the message printed with the file path;
                // the broadcast and media-store steps run either way.
                if (activity.photoFile.delete()) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder().append(StringDecoder.decode(-128014821980965L));
                    CommonUtils.printFilePath(activity.photoFile, builder, out);
                } else {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder().append(StringDecoder.decode(-128079246490405L));
                    CommonUtils.printFilePath(activity.photoFile, builder, out);
                }
            }
            // Notify the media scanner about the file
            activity.sendBroadcast(new Intent(StringDecoder.decode(-128160850869029L), Uri.fromFile(activity.photoFile)));

            // Remove the image entry from the media store
            String selection = StringDecoder.decode(-128375599233829L);
            // The query takes the file's absolute path as its one selection argument and reads
            // back a single id column.
            String[] selectionArgs = new String[]{activity.photoFile.getAbsolutePath()};
            String[] projection = new String[]{StringDecoder.decode(-128358419364645L)};
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            // Only the first matching row is deleted, addressed by adding its id to the external
            // images URI.
            if (cursor.moveToFirst()) {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(-128418548906789L)));
                contentResolver.delete(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId),
                        null,
                        null
                );
            }
            cursor.close();
        }

        // Picture taking is allowed again last, after every branch, including errors and a null
        // result.
        activity.canTakePicture = true;
    }
}
