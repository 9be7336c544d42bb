/*
 * Routes messages for the main screen to work on the looper's thread, choosing the branch by the
 * message code and reading any payload from the message object. Some branches rebuild the module
 * tables in the encrypted local database, then refresh the grid menu. Others record licence,
 * install or certificate states in the shared settings and in static fields of the realtime
 * database helper, and report them through the remote sync calls. The remaining branches drive
 * login, device registration, setup results, update dialogs and location handling. Each branch
 * reads and writes the activity's public fields and the shared app settings directly, so the
 * handler depends on the activity being set up before the first message arrives.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.MarketActivity3;
import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.Models.RetrialModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.billingutil.IabHelper;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import in.alnovio.eyedpro.logger.LogcatFileWriter;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles messages sent to {@link MainActivity}.
 */
public class MainActivityHandler extends Handler {

    /**
     * Activity whose fields, dialogs and grid every branch reads and changes; it is fixed when the
     * handler is built.
     */
    public final MainActivity activity;

    /**
     * Passing the looper to the superclass decides which thread runs handleMessage, so every UI
     * call below happens on that looper's thread.
     */
    public MainActivityHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * Masks a value before it goes into a report: null and empty values come back unchanged, and
     * anything else becomes the same fixed four-character mask, so neither the content nor the
     * length shows. For example "abc" and "longsecret" both give "****".
     */
    private static String redact(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        return "****";
    }

