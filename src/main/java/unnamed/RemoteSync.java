package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import in.alnovio.eyedpro.App;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to the module API: an event with its value (sendValue), the app's licence state
 * (syncState) and the app's version (syncConfig). The two syncs tell the handler 7899 when the
 * server has answered.
 */
public class RemoteSync {

    public static void sendValue(Context context, String event, String value) throws JSONException, UnsupportedEncodingException {
        JSONObject body = new JSONObject();
        body.put("device", App.appInfo.deviceId);
        body.put("event", event);
        body.put("value", value);
        post(context, ApiEndpoints.eventsEndpoint, body, null);
    }

    public static void syncState(Context context, Handler handler) throws JSONException, UnsupportedEncodingException {
        JSONObject body = new JSONObject();
        body.put("device", App.appInfo.deviceId);
        body.put("status", App.appInfo.status);
        body.put("activated", App.appInfo.activated);
        body.put("licensed", App.appInfo.isLicensed);
        post(context, ApiEndpoints.stateEndpoint, body, handler);
    }

    public static void syncConfig(Context context, Handler handler)
            throws JSONException, UnsupportedEncodingException, PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject body = new JSONObject();
        body.put("device", App.appInfo.deviceId);
        body.put("versionCode", info.versionCode);
        body.put("versionName", info.versionName);
        post(context, ApiEndpoints.configEndpoint, body, handler);
    }

    private static void post(Context context, String path, JSONObject body, final Handler handler) throws UnsupportedEncodingException {
        new AsyncHttpClient().post(context, ApiEndpoints.BASE_URL + path, new StringEntity(body.toString()),
                "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int status, Header[] headers, byte[] bytes) {
                        done();
                    }

                    @Override
                    public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
                        Log.w("RemoteSync", "report failed: " + status);
                        done();
                    }

                    private void done() {
                        if (handler != null) {
                            handler.sendEmptyMessage(7899);
                        }
                    }
                });
    }
}
