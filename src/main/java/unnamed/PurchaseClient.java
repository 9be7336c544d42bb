/*
 * Lazily created singleton that sends the app's account requests: a module purchase, device
 * registration for a server token, module and privilege lookups, and a sync of locally stored
 * purchases. Retrofit calls are enqueued and the registration goes through AsyncHttpClient, so
 * every result arrives later on a callback. Most callbacks report back through postResult, which
 * posts a Message with a numeric what code to the static Handler. The static context and handler
 * are overwritten on each getInstance call. The token is read from the app settings at
 * construction and replaced when registration succeeds.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.Models.PrivilegeRequestBody;
import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseClient {

    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile PurchaseClient instance = null;
    /**
     * Static and assigned only in getInstance, so requestUserId and syncModules need getInstance
     * to have run first.
     */
    public static Context appContext;
    /**
     * Target of every postResult call. It is replaced by the constructor and by each getInstance
     * call, so results go to the most recently supplied handler, even for requests started
     * earlier.
     */
    public static Handler handler;
    public App app;
    /**
     * Auth token sent with each Retrofit request. It is taken from App.appInfo in the constructor
     * and replaced when requestUserId receives a new one.
     */
    public String token = null;
    public String deviceId;
    public String configValue = StringDecoder.decode(-759521043381029L);
    /**
     * Sent as the e-mail in the purchase, registration and sync request bodies.
     */
    public String email = StringDecoder.decode(-759525338348325L);
    public ApiService api = new ApiService();

    static {
        StringDecoder.decode(-760470231153445L);
    }

    public PurchaseClient(Context context, Handler handler) {
        // The context must be the App instance itself; any other context makes this cast throw
        // ClassCastException.
        this.app = (App) context;
        // App.appInfo is created here when it is absent, so the token read next always comes from
        // the shared settings object.
        if (App.appInfo == null)
            App.appInfo = new AppSettings(new AppContextProvider(context), app);
        token = App.appInfo.serverToken;
        if (api == null) {
            api = new ApiService();
        }
        PurchaseClient.handler = handler;
    }

    public static PurchaseClient getInstance(Context ctx, Handler hndlr){
        // Double-checked locking. The outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (instance == null)
            synchronized (PurchaseClient.class) {
                if (instance == null)
                    instance = new PurchaseClient(ctx, hndlr);
            }
        // These are refreshed on every call, but ctx and hndlr reach the constructor only on the
        // first call; later calls keep the app and token captured then.
        handler = hndlr;
        appContext = ctx;
        return instance;
    }

    public void requestModulePurchase(Integer moduleId, String status) {
        try {
            PrivilegeRequestBody requestBody = new PrivilegeRequestBody();
            requestBody.setEmail(email);
            // The body carries a single module entry together with its requested status.
            requestBody.addPurchaseModuleRequest(moduleId, status);
            api.service.addPurchasedModulePrivilege(ApiEndpoints.PURCHASE_URL, requestBody, token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            response.code();
                            ResponseBody body = response.body();
                            // A response with a null body or a null module list posts no message
                            // at all.
                            if (body != null && body.getPurchasedModuleList() != null) {
                                List<ResponseBody.Purchased_module_attributes> latestPurchased = body.getPurchasedModuleList();
                                // 133 with the returned list is posted only when status matches
                                // the expected value. Any other status gets -133 with no payload,
                                // the same code as a failed call.
                                if (StringDecoder.decode(-769592741690149L).equals(status))
                                    postResult(133, latestPurchased);
                                else
                                    postResult(-133, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            postResult(-133, null);
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueueing the request; the
            // callbacks run later, outside this try.
            CommonUtils.reportException(e, e);
        }

    }

    /**
     * Registers the device with the server and stores the token it returns. The request body nests
     * an object holding the Android ID and e-mail under one key of the outer object. The declared
     * exceptions come from JSONObject.put and from building the StringEntity.
     */
    public void requestUserId() throws JSONException, UnsupportedEncodingException {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(),
                StringDecoder.decode(-759800216255269L));
        String email = this.email;

        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put(StringDecoder.decode(-759847460895525L), androidId);
        deviceInfo.put(StringDecoder.decode(-759894705535781L), email);

        JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(-759920475339557L), deviceInfo);

        AsyncHttpClient client = new AsyncHttpClient();
        StringEntity se = new StringEntity(params.toString());
        String url = CommonUtils.appendDecoded(new StringBuilder(), ApiEndpoints.BASE_URL, -759963425012517L);
        boolean isConnected = false;
        Context baseContext = appContext;
        StringDecoder.decode(-760199648213797L);
        StringDecoder.decode(-760221123050277L);
        ConnectivityManager cm =
                (ConnectivityManager) baseContext.getSystemService(StringDecoder.decode(-760414396578597L));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // isConnected becomes true only when an active network exists and reports itself
        // connected; with no active network it stays false.
        if (activeNetwork != null)
            if (activeNetwork.isConnected())
                isConnected = true;
        if (isConnected) {
            client.post(appContext, url, se, StringDecoder.decode(-760045029391141L), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            String jsonOutput = new String(bytes, StandardCharsets.UTF_8);
                            JSONObject json = new JSONObject(jsonOutput);
                            // The reply carries its payload as a string under one key, so that
                            // string is parsed again as JSON before the token key is looked up.
                            if (json.has(StringDecoder.decode(-771512592071461L))) {
                                json = new JSONObject(json.getString(StringDecoder.decode(-771555541744421L)));
                                if (json.has(StringDecoder.decode(-771598491417381L))) {
                                    // The new token replaces the field, App.appInfo.serverToken
                                    // and the stored preference, so both this instance and later
                                    // ones send it.
                                    token = json.getString(StringDecoder.decode(-771628556188453L));
                                    AppSettings settings = App.appInfo;
                                    settings.serverToken = token;
                                    // persist the new token in the shared preferences
                                    settings.editor = settings.preferences.edit();
                                    settings.editor.putString(StringDecoder.decode(-365449204038437L), token);
                                    // apply writes the preference asynchronously and does not
                                    // report failure.
                                    settings.editor.apply();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 7879 is posted whether a token was found, missing or unparsable, and
                    // onFailure posts the same code. The receiver must check the token itself to
                    // tell these cases apart.
                    postResult(7879, null);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Log.wtf(StringDecoder.decode(-771658620959525L), StringDecoder.decode(-771680095796005L));
                    postResult(7879, null);
                }
            });
        } else {
            String desc = appContext.getResources().getString(R.string.error_no_slow_internet2);
            // With no connection, no request is made and 7898 is posted with the localized error
            // text as its payload.
            postResult(7898, desc);
        }
    }

    public void fetchModules() {
        try {
            api.service.getModules(ApiEndpoints.MODULES_URL, token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            int result = response.code();
                            String tag = StringDecoder.decode(-766624919288613L);
                            StringBuilder message = new StringBuilder();
                            CommonUtils.appendLabeledValue(-766646394125093L, message, result, -766753768307493L);
                            Log.wtf(tag, message.toString());
                            ResponseBody responseBody = response.body();
                            System.out.println(responseBody.toString());
                            List results = responseBody.getModules();
                            if (results != null)
                                Log.wtf(StringDecoder.decode(-766934156933925L), StringDecoder.decode(-766955631770405L) + results.toString());
                            else
                                Log.wtf(StringDecoder.decode(-766801012947749L), StringDecoder.decode(-766822487784229L));
                            // 7872 carries the module list. The payload is null both when the
                            // response holds no list and, in onFailure, when the call itself
                            // failed.
                            postResult(7872, results);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            StringDecoder.decode(-766972811639589L);
                            StringDecoder.decode(-766994286476069L);
                            postResult(7872, null);
                        }
                    });
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }

    }

    public void fetchPrivileges() {
        try {
            api.service.getPrivileges(ApiEndpoints.PRIVILEGES_URL, token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            response.code();
                            StringDecoder.decode(-759044302011173L);
                            StringDecoder.decode(-759065776847653L);
                            ResponseBody responseBody = response.body();
                            StringDecoder.decode(-759177445997349L);
                            StringDecoder.decode(-759198920833829L);
                            // The response body, whatever it is, becomes the payload for 7882.
                            postResult(7882, responseBody);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            StringDecoder.decode(-759314884950821L);
                            StringDecoder.decode(-759336359787301L);
                            StringDecoder.decode(-759392194362149L);
                            StringDecoder.decode(-759413669198629L);
                            // No message is posted here; only a completed response produces 7882.
                            t.getLocalizedMessage();
                        }
                    });
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }
    }


    /** Sends the purchased modules stored on the device, with the user's e-mail and device id, to the server. */
    public void syncModules() {
        try {
            // The two lists are filled in step, so index i of each describes the same stored
            // module.
            ArrayList<Integer> modIds = new ArrayList<>();
            ArrayList<String> statuses = new ArrayList<>();
            for (PurchasedModule module : AppDatabaseHelper.getInstance(appContext).getPurchasedModules()) {
                modIds.add(module.getModID());
                statuses.add(module.getStatus());
            }
            PrivilegeRequestBody requestBody = new PrivilegeRequestBody();
            requestBody.setEmail(email);
            requestBody.setAndroidID(deviceId);
            requestBody.addPurchaseModulesRequest(modIds, statuses);
            api.service.syncModules(ApiEndpoints.syncModulesEndpoint, requestBody, token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The outcome is only logged; a sync posts no message to the handler.
                            Log.i("PurchaseClient", "modules synced: " + response.code());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.w("PurchaseClient", "module sync failed", t);
                        }
                    });
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }
    }

    public final void postResult(Integer what, Object obj) {
        // obtainMessage takes a pooled Message already aimed at this handler, and sendMessage
        // queues it for the handler's thread. handler must have been set by the constructor or
        // getInstance before any callback fires.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

}
