/*
 * Background job that POSTs a string with OkHttp and publishes the outcome as a ResultEvent on the
 * default EventBus. The URL, media type and two header names come from StringTable, and the header
 * values are the app's package name and the result of SubmitClient.getSignature. The response body
 * is read in full and parsed by SubmitClient.parseResponse, and the parsed string is split into
 * the event's items. Display settings for the event are copied from the owning SubmitClient. On
 * failure the exception goes to Crashlytics and an event with enabled false is posted, so
 * subscribers hear back on both success and failure.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadRequestRunnable implements Runnable {

    public final SubmitClient owner;
    public final String postData;
    public final boolean showResult;


    public UploadRequestRunnable(SubmitClient owner,
                                 String postData, boolean showResult) {
        this.owner = owner;
        this.postData = postData;
        this.showResult = showResult;
    }

    @Override
    public void run() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, write and read each get five minutes, so a stalled server can hold this
            // thread that long at each stage before a SocketTimeoutException.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            final String packageName = this.owner.context.getPackageName();
            // Looked up again on every run from the owner's context, using this app's own package
            // name.
            final String signature = SubmitClient.getSignature(this.owner.context.getPackageManager(),
                    packageName);
            Request.Builder builder2 = new Request.Builder()
                    .addHeader(StringTable.decode(-227065357761317L),
                            packageName)
                    .addHeader(StringTable.decode(-227142667172645L),
                            signature)
                    .url(StringTable.decode(-227207091682085L))
                    .post(RequestBody.create(
                            MediaType.parse(StringTable.decode(-227606523640613L)),
                            this.postData));

            Request request = builder2
                    .build();

            // execute blocks until the response arrives. On Android a call from the main thread
            // throws NetworkOnMainThreadException. An HTTP error status does not throw here, and
            // its body is still parsed.
            Response response = client.newCall(request).execute();

            ResponseBody body = response.body();
            // string() reads the whole body into memory; close after that releases the underlying
            // connection.
            String jsonString = body.string();
            body.close();

            Analytics.track(102, null);

            // publish success
            ResultEvent re = new ResultEvent();
            // The parsed string, not the raw JSON, is what gets split into items below.
            String result = SubmitClient.parseResponse(this.owner, jsonString);
            re.label = this.owner.label;
            re.maxLines = this.owner.maxLines;
            re.maxWidth = this.owner.maxWidth;
            re.quality = this.owner.maxWidth;
            re.enabled = true;

            // split treats the separator as a regular expression and drops trailing empty strings;
            // an empty result still yields one empty item.
            String[] nums = result.split
                    (StringTable.decode(-227679538084645L));

            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, while
            // the event gets one that can grow.
            ArrayList<String> items = new ArrayList<String>(Arrays.asList(nums));

            re.items = items;
            re.hidden = this.showResult;

            // publish bus
            EventBus.getDefault().post(re);

        } catch (SocketTimeoutException |
                UnknownHostException e) {

            // Reached when the host cannot be resolved or one of the five-minute timeouts expires;
            // this clause comes before the general Exception clause.
            StringTable.decode(-227765437430565L);
            StringTable.decode(-227829861940005L);
            e.getLocalizedMessage();

            // send logging
            FirebaseCrashlytics.getInstance().
                    recordException(
                            e);

            // publish failure
            ResultEvent re = new ResultEvent();
            // A failure event sets only enabled to false; the label, items and other fields keep
            // ResultEvent's defaults.
            re.enabled = false;

            // publish bus
            EventBus.getDefault().post(re);

        } catch (Exception e) {

            StringTable.decode(-227898581416741L);
            StringTable.decode(-227963005926181L);
            e.getLocalizedMessage();

            // send logging
            FirebaseCrashlytics.getInstance().
                    recordException(
                            e);

            // publish failure
            ResultEvent re = new ResultEvent();
            // Builds the same failure event as the network branch, so subscribers cannot tell the
            // two cases apart.
            re.enabled = false;

            // publish bus
            EventBus.getDefault().post(re);

            // Only this general branch also prints the stack trace; the timeout and unknown-host
            // branch does not.
            e.printStackTrace();
        }
    }


}
