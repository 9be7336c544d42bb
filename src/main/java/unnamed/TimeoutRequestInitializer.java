/*
 * Wraps the activity's own request initializer, then sets connect and read timeouts of 180000 ms,
 * three minutes, which override any timeouts it set.
 */
package unnamed;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import in.alnovio.eyedpro.PdfReaderActivityOld;

import java.io.IOException;

public class TimeoutRequestInitializer implements HttpRequestInitializer {

    public final PdfReaderActivityOld activity;
    public TimeoutRequestInitializer(PdfReaderActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
        this.activity.requestInitializer.initialize(request);

        request.setConnectTimeout(180000);
        request.setReadTimeout(180000);
    }
}
