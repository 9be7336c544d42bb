package unnamed;

import android.provider.Settings;
import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.MainActivity;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

/** First setup: registers this device and account with the back end; the handler hears 7894 (done) or 7895 (failed). */
public class FirstSetup extends BackendRequest {

    public FirstSetup(MainActivity activity) {
        super(activity.getApplicationContext(), MainActivity.handler);
        try {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            post("register", new JSONObject().put("device_id", androidId).put("email", App.appInfo.accountEmail));
        } catch (JSONException | UnsupportedEncodingException e) {
            DialogUtils.reportError("FirstSetup", e);
            send(7895, null);
        }
    }

    @Override
    public void onAnswer(JSONObject answer) {
        send(7894, null);
    }

    @Override
    public void onFailed() {
        send(7895, null);
    }
}
