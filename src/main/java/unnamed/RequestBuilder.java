package unnamed;

import android.content.Context;

/** An HTTP request being set up: its method and address. */
public class RequestBuilder {
    public final Context context;
    public String method = "GET";
    public String uri;

    public RequestBuilder(Context context) {
        this.context = context;
    }
}
