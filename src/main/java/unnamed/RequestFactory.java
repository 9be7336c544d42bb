package unnamed;

import android.content.Context;

/** Makes request builders for the app's JSON requests. */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static RequestBuilder create(Context context) {
        return new JsonRequestBuilder(context);
    }
}