    /**
     * Branches on msg.what; codes with no branch fall through and do nothing. The type of msg.obj
     * depends on the code (a list, an Integer, a String, a Boolean, a JSONObject or a
     * ResponseBody), and a payload of the wrong type makes the cast throw inside the handler.
     */
    @Override
    public void handleMessage(Message msg) {
        StringDecoder.decode(-796814244412197L);

        // Purchased modules received: the payload replaces the stored purchased modules, the menu
        // is rebuilt, and a pending market screen opens if one was requested.
        if (msg.what == 133) {
            AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity.getApplicationContext());
            // The tables are reset before the loop saves, so the stored modules end up matching
            // this payload only, with no rows left from an earlier list.
            db.resetTables();
            List<ResponseBody.Purchased_module_attributes> modules = (List<ResponseBody.Purchased_module_attributes>) msg.obj;
            for (ResponseBody.Purchased_module_attributes module : modules) {
                db.savePurchasedModule(new PurchasedModule(module));
            }
            activity.permissionNames = activity.buildMenuItems();
            ArrayList<String> newNames = activity.buildMenuItems();
            boolean changed = false;
            if (newNames.size() != activity.permissionNames.size()) {
                activity.permissionNames = newNames;
                activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
            } else {
                for (String s : newNames) {
                    if (!activity.permissionNames.contains(s)) {
                        changed = true;
                    }
                }
                if (changed) {
                    activity.permissionNames = newNames;
                    activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
                }
            }

            // The flag is cleared before the market screen starts, so a second message of this
            // kind does not open the screen again.
            if (activity.needsLocationRequest) {
                activity.needsLocationRequest = false;
                Intent i = new Intent(activity, MarketActivity3.class);
                activity.startActivity(i);
            }
            activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
            // The progress dialog is dismissed only after the grid has its new adapter, so the
            // user never sees the old menu once the dialog is gone.
            DialogUtils.dismissDialog(activity.progressDialog);

            StringDecoder.decode(-797570158656293L);

            //Initialize error logger
            LogcatFileWriter.init(activity.getPackageManager(), (ActivityManager)
                    activity.getSystemService(StringDecoder.decode(-797617403296549L)));

            // The expiry work below runs only when the network is up, location is enabled in the
            // settings, and the runtime permission check returns granted.
            if (activity.isNetworkAvailable() && App.appInfo.locationEnabled && ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-797656058002213L)) == PackageManager.PERMISSION_GRANTED) {
                Date date = null;
                SimpleDateFormat hippocrates = new SimpleDateFormat(StringDecoder.decode(-797836446628645L));
                try {
                    date = hippocrates.parse(App.appInfo.expiryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // If the stored expiry date cannot be parsed, the current time is used
                    // instead, so the day difference comes out as 0.
                    date = new Date();
                }

                long diff = date.getTime() - new Date().getTime();
                // The millisecond gap is divided by 86,400,000, one day, and integer division
                // truncates toward zero. An expiry 36 hours ahead gives 129,600,000 / 86,400,000 =
                // 1, and an expiry 12 hours in the past gives -43,200,000 / 86,400,000 = 0, which
                // still counts as not negative.
                long diffDays = diff / (24 * 60 * 60 * 1000);

                StringDecoder.decode(-797918051007269L);
                StringDecoder.decode(-797965295647525L);
                if (diffDays >= 0) {
                    Objects.requireNonNull(activity);
                }
            }
        }

        // licence / trial state change: record it and report it
        else if (msg.what == 7874) {
            // Any state code first clears the activated flag, before the switch and before any
            // reporting, whatever the code turns out to be.
            App.appInfo.setActivated(false);
            int intValue = (Integer) msg.obj;
            // The state text and the event name start with default values, which a code that the
            // switch does not match keeps.
            String state = StringDecoder.decode(-800267398118181L);
            String evName = StringDecoder.decode(-800271693085477L);
            switch (intValue) {
                case 7873: {
                    evName = StringDecoder.decode(-801701917195045L);
                    // The package manager returns the name of the installing package. When it
                    // returns null, string concatenation puts the text "null" into the state.
                    final String installSource = activity.context.getPackageManager().getInstallerPackageName(activity.context.getPackageName());
                    state = StringDecoder.decode(-801757751769893L) + installSource + StringDecoder.decode(-802066989415205L);
                    FirebaseDBHelper.playStoreInstall = StringDecoder.decode(-802213018303269L);
                    break;
                }
                case 7888: {
                    evName = StringDecoder.decode(-800774204259109L);
                    state = StringDecoder.decode(-800821448899365L);
                    FirebaseDBHelper.licenseJs = StringDecoder.decode(-801242355694373L);
                    break;
                }
                case 7897: {
                    evName = StringDecoder.decode(-800275988052773L);
                    state = StringDecoder.decode(-800327527660325L);
                    FirebaseDBHelper.licenseLvl = StringDecoder.decode(-800752729422629L);
                    break;
                }
                case 7912: {
                    state = StringDecoder.decode(-803857990777637L);
                    evName = StringDecoder.decode(-804046969338661L);
                    break;
                }
                case 7916: {
                    evName = StringDecoder.decode(-801263830530853L);
                    state = StringDecoder.decode(-801336844974885L);
                    break;
                }
                case 7875: {
                    evName = StringDecoder.decode(-802234493139749L);
                    // The stored password goes through redact, so the state text carries only the
                    // mask and not the value.
                    final String mac = redact(App.appInfo.password);
                    // Reads one named value from the secure system settings through the content
                    // resolver, and puts it between the fixed parts of the state text.
                    final String uniqueId = Settings.Secure.getString(activity.context.getContentResolver(),
                            StringDecoder.decode(-802320392485669L));
                    state = StringDecoder.decode(-802367637125925L) + mac + StringDecoder.decode(-802865853332261L) + uniqueId
                            + StringDecoder.decode(-802913097972517L);
                    break;
                }
                case 7876: {
                    state = StringDecoder.decode(-803256695356197L);
                    evName = StringDecoder.decode(-803759206529829L);
                    break;
                }
                default:
                    break;
            }
            // The numeric code is stored as text in the activity's list, which the next line
            // prints.
            activity.trialModuleNames.add(Integer.toString(intValue));
            System.out.println(StringDecoder.decode(-804205883128613L) + activity.trialModuleNames.toString());
            // The state is synced before setStatus stores the new code, so the sync runs before
            // the status in the settings changes.
            try {
                RemoteSync.syncState(activity.getApplicationContext(),
                        MainActivity.handler);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            App.appInfo.setStatus(intValue);
            String s = App.appInfo.log;
            // The settings log works as a once-only guard: the event is appended and sent only
            // while the log lacks the marker text. After the first append adds that text, later
            // messages of this code update the status but do not report again.
            if (!s.contains(StringDecoder.decode(-804287487507237L))) {
                s = CommonUtils.newBuilder(s).append(StringDecoder.decode(-804304667376421L)).append(state).toString();
                App.appInfo.setLog(s);
                try {
                    RemoteSync.sendValue(activity.getApplicationContext(), evName, state);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The static flag is set at the start of the block, so while it stays true a later
            // state message in this process skips the menu rebuild and the extra report. Offline
            // and device-only modes also skip it.
            if (!App.appInfo.offlineMode && !App.appInfo.deviceOnly && (!MainActivity.skipOnboarding)) {
                MainActivity.skipOnboarding = true;
                Objects.requireNonNull(activity);
                activity.gridView.setAdapter(new CategoryAdapter(activity, activity.buildMenuItems()));
                if (MainActivity.showOptionA) {
                    System.out.println(StringDecoder.decode(-804313257311013L) + activity.trialModuleNames.toString());
                    MainActivity.unusedHook(activity);
                }
                try {
                    // The reported value is a fixed prefix followed by the numeric code, for
                    // example the prefix plus "7897".
                    RemoteSync.sendValue(activity.getApplicationContext(), StringDecoder.decode(-804420631493413L), StringDecoder.decode(-804510825806629L) + intValue);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        else if (msg.what == 7917) {
            StringDecoder.decode(-798583770938149L);
        }

        //enable privilege and timeout timer
        else if (msg.what == 7879) {
            StringDecoder.decode(-796882963888933L);
            // Privileges are fetched only when the pending token has text other than whitespace. A
            // token made of spaces only counts as empty after the trim.
            if (App.appInfo.pendingToken.trim().length() != 0) {
                StringDecoder.decode(-796981748136741L);
                activity.deviceRegistrar.fetchPrivileges();
                StringDecoder.decode(-797205086436133L);
                // A handler built without a looper binds to the current thread's looper, which
                // here is the thread running handleMessage, so the delayed task runs on that
                // thread too.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The registrar is read when the task runs, two minutes later, not when it
                        // is scheduled, so a registrar replaced in the meantime is the one used.
                        PurchaseClient registrar = MainActivityHandler.this.activity.deviceRegistrar;
                        Objects.requireNonNull(registrar);
                        try {
                            ApiService apiClient = registrar.api;
                            String token = registrar.token;
                            // The latency call runs asynchronously, and its result goes to the
                            // callback built around the same registrar.
                            apiClient.service.getLatency(ApiEndpoints.latencyEndpoint, token).enqueue(new LatencyCallback(registrar));
                        } catch (Exception e) {
                            // Any exception raised while building or queueing the request is
                            // reported instead of ending the task.
                            CommonUtils.reportException(e, e);
                        }
                    }
                }, 120000);
            } else {
                StringDecoder.decode(-797411244866341L);
            }
        }

        else if (msg.what == 7880) {
            DialogUtils.dismissDialog(activity.progressDialog);
            // The pending flow resumes only after the progress dialog has been dismissed, and only
            // if the activity marked one as waiting.
            if (activity.pendingLocationFlow) {
                activity.resumePendingFlow();
            }
        }

        else if (msg.what == 7898) {
            activity.showToast((String) msg.obj);
        }

        else if (msg.what == 7899) {
            DialogUtils.dismissDialog(activity.progressDialog);
        }

        else if (msg.what == 7862) {
            // Unboxing the payload sets the device mode in the app object. Mode 1 shows a toast,
            // mode 2 opens the location settings dialog, and any other value changes only the
            // stored mode.
            activity.app.deviceMode = (Integer) msg.obj;
            int mode = activity.app.deviceMode;
            if (mode == 1) {
                activity.showToast(activity.getString(R.string.event_deviceOnlyModeAlert));
            } else if (mode == 2) {
                StringDecoder.decode(-805722006584101L);
                activity.showLocationSettingsDialog();
            }
        }

        else if (msg.what == 7863) {
            LocationHelper appConfig = activity.app.appConfig;
            if (appConfig != null && appConfig.fix != null) {
                StringDecoder.decode(-805301099789093L);
                activity.app.appConfig.fix.getAccuracy();
            }

            AppSettings info = App.appInfo;
            if (null != info) {
                // Latitude and longitude are stored as decimal strings made by Double.toString,
                // for example 12.5 becomes "12.5".
                info.setLatitude(Double.toString(activity.app.appConfig.getLatitude()));
                App.appInfo.setLongitude(Double.toString(activity.app.appConfig.getLongitude()));
                if (activity.app.appConfig.isReady()) {
                    LocationLookup lookup = LocationLookup.getInstance(activity.getApplicationContext(), MainActivity.handler);
                    // The lookup is a shared instance, so its in-progress flag is cleared before
                    // the nearby places and address lookups start again.
                    lookup.inProgress = false;
                    lookup.findNearbyPlaces();
                    lookup.lookupAddress();
                }
            }

            // Pending actions run only once the activity has recorded that its location settings
            // are satisfied.
            if (activity.locationSettingsOk) {
                activity.handlePendingActions();
            }
        }

        else if (msg.what == 7864) {
            StringDecoder.decode(-806263172463397L);
        }

        else if (msg.what == 7865) {
            StringDecoder.decode(-805868035472165L);
            StringDecoder.decode(-806039834164005L);
            // Unlike the previous branch, this code runs the pending actions with no check on the
            // location settings.
            activity.handlePendingActions();
        }

        else if (msg.what == 7867) {
            StringDecoder.decode(-805442833709861L);
        }

        else if (msg.what == 7868) {
            Objects.requireNonNull(activity);
        }

        else if (msg.what == 7869) {
            // The payload string is sent unchanged as the value of one fixed remote event.
            String bin = (String) msg.obj;
            try {
                RemoteSync.sendValue(
                        activity.getApplicationContext(),
                        StringDecoder.decode(-805198020573989L),
                        bin);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        else if (msg.what == 7870) {
            StringDecoder.decode(-798016835255077L);
            StringDecoder.decode(-798128504404773L);
            // Only a logged-in user gets the config sync, the image toggle and the remote config
            // setup. Any of the three caught exceptions stops the calls that follow it.
            if (App.appInfo.loggedIn) {
                try {
                    RemoteSync.syncConfig(activity.getApplicationContext(),
                            MainActivity.handler);
                    MainActivity.toggleKweImage(activity);
                    MainActivity.initRemoteConfig(activity);
                } catch (JSONException | UnsupportedEncodingException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        else if (msg.what == 7871) {
            activity.showToast(StringDecoder.decode(-798205813816101L));
        }

        else if (msg.what == 7872) {
            List modules = (List) msg.obj;
            // The module list is stored on the activity before billing setup starts, so the
            // billing callbacks can reach it.
            activity.modules = modules;
            //Verify In-App Purchase
            PurchaseCallback purchaseCallback = new PurchaseCallback(activity, modules);
            // A new billing helper replaces any earlier one on every message of this code. Its
            // setup finishes asynchronously, and the listener takes the same module list and
            // purchase callback.
            activity.billingHelper = new IabHelper(activity, StringDecoder.decode(-156537699793701L));
            activity.billingHelper.startSetup(new PurchaseListener(activity, modules, purchaseCallback));
        }

        // privileges received from the server: rebuild the local module tables
        else if (msg.what == 7882) {
            // Server privileges received: the dialog closes first, and the local module tables are
            // then rebuilt from the response body.
            DialogUtils.dismissDialog(activity.progressDialog);
            ResponseBody body = (ResponseBody) msg.obj;
            AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity.context);
            Objects.requireNonNull(db);
            // Opens the encrypted database for writing, with the decoded passphrase as its key,
            // and runs two fixed statements before any rows are saved.
            SQLiteDatabase database = db.getWritableDatabase(StringDecoder.decode(-107725396474661L));
            database.execSQL(StringDecoder.decode(-107772641114917L));
            database.execSQL(StringDecoder.decode(-107927259937573L));
            List<ResponseBody.User_privileges_attributes> userPrivilegesList = body.getUserPrivilegesList();
            // A null or empty list skips its loop, so a response without trial rows saves none.
            if (userPrivilegesList != null && userPrivilegesList.size() != 0) {
                for (ResponseBody.User_privileges_attributes privilege : userPrivilegesList) {
                    db.saveTrialModule(new TrialModule(privilege));
                }
            }
            // The order matters: trial modules are saved before resetTables runs, and purchased
            // and retrial modules after it.
            db.resetTables();
            List<ResponseBody.Purchased_module_attributes> purchasedModuleList = body.getPurchasedModuleList();
            if (purchasedModuleList != null && purchasedModuleList.size() != 0) {
                for (ResponseBody.Purchased_module_attributes module : purchasedModuleList) {
                    db.savePurchasedModule(new PurchasedModule(module));
                }
            }
            List<ResponseBody.Retrial_module_attributes> retrialModuleList = body.getRetrialModuleList();
            if (retrialModuleList != null && retrialModuleList.size() != 0) {
                for (ResponseBody.Retrial_module_attributes module : retrialModuleList) {
                    db.saveRetrialModule(new RetrialModule(module));
                }
            }
            // Module sync starts only after all three lists have been saved.
            activity.deviceRegistrar.syncModules();
        }

        // user login
        else if (msg.what == 7883) {
            StringDecoder.decode(-798725504858917L);
            Objects.requireNonNull(activity);
            boolean loginShown = false;
            // The login dialog appears when the user is not logged in, or when the stored user
            // name lacks the marker text, unless skip-login is set. A logged-in user whose name
            // contains the marker goes straight to the rest of the flow.
            if ((!App.appInfo.loggedIn
                    || !App.appInfo.userName.contains(StringDecoder.decode(-146813893835557L)))
                    && !App.appInfo.skipLogin) {
                activity.showLoginDialog();
                loginShown = true;
            }
            if (!loginShown) {
                MainActivity.showDebugInfo(activity);
                // Device registration runs for every user name except one fixed value.
                if (!StringDecoder.decode(-798867238779685L).equals(App.appInfo.userName)) {
                    activity.registerDevice();
                } else {
                    Objects.requireNonNull(activity);
                }
                // The realtime database helper is created once and kept on the activity, so later
                // login messages reuse it.
                if (activity.rtdbHelper == null) {
                    activity.rtdbHelper = new FirebaseDBHelper(activity.getApplicationContext());
                }
                FirebaseDBHelper rtdbHelper = activity.rtdbHelper;
                AppSettings info = App.appInfo;
                // Fetches the user record with the stored name and password.
                rtdbHelper.fetchUser(info.userName, info.password);
                StringDecoder.decode(-798871533746981L);

                //Initialize error logger
                LogcatFileWriter.init(activity.getPackageManager(), (ActivityManager)
                        activity.getSystemService(StringDecoder.decode(-798918778387237L)));
                if (activity.isNetworkAvailable() && App.appInfo.locationEnabled
                        && ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-798957433092901L)) == PackageManager.PERMISSION_GRANTED) {
                    Objects.requireNonNull(activity);
                }
                StringDecoder.decode(-799137821719333L);
                StringDecoder.decode(-799215131130661L);
                StringDecoder.decode(-799270965705509L);
                StringDecoder.decode(-799395519757093L);
                // The app info request is sent on every login that gets past the dialog check.
                MainActivity.sendAppInfoRequest(activity);
                StringDecoder.decode(-799472829168421L);
                // The notice toast appears whenever the pending notice flag is set in the
                // settings.
                if (App.appInfo.pendingNotice) {
                    activity.showToast(StringDecoder.decode(-799524368775973L));
                }
            }
        }

        else if (msg.what == 7884) {
            StringDecoder.decode(-799601678187301L);
        }

        //update client
        else if (msg.what == 7885) {
            Boolean updateFlag = (Boolean) msg.obj;
            // Skipped only when the activity is both finishing and paused. A finishing but still
            // visible activity still gets the dialog. Debuggable builds get the optional variant.
            if (activity.isFinishing() && activity.isPaused) {
                // nothing to show while the activity is going away
            } else if (App.isDebuggable) {
                MainActivity.showOptionalUpdateDialog(activity, updateFlag);
            } else {
                MainActivity.showUpdateDialog(activity, updateFlag);
            }
        }
        else if (msg.what == 7886) {
            // Same decision as the previous code: nothing when the activity is finishing and
            // paused, the optional dialog on debuggable builds, and the standard one otherwise.
            Boolean updateFlag = (Boolean) msg.obj;
            if (activity.isFinishing() && activity.isPaused) {
                // nothing to show while the activity is going away
            } else if (App.isDebuggable) {
                MainActivity.showOptionalUpdateDialog(activity, updateFlag);
            } else {
                MainActivity.showUpdateDialog(activity, updateFlag);
            }
        }

        else if (msg.what == 7887) {
            // The static field is set on every message of this code, even when the log guard below
            // stops the report.
            FirebaseDBHelper.piracyCheck = StringDecoder.decode(-804978977241893L);
            StringDecoder.decode(-805000452078373L);
            String device = (String) msg.obj;
            String ev = StringDecoder.decode(-805034811816741L);
            String s = App.appInfo.log;
            // Same once-only guard as the state messages: the device string is appended and sent
            // only while the settings log lacks the marker text.
            if (!s.contains(StringDecoder.decode(-805112121228069L))) {
                s = CommonUtils.newBuilder(s).append(StringDecoder.decode(-805129301097253L)).append(device).toString();
                App.appInfo.setLog(s);
                try {
                    RemoteSync.sendValue(activity.getApplicationContext(), ev, device);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        else if (msg.what == 7892) {
            JSONObject json = (JSONObject) msg.obj;
            try {
                // Both fields are read from the JSON payload. If either key is missing, getString
                // throws, the trace is printed and no dialog appears.
                MainActivity.showPlayServicesUpdateDialog(activity,
                        json.getString(StringDecoder.decode(-805137891031845L)),
                        json.getString(StringDecoder.decode(-805167955802917L)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if (msg.what == 7893) {
            // A failed setup is stored as not done, which lets the success branch show its toast
            // the next time setup finishes.
            App.appInfo.setSetupDone(Boolean.FALSE);
            DialogUtils.dismissDialog(activity.progressDialog);
        }

        // setup finished
        else if (msg.what == 7894) {
            // The success toast appears only when setup goes from not done to done, so a repeated
            // success message stays silent.
            if (!App.appInfo.setupDone) {
                App.appInfo.setSetupDone(Boolean.TRUE);
                activity.showToast(activity.getString(R.string.message_setup_success));
            }

            activity.permissionNames = activity.buildMenuItems();
            ArrayList<String> newNames = activity.buildMenuItems();
            boolean changed = false;
            if (newNames.size() != activity.permissionNames.size()) {
                activity.permissionNames = newNames;
                activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
            } else {
                for (String s : newNames) {
                    if (!activity.permissionNames.contains(s)) {
                        changed = true;
                    }
                }
                if (changed) {
                    activity.permissionNames = newNames;
                    activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
                }
            }

            // As in the purchased modules branch, the flag is cleared before the market screen
            // starts, so it opens once per request.
            if (activity.needsLocationRequest) {
                activity.needsLocationRequest = false;
                Intent i = new Intent(activity, MarketActivity3.class);
                activity.startActivity(i);
            }
            activity.gridView.setAdapter(new CategoryAdapter(activity, activity.permissionNames));
            DialogUtils.dismissDialog(activity.progressDialog);

            StringDecoder.decode(-799820721519397L);

            //Initialize error logger
            LogcatFileWriter.init(activity.getPackageManager(), (ActivityManager)
                    activity.getSystemService(StringDecoder.decode(-799867966159653L)));

            // The same expiry calculation as the purchased modules branch: a parse failure falls
            // back to now and gives 0 days.
            if (activity.isNetworkAvailable() && App.appInfo.locationEnabled && ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-799906620865317L)) == PackageManager.PERMISSION_GRANTED) {
                Date date = null;
                SimpleDateFormat hippocrates = new SimpleDateFormat(StringDecoder.decode(-800087009491749L));
                try {
                    date = hippocrates.parse(App.appInfo.expiryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                long diff = date.getTime() - new Date().getTime();
                long diffDays = diff / (24 * 60 * 60 * 1000);

                StringDecoder.decode(-800168613870373L);
                StringDecoder.decode(-800215858510629L);
                if (diffDays >= 0) {
                    Objects.requireNonNull(activity);
                }
            }
        }

        else if (msg.what == 7895) {
            // The failure toast appears only if setup has never succeeded; the dialog is dismissed
            // either way.
            if (!App.appInfo.setupDone) {
                activity.showToast(activity.getString(R.string.error_setup_failed));
            }
            DialogUtils.dismissDialog(activity.progressDialog);
        }

        else if (msg.what == 7896) {
            StringDecoder.decode(-804785703713573L);
            // The login flag is cleared before the sync, so each login leads to one config sync.
            // The second catch also covers runtime exceptions, so none of them leaves the handler.
            if (activity.hasLoggedIn) {
                activity.hasLoggedIn = false;
                try {
                    RemoteSync.syncConfig(activity.getApplicationContext(),
                            MainActivity.handler);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else if (msg.what == 7901) {
            StringDecoder.decode(-806439266122533L);
            DialogUtils.dismissDialog(activity.alertDialog);
            // The grid's item click listener is set here, after the alert closes, and then the
            // first item is marked checked.
            activity.gridView.setOnItemClickListener(new MenuItemClickListener(activity));
            activity.gridView.setItemChecked(0, true);
        }

        else if (msg.what == 7902) {
            Objects.requireNonNull(activity);
        }

        else if (msg.what == 7903) {
            Objects.requireNonNull(activity);
        }

        else if (msg.what == 7908) {
            StringDecoder.decode(-804841538288421L);
            String device = (String) msg.obj;
            String ev = StringDecoder.decode(-804875898026789L);
            String s = App.appInfo.log;
            // Same once-only guard on the settings log as the other device reports, with its own
            // marker text.
            if (!s.contains(StringDecoder.decode(-804953207438117L))) {
                s = CommonUtils.newBuilder(s).append(StringDecoder.decode(-804970387307301L)).append(device).toString();
                App.appInfo.setLog(s);
                try {
                    RemoteSync.sendValue(activity.getApplicationContext(), ev, device);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // persist the saved module list in the preferences
        else if (msg.what == 7909) {
            AppSettings info = App.appInfo;
            ArrayList<String> list = activity.purchasedModuleNames;
            Objects.requireNonNull(info);
            // Copying into a HashSet drops duplicate names and their order, since a preference
            // string set holds only unique values.
            Set<String> set = new HashSet<>();
            set.addAll(list);
            // A fresh editor is taken from the preferences each time. commit writes synchronously,
            // so the set is stored before the handler returns.
            info.editor = info.prefs.edit();
            info.editor.putStringSet(StringDecoder.decode(-372596029618981L), set);
            info.editor.commit();
        }

        else if (msg.what == 7910) {
            StringDecoder.decode(-798287418194725L);
            MainActivity.showDebugInfo(activity);
            DialogUtils.dismissDialog(activity.progressDialog);
            // Signature verification runs after the debug info is shown and the progress dialog is
            // dismissed.
            MainActivity.verifySignature(activity);
        }

        else if (msg.what == 7911) {
            StringDecoder.decode(-798450626951973L);
            DialogUtils.dismissDialog(activity.progressDialog);
            // Same as the previous code without the debug info: the dialog is dismissed, then the
            // signature is verified.
            MainActivity.verifySignature(activity);
        }

        else if (msg.what == 7913) {
            // This code and the two after it store the payload string and set a different status
            // text in the realtime database helper's static fields, so the most recent of the
            // three messages decides both values.
            FirebaseDBHelper.certificateB64 = (String) msg.obj;
            FirebaseDBHelper.certificateValid = StringDecoder.decode(-804665444629285L);
        }

        else if (msg.what == 7914) {
            FirebaseDBHelper.certificateB64 = (String) msg.obj;
            FirebaseDBHelper.certificateValid = StringDecoder.decode(-804686919465765L);
        }

        else if (msg.what == 7915) {
            FirebaseDBHelper.certificateB64 = (String) msg.obj;
            FirebaseDBHelper.certificateValid = StringDecoder.decode(-804708394302245L);
        }
    }
}
