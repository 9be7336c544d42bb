package unnamed;

import android.content.Context;
import android.os.Handler;
import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the account in with the back end: the answer gives the user's name, password and id, which
 * are saved; then the handler is told (7896 after a sign-in, 7894 after an account change), or,
 * on failure, shown the error (7898) or told that setup failed (7895).
 */
public class LoginRequest extends BackendRequest {
    public final boolean accountChange;

    LoginRequest(Context context, Handler handler, boolean accountChange) {
        super(context, handler);
        this.accountChange = accountChange;
    }

    public static void send(Context context, Handler handler) throws JSONException, UnsupportedEncodingException {
        new LoginRequest(context, handler, false).post("login", body(App.appInfo.accountEmail));
    }

    public static void sendWithAccount(String account, Context context, Handler handler)
            throws JSONException, UnsupportedEncodingException {
        new LoginRequest(context, handler, true).post("login", body(account));
    }

    static JSONObject body(String email) throws JSONException {
        return new JSONObject().put("email", email).put("device_id", App.appInfo.deviceId);
    }

    @Override
    public void onAnswer(JSONObject answer) throws JSONException {
        final AppSettings settings = App.appInfo;
        settings.userName = answer.getString("user_name");
        settings.password = answer.getString("password");
        settings.serverUserId = answer.getString("user_id");
        settings.editor = settings.prefs.edit();
        settings.editor.putString("userName", settings.userName).putString("password", settings.password)
                .putString("serverUserId", settings.serverUserId).apply();
        send(accountChange ? 7894 : 7896, null);
    }

    @Override
    public void onFailed() {
        if (accountChange) {
            send(7895, null);
        } else {
            send(7898, context.getString(R.string.error_something_wrong));
        }
    }
}
