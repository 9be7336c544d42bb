package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Posts a JSON request to the app's own back end; the answer, or the failure, goes to the subclass. */
public abstract class BackendRequest extends AsyncHttpResponseHandler {
    public final Context context;
    public final Handler handler;

    protected BackendRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Sends the body to the back end's path (under ApiEndpoints.BASE_URL). */
    public void post(String path, JSONObject body) throws UnsupportedEncodingException {
        new AsyncHttpClient().post(context, ApiEndpoints.BASE_URL + path, new StringEntity(body.toString(), "UTF-8"),
                "application/json", this);
    }

    @Override
    public void onSuccess(int status, Header[] headers, byte[] bytes) {
        try {
            onAnswer(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            onFailure(status, headers, bytes, e);
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
        DialogUtils.reportError("Backend", error);
        onFailed();
    }

    public abstract void onAnswer(JSONObject answer) throws JSONException;

    public abstract void onFailed();

    public void send(int what, Object obj) {
        final Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
