/*
 * Background job that posts a string payload to a remote endpoint and broadcasts the outcome as a
 * ScanOptions event. It sends the package name and the ImageFileStore.getCertificateFingerprint
 * value as headers. The reply goes through ImageFileStore.parseResponse. The event is filled from
 * the store's settings, with the parsed text split into items. Any exception instead posts an
 * event whose enabled flag is false, so listeners learn of failures too.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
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

public class RemoteUploadTask implements Runnable {
    public final ImageFileStore config;
    public final String payload;

    public RemoteUploadTask(ImageFileStore imageFileStore, String imageString) {
        this.config = imageFileStore;
        this.payload = imageString;
    }

    @Override
    public void run() {
        try {
            // A stalled connect, write or read surfaces after five minutes as
            // SocketTimeoutException and is handled by the first catch.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.MINUTES).writeTimeout(5L, TimeUnit.MINUTES).readTimeout(5L, TimeUnit.MINUTES).build();
            String packageName = this.config.context.getPackageName();
            String certificateFingerprint = ImageFileStore.getCertificateFingerprint(this.config.context.getPackageManager(), packageName);
            // execute() blocks until the reply arrives, so run must be kept off the main thread,
            // where Android throws NetworkOnMainThreadException.
            ResponseBody body = okHttpClient.newCall(new Request.Builder().addHeader(StringDecoder.decode(-228113329781541L), packageName).addHeader(StringDecoder.decode(-228190639192869L), certificateFingerprint).url(StringDecoder.decode(-228255063702309L)).post(RequestBody.create(MediaType.parse(StringDecoder.decode(-228654495660837L)), this.payload)).build()).execute().body();
            // string() reads the whole body into memory before the body is closed.
            String result = body.string();
            body.close();
            Analytics.logEvent(102, null);
            ScanOptions resultEvent = new ScanOptions();
            String val = ImageFileStore.parseResponse(this.config, result);
            resultEvent.label = this.config.label;
            resultEvent.maxLines = this.config.maxLines;
            resultEvent.maxWidth = this.config.maxWidth;
            resultEvent.quality = this.config.maxWidth;
            resultEvent.enabled = true;
            // The parsed text is split on a decoded delimiter. Copying into an ArrayList gives a
            // resizable list instead of the fixed-size Arrays.asList view.
            resultEvent.items = new ArrayList<>(Arrays.asList(val.split(StringDecoder.decode(-228727510104869L))));
            resultEvent.hidden = false;
            EventDispatcher.getInstance().post(resultEvent);
        } catch (SocketTimeoutException | UnknownHostException e) {
            IOException exception = e;
            String tag = this.config.tag;
            StringDecoder.decode(-228813409450789L);
            exception.getLocalizedMessage();
            exception.printStackTrace();
            ScanOptions resultEvent2 = new ScanOptions();
            resultEvent2.enabled = false;
            EventDispatcher.getInstance().post(resultEvent2);
        } catch (Exception e2) {
            Exception ex = e2;
            String tag = this.config.tag;
            StringDecoder.decode(-228864949058341L);
            ex.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(ex);
            ScanOptions resultEvent3 = new ScanOptions();
            resultEvent3.enabled = false;
            EventDispatcher.getInstance().post(resultEvent3);
            ex.printStackTrace();
        }
    }
}
