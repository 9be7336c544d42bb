/*
 * Posts a payload to a remote endpoint and publishes the outcome as ScanOptions through
 * App.deviceInfo. The request carries the app's package name and signature as headers. The
 * response is parsed by PdfPageSource and split into a list of items, which is posted with the
 * owner's label, line limit and size. Timeouts, unknown hosts and other exceptions each post
 * ScanOptions with enabled false, so listeners get a result in those cases too.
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
import okhttp3.ResponseBody;

import in.alnovio.eyedpro.App;

public class ReportUploadTask implements Runnable
{

    public final PdfPageSource owner;
    public final String payload;
    public final boolean includeDeviceInfo;

    public ReportUploadTask(PdfPageSource owner, String payload, boolean includeDeviceInfo)
    {

        this.owner = owner;
        this.payload = payload;
        this.includeDeviceInfo = includeDeviceInfo;
    }

    @Override
    public void run()
    {

        try {

            // Connect, write and read each get their own five-minute limit, so one call can hold
            // the thread for several minutes per phase.
            OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);

            // get package name
            String packageName = owner.context.getPackageName();
            // package signature
            String sign = PdfPageSource.signatureOf(owner.context.getPackageManager(), packageName);

            Request request = new Request.Builder().addHeader(StringDecoder.decode(-234195003472677L), packageName)
                    .addHeader(StringDecoder.decode(-234272312884005L), sign)
                    .url(StringDecoder.decode(-234336737393445L))
                    .post(RequestBody.create(MediaType.parse(StringDecoder.decode(-234736169351973L)), payload)).build();
            // execute is synchronous, so run blocks until the response arrives or a timeout fires.
            ResponseBody responseBody = mClientBuilder.build().newCall(request).execute().body();
            // The body is read fully into a string before closing, since the stream cannot be read
            // after close.
            String body = responseBody.string();
            responseBody.close();

            Analytics.logEvent(102, null);

            ScanOptions scanOptions = new ScanOptions();

            String result = PdfPageSource.parseResponse(owner, body);
            scanOptions.label = owner.label;
            scanOptions.maxLines = owner.maxLines;
            // Width and height take the same maxSize, giving a square bound.
            scanOptions.maxHeight = owner.maxSize;
            scanOptions.maxWidth = owner.maxSize;
            scanOptions.enabled = true;
            // Each piece between separators becomes one item, so a result with no separator yields
            // a single-item list.
            String[] items = result.split(StringDecoder.decode(-234809183796005L));

            // Wrapping in a new ArrayList gives a resizable list, because Arrays.asList alone is
            // fixed-size.
            ArrayList<String> stringList = new ArrayList<>(Arrays.asList(items));
            scanOptions.items = stringList;
            scanOptions.hidden = includeDeviceInfo;
            App.deviceInfo.post(scanOptions);


        } catch (SocketTimeoutException | UnknownHostException e) {
            StringDecoder.decode(-234895083141925L);
            StringDecoder.decode(-234980982487845L);
            e.getLocalizedMessage();
            e.printStackTrace();

            ScanOptions scanOptions = new ScanOptions();
            scanOptions.enabled = false;
            App.deviceInfo.post(scanOptions);

        } catch (Exception e) {
            StringDecoder.decode(-235032522095397L);
            StringDecoder.decode(-235118421441317L);
            e.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(e);

            ScanOptions scanOptions = new ScanOptions();
            scanOptions.enabled = false;
            App.deviceInfo.post(scanOptions);

            e.printStackTrace();
        }
    }
}
