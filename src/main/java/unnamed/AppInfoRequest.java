package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's version to the back end. When a newer version is out the handler shows the
 * update dialog (7885, forced or not); then the app's integrity is checked (7910).
 */
public class AppInfoRequest {
    public static volatile AppInfoRequest instance;
    public static Context context;
    public static Handler handler;

    public AppInfoRequest(Handler handler) {
        AppInfoRequest.handler = handler;
    }

    public void send() throws JSONException, UnsupportedEncodingException, PackageManager.NameNotFoundException {
        final int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        final JSONObject body = new JSONObject().put("package", context.getPackageName()).put("version_code", versionCode);
        new BackendRequest(context, handler) {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                if (answer.getInt("latest_version") > versionCode) {
                    send(7885, answer.getBoolean("force_update"));
                }
                send(7910, null);
            }

            @Override
            public void onFailed() {
                send(7910, null);
            }
        }.post("app_info", body);
    }
}
