/*
 * Runs the home screen. onCreate applies the saved language, reads intent extras into the static
 * showOption flags, sets up the toolbar, drawer and feature grid, and starts InitTask, which
 * creates the shared MainActivityHandler; it then shows the rate and changelog dialogs when they
 * are due. Each feature launcher checks permissions, network, the LocationHelper held in
 * app.appConfig and a secure-setting location value. When something is missing, the launcher sets
 * a needs/pending flag and asks for it. The answers arrive in onRequestPermissionsResult, onResult
 * and onActivityResult, and handlePendingActions then replays the first flagged flow. Much state
 * is static and shared (App.appInfo, MainActivity.handler, the option flags), so InitTask must
 * have finished before any path posts to the handler.
 */
package in.alnovio.eyedpro;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bugfender.sdk.Bugfender;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.Service.ConnectivityChangeReceiver;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;
import in.alnovio.eyedpro.billingutil.IabHelper;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import in.alnovio.eyedpro.retrofit.data.remote.APIService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.sqlcipher.database.SQLiteException;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShowDialogClickListener;
import unnamed.DismissDialogListener;
import unnamed.AppSettings;
import unnamed.CancelDialogListener;
import unnamed.UpdatePlayStoreClickListener;
import unnamed.UpdateLaterClickListener;
import unnamed.DialogUtils;
import unnamed.MenuItemClickListener;
import unnamed.MainTopicSubscribeListener;
import unnamed.AppContextProvider;
import unnamed.CategoryAdapter;
import unnamed.Analytics;
import unnamed.FourthTopicSubscribeListener;
import unnamed.FirstTopicSubscribeListener;
import unnamed.TrackerHolder;
import unnamed.SecondTopicSubscribeListener;
import unnamed.TranslationHelper;
import unnamed.AppInfoRequest;
import unnamed.DoNotShowAgainClickListener;
import unnamed.ThirdTopicSubscribeListener;
import unnamed.ImageTranslateTask;
import unnamed.LocationLookup;
import unnamed.LoginRequest;
import unnamed.ContactUsClickListener;
import unnamed.PdfReaderPlusUnsubscribeListener;
import unnamed.DrawerNavigationListener;
import unnamed.AdvancedOcrUnsubscribeListener;
import unnamed.AppDatabaseHelper;
import unnamed.MainDrawerToggle;
import unnamed.ColorReaderUnsubscribeListener;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.UpdateDownloadFailureListener;
import unnamed.PurchaseClient;
import unnamed.ReverseGeocodeCallback;
import unnamed.AppConfig;
import unnamed.UpdateDownloadSuccessListener;
import unnamed.RetrofitClient2;
import unnamed.InstallPermissionCancelListener;
import unnamed.InstallPermissionClickListener;
import unnamed.ChangelogDialog;
import unnamed.StringTable;
import unnamed.RateManager;
import unnamed.LocationHelper;
import unnamed.RatePositiveClickListener;
import unnamed.MainRateListener;
import unnamed.LanguageNames;
import unnamed.RateNeutralClickListener;
import unnamed.MainActivityHandler;
import unnamed.RateDialogClickListener;
import unnamed.CancelClickListener;
import unnamed.AppIntegrityChecker;
import unnamed.RateDialogOptions;
import unnamed.PlayServicesStoreClickListener;
import unnamed.SingletonInstance;
import unnamed.RateDialogCallback;
import unnamed.OptionalUpdatePlayStoreClickListener;
import unnamed.FirstSetup;
import unnamed.TimeUtils;

/**
 * Description:
 * The home screen, a grid of the camera, navigation and OCR features
 */
public class MainActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Message handler shared by the whole screen. It is null until InitTask.doInBackground assigns
     * a MainActivityHandler bound to the main looper. It is passed to LocationHelper,
     * LocationLookup, PurchaseClient, AppInfoRequest, LoginRequest and FirebaseDBHelper, and
     * methods here post numeric codes to it, such as 7880, 7883 and 7892.
     */
    public static Handler handler;
    public static String sessionKey = StringDecoder.decode(-193199540632357L);

    /**
     * Asks onResume to rebuild the grid adapter from buildMenuItems. onResume clears it once the
     * rebuild is done, so each request causes one rebuild.
     */
    public static boolean gridReloadPending = false;
    public static boolean skipOnboarding = false;
    /**
     * Set just before this screen starts NearByCategoriesActivity, WhereAmIActivity2 or
     * NewsListActivity. While it is true, onPause returns early and keeps location updates
     * running. Because it is static, it outlives this activity instance.
     */
    public static boolean openedExternalActivity = false;
    /**
     * Becomes true only at the end of startLocationCheck, after every check has passed. Each
     * failing branch there writes false. openWhereAmI reads it to decide whether to look up a
     * location directly or run startLocationCheck first.
     */
    public static boolean hasLocationPermission = false;
    /**
     * isTaskRoot is only ever set to true, in onCreate. The three showOption flags start true, and
     * parseIntentFlags can switch them off for the rest of the process. On a debuggable build,
     * showOptionB gates the installer check and showOptionC gates the inline signature comparison
     * in verifySignature.
     */
    public static boolean isTaskRoot = false, showOptionA = true, showOptionB = true, showOptionC = true;

    public GridView gridView;
    public SharedPreferences prefs;
    /**
     * Keeps requestLocationUpdates from starting a second settings check while one is outstanding.
     * onResult clears it as soon as any status arrives, whether success or failure.
     */
    public boolean isRequestingLocation;
    public PurchaseClient deviceRegistrar;
    public List<ResponseBody.modules> modules;
    public IabHelper billingHelper;
    /**
     * currentDate and startDateTime capture the moment this activity was created. openWhereAmI and
     * openTravelMode compare startDateTime with the fixed cutoffDateTime, so the branch they take
     * stays the same for the activity's lifetime, even if it stays open past the cut-off.
     */
    public Date currentDate;
    public DateTime startDateTime;
    public DateTime cutoffDateTime;
    public FusedLocationProviderClient locationClient;
    public ArrayList<PurchasedModule> purchasedModules;
    public ArrayList<TrialModule> trialModules;
    public AlertDialog alertDialog;
    public TextView debugTextView, deviceIdTextView, userEmailTextView, rtdbIdTextView;
    public FirebaseDBHelper rtdbHelper;
    /**
     * Marks openNewsListWithCheck as waiting for a permission, the settings check or a first
     * location. handlePendingActions tests it last, after every other flag.
     */
    public boolean pendingNewsRequest;
    public App app;
    public Context context;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ArrayList<String> permissionNames;
    public ProgressDialog progressDialog;
    public Tracker tracker;
    public ConnectivityChangeReceiver connectivityReceiver;
    /**
     * Keeps registerLocalReceiver to a single registration per activity instance.
     */
    public boolean receiverRegistered = false;
    /**
     * isPaused is true between onPause and onResume, and showLoginDialog shows nothing while it is
     * set. needsLocationRetry marks openWhereAmI as waiting and needsPlacesRetry marks
     * openNearbyCategories as waiting. handlePendingActions checks these two first, in that order.
     */
    public boolean isPaused, needsLocationRetry, needsPlacesRetry;
    /**
     * Stays -1 until onCreate or onResume reads the installed package's versionCode. With -1, the
     * versionCode >= 85 checks in onCreate and buildMenuItems fail.
     */
    public int versionCode;
    /**
     * pendingLocationFlow marks openNewsListFlow as waiting. locationSettingsOk starts true and
     * becomes false whenever a launcher starts the settings check; onResult sets it back to true
     * on success. needsTravelMode marks openTravelMode as waiting.
     */
    public boolean needsLocationRequest, pendingLocationFlow, locationSettingsOk, needsTravelMode;
    public ArrayList<String> permissionsGranted;
    public boolean hasLoggedIn;
    public ArrayList<String> purchasedModuleNames, trialModuleNames;

    static {
        // Loads the native library when the class is first loaded. If the library is missing, the
        // UnsatisfiedLinkError is only printed, so the class still loads.
        try {
            System.loadLibrary(StringDecoder.decode(-193255375207205L));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets per-instance defaults: no flow is waiting, location settings are assumed fine until a
     * check says otherwise, and the version code is unknown (-1) until a PackageManager read
     * succeeds.
     */
    public MainActivity() {
        new ArrayList<String>();
        new ArrayList<String>();
        new ArrayList<String>();
        new ArrayList<String>();
        new ArrayList<String>();
        this.isPaused = false;
        this.needsLocationRetry = false;
        this.needsPlacesRetry = false;
        StringDecoder.decode(-141913336150821L);
        this.versionCode = -1;
        this.needsLocationRequest = false;
        this.pendingLocationFlow = false;
        this.locationSettingsOk = true;
        this.needsTravelMode = false;
        this.permissionsGranted = new ArrayList<String>();
        this.hasLoggedIn = false;
        this.purchasedModuleNames = new ArrayList<String>();
        this.trialModuleNames = new ArrayList<String>();
    }

    /**
     * Needs App.appInfo and its accountEmail to be non-null. A match against the decoded fragment
     * shows img_kwe. Otherwise the image becomes INVISIBLE rather than GONE, so it keeps its space
     * and the layout does not shift.
     */
    public static void toggleKweImage(MainActivity mainActivity) {
        final ImageView kweImg = (ImageView) mainActivity.findViewById(R.id.img_kwe);
        if (App.appInfo.accountEmail.contains(StringDecoder.decode(-190665509927717L))) {
            kweImg.setVisibility(View.VISIBLE);
        } else {
            kweImg.setVisibility(View.INVISIBLE);
        }
    }

    public static void sendAppInfoRequest(MainActivity activity) {
        final Context applicationContext = activity.getApplicationContext();
        final Handler mainHandler = handler;
        // Double-checked creation of the AppInfoRequest singleton. The first call binds it to the
        // handler that exists at that moment.
        if (AppInfoRequest.instance == null) {
            synchronized (AppInfoRequest.class) {
                if (AppInfoRequest.instance == null) {
                    AppInfoRequest.instance = new AppInfoRequest(mainHandler);
                }
            }
        }
        // The static context and handler are overwritten on every call, so a reused singleton
        // reports to the current MainActivity.handler. If this runs before InitTask finishes, that
        // handler is null.
        AppInfoRequest.context = applicationContext;
        AppInfoRequest.handler = mainHandler;
        final AppInfoRequest request = AppInfoRequest.instance;
        try {
            // JSON, encoding and package-lookup failures are printed and swallowed. The caller
            // gets no signal that the request was not sent.
            request.send();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showDebugInfo(MainActivity activity) {
        // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. Storing the result in
        // App.isDebuggable also changes logEvent and the screen-view hit in onCreate, which skip
        // analytics when it is true.
        final boolean debuggable = (activity.getApplicationInfo().flags & 2) != 0;
        App.isDebuggable = debuggable;
        if (debuggable) {
            // The debug TextViews are bound only on debuggable builds. On release builds these
            // fields stay null, so any other code that touches them must check debuggability
            // first.
            activity.debugTextView = (TextView) activity.findViewById(R.id.debugTextview);
            activity.deviceIdTextView = (TextView) activity.findViewById(R.id.deviceIdTextview);
            activity.userEmailTextView = (TextView) activity.findViewById(R.id.userEmailTextview);
            activity.rtdbIdTextView = (TextView) activity.findViewById(R.id.rtdbIdTextview);
            activity.debugTextView.setVisibility(View.VISIBLE);
            activity.deviceIdTextView.setVisibility(View.VISIBLE);
            activity.userEmailTextView.setVisibility(View.VISIBLE);
            activity.rtdbIdTextView.setVisibility(View.VISIBLE);
            activity.deviceIdTextView.setText(StringDecoder.decode(-147836096052005L) + App.appInfo.deviceId);
            activity.userEmailTextView.setText(StringDecoder.decode(-147879045724965L) + App.appInfo.accountEmail);
            // The realtime database id line is filled only when an id exists. Otherwise the view
            // keeps its layout text.
            if (App.appInfo.rtdbId != null) {
                activity.rtdbIdTextView.setText(StringDecoder.decode(-147909110496037L) + App.appInfo.rtdbId);
            }
        }
    }

    /**
     * Runs the AppIntegrityChecker checks and does nothing when App.appInfo is null. A release
     * build runs the checks in this fixed order: license, piracy, installer, app version, root,
     * signature. A debuggable build follows the same pattern with three changes. The installer
     * check depends on showOptionB, the signature hash is compared inline when showOptionC is set,
     * and it adds a device-id comparison before running verifySignature and checkRoot in reverse
     * order.
     */
    public static void verifySignature(MainActivity activity) {
        final AppSettings settings = App.appInfo;
        if (settings != null) {
            final Set<String> configuredApps = settings.configuredApps;
            if (configuredApps != null) {
                final List<String> apps = new ArrayList<String>();
                for (final String configuredApp : configuredApps) {
                    apps.add(configuredApp);
                }
            }
            StringDecoder.decode(-147943470234405L);
            PackageInfo packageInfo;
            try {
                packageInfo = activity.context.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
                packageInfo = null;
            }
            final String szPackage = packageInfo.packageName;
            final String szImei = App.appInfo.deviceId;
            final String mf = Build.MANUFACTURER;
            final String model = Build.MODEL;
            // Bit 2 again selects the debuggable path, read here from the application context's
            // ApplicationInfo.
            final boolean debuggable = (0x2 & activity.getApplicationContext().getApplicationInfo().flags) != 0x0;
            if (!debuggable) {
                StringDecoder.decode(-175736203606821L);
                final AppIntegrityChecker checker = new AppIntegrityChecker(activity.getApplicationContext());
                checker.checkLicense();
                checker.checkPiracy();
                checker.checkInstaller();
                checker.checkAppVersion();
                checker.checkRoot();
                checker.verifySignature();
            } else {
                final AppIntegrityChecker checker = new AppIntegrityChecker(activity.getApplicationContext());
                checker.checkLicense();
                checker.checkPiracy();
                // parseIntentFlags can switch this off through an intent extra, which removes the
                // installer check for the rest of the process.
                if (MainActivity.showOptionB) {
                    checker.checkInstaller();
                }
                checker.checkAppVersion();
                // Breaking out of this labeled block on a token match skips the 7874/7876 report
                // below. Getting through every signature without a match sends that report once.
                signatureCheck:
                if (MainActivity.showOptionC) {
                    try {
                        // GET_SIGNATURES returns the signing certificates. Each one is hashed with
                        // the decoded digest algorithm before it is compared.
                        final Signature[] signatures = checker.context.getPackageManager()
                                .getPackageInfo(checker.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                        for (final Signature signature : signatures) {
                            final byte[] signatureBytes = signature.toByteArray();
                            final MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(-353247201950501L));
                            md.update(signatureBytes);
                            // Base64 flag 0 is DEFAULT, which ends the output with a newline. That
                            // is why both sides are trimmed before the equals checks below.
                            final String currentSignature = Base64.encodeToString(md.digest(), 0);
                            // The token comparison runs only while App.isDebuggable is true. That
                            // flag is set by showDebugInfo or downloadUpdateFile, so before either
                            // runs it holds whatever value was stored earlier.
                            if (App.isDebuggable) {
                                // A known signature ends the check without a report
                                for (final String token : AppIntegrityChecker.tokens) {
                                    if (token.trim().equals(currentSignature.trim())
                                            || StringDecoder.decode(-353264381819685L).trim().equals(currentSignature.trim())) {
                                        break signatureCheck;
                                    }
                                }
                            }
                        }
                        checker.sendMessage(7874, 7876);
                    } catch (Exception e) {
                        // Any failure while reading package signatures or creating the digest is
                        // reported as 7874/7912, and the method carries on with the device-id
                        // check.
                        checker.sendMessage(7874, 7912);
                    }
                }
                final String deviceId = App.appInfo.deviceId;
                final String androidId = Settings.Secure.getString(checker.context.getContentResolver(),
                        StringDecoder.decode(-353199957310245L));
                // Compares the stored device id with the current secure-setting value, both
                // trimmed; a difference is reported as 7874/7875. Both values must be non-null at
                // this point.
                if (!deviceId.trim().equals(androidId.trim())) {
                    checker.sendMessage(7874, 7875);
                }
                checker.verifySignature();
                checker.checkRoot();
            }
        }
    }

    /**
     * Registers with LocalBroadcastManager for the decoded action. The registration happens at
     * most once for each activity instance.
     */
    public static void registerLocalReceiver(MainActivity activity) {
        if (!activity.receiverRegistered) {
            LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(null, new IntentFilter(StringDecoder.decode(-185425649826597L)));
            activity.receiverRegistered = true;
        }
    }

    /**
     * Both the title and the first message come from newUpdateAvailable. When forceUpdate is true,
     * the dialog cannot be cancelled, has no Later button, and the message is replaced by
     * MESSAGE_SHOULD_UPDATE. forceUpdate is a Boolean, so a null value throws when it is unboxed.
     */
    public static void showUpdateDialog(MainActivity activity, Boolean forceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(activity.getResources().getString(R.string.newUpdateAvailable));
        builder.setMessage(activity.getString(R.string.newUpdateAvailable)).setCancelable(!forceUpdate)
                .setPositiveButton(activity.getResources().getString(R.string.goto_playstore),
                        new UpdatePlayStoreClickListener(activity));
        if (!forceUpdate) {
            builder.setNegativeButton(activity.getResources().getString(R.string.later),
                    new UpdateLaterClickListener(activity));
        } else {
            builder.setMessage(activity.getString(R.string.MESSAGE_SHOULD_UPDATE));
        }
        builder.create().show();
    }

    public static void showOptionalUpdateDialog(MainActivity activity, Boolean forceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(activity.getResources().getString(R.string.newUpdateAvailable));
        // The second setTitle replaces the resource title set just above, so the decoded title is
        // the one shown.
        builder.setTitle(StringDecoder.decode(-148231233043237L))
                .setMessage(activity.getString(R.string.newUpdateAvailable)).setCancelable(!forceUpdate)
                .setPositiveButton(activity.getResources().getString(R.string.goto_playstore),
                        new OptionalUpdatePlayStoreClickListener(activity));
        // Later is present whatever forceUpdate says; forceUpdate here only decides whether back
        // or an outside touch can close the dialog.
        builder.setNegativeButton(activity.getResources().getString(R.string.later),
                new CancelDialogListener(activity));
        builder.create().show();
    }

    public static void showPlayServicesUpdateDialog(MainActivity activity, String currentVersion, String requiredVersion) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(activity.getResources().getString(R.string.google_play_update_required));
        // The message is built as: current-version label, separator, current version, separator,
        // required-version label, separator, required version. Both versions arrive as strings and
        // are inserted unchanged.
        builder.setMessage(activity.getResources().getString(R.string.google_play_current_version)
                + StringDecoder.decode(-148196873304869L) + currentVersion + StringDecoder.decode(-148209758206757L)
                + activity.getResources().getString(R.string.google_play_required_version)
                + StringDecoder.decode(-148218348141349L) + requiredVersion).setCancelable(true)
                .setPositiveButton(activity.getResources().getString(R.string.goto_playstore),
                        new PlayServicesStoreClickListener(activity))
                .setNegativeButton(activity.getResources().getString(R.string.later),
                        new CancelClickListener(activity));
        builder.create().show();
    }

    /**
     * Logs the analytics event through logEvent first, so it is recorded even if SupportActivity
     * fails to start.
     */
    public static void openSupport(MainActivity activity) {
        activity.logEvent(StringDecoder.decode(-161889229044517L), StringDecoder.decode(-161970833423141L),
                StringDecoder.decode(-162048142834469L));
        activity.startActivity(new Intent(activity, SupportActivity.class));
    }

    public static void downloadUpdateFile(MainActivity activity, String fileName) throws IOException {
        // Refreshes App.isDebuggable from the manifest flags before the download starts.
        App.isDebuggable = (activity.getApplicationInfo().flags & 2) != 0;
        final StorageReference storageReference = FirebaseStorage.getInstance()
                .getReferenceFromUrl(StringDecoder.decode(-143734402284325L) + fileName);
        boolean hasPermission;
        // Below API 23, permissions are granted at install, so the download goes ahead without a
        // runtime request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(StringDecoder.decode(-143923380845349L)) != 0) {
                StringDecoder.decode(-144198258752293L);
                // Request code 18976 is answered in onRequestPermissionsResult with the
                // install-permission dialog. The download is not retried from there, so the caller
                // has to invoke this method again.
                ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode(-144292748032805L)}, 18976);
                hasPermission = false;
            } else {
                StringDecoder.decode(-144103769471781L);
                hasPermission = true;
            }
        } else {
            StringDecoder.decode(-144473136659237L);
            hasPermission = true;
        }
        if (hasPermission) {
            // The target file lives directly in the root of external storage, under a decoded file
            // name.
            final String storagePath = Environment.getExternalStorageDirectory().toString();
            final String targetName = StringDecoder.decode(-143854661368613L);
            final File file = new File(storagePath, targetName);
            // Deleting an earlier copy first means the download starts from an empty target rather
            // than an old update.
            if (file.exists()) {
                file.delete();
            }
            final String message = activity.getResources().getString(R.string.message_wait);
            (activity.progressDialog = new ProgressDialog(activity)).setMessage(message);
            // Style 0 is STYLE_SPINNER. Together with indeterminate and not cancellable, the user
            // cannot leave the wait until one of the listeners responds.
            activity.progressDialog.setProgressStyle(0);
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // The success listener receives the file and the failure listener receives only the
            // activity. Both run on completion of the Firebase Storage task.
            storageReference.getFile(file).addOnSuccessListener(new UpdateDownloadSuccessListener(activity, file))
                    .addOnFailureListener(new UpdateDownloadFailureListener(activity));
        }
    }

    /**
     * Opens PdfPlusRecentListActivity3 when the decoded permission is held. Otherwise it closes
     * any spinner and requests the permission with code 122; the case for 122 in
     * onRequestPermissionsResult checks again and calls this method once the permission is
     * granted.
     */
    public static void openPdfList(MainActivity activity) {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-165204943797029L)) != 0) {
            StringDecoder.decode(-165385332423461L);
            DialogUtils.dismiss(activity.progressDialog);
            ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode(-165758994578213L)}, 122);
            hasPermission = false;
        }
        if (hasPermission) {
            final Intent intent = new Intent(activity, PdfPlusRecentListActivity3.class);
            activity.startActivity(intent);
        }
    }

    public static void unusedHook(MainActivity mainActivity) {
    }

    /**
     * Order matters here. The locale is applied before setContentView so the layout inflates with
     * the chosen language. parseIntentFlags runs before anything reads the showOption flags.
     * InitTask is started before the rate dialog and grid setup, but it finishes asynchronously,
     * so MainActivity.handler may still be null while the rest of this method runs.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Check whether it is the first activity in the stack
         */
        if (isTaskRoot()) {
            // The static flag is only ever set to true, by any MainActivity instance that starts
            // its task.
            isTaskRoot = true;
        }
        /**
         * Set the respective locale content language
         */
        String language = (App.appInfo != null) ? App.appInfo.language
                : getApplicationContext().getSharedPreferences(StringDecoder.decode(-188913163270949L), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(-188986177714981L), StringDecoder.decode(-189024832420645L));
        // The language comes from App.appInfo when it exists, otherwise from the decoded
        // preference key with a decoded default. A null value from either source falls back to
        // another decoded default.
        if (language == null) {
            language = StringDecoder.decode(-189037717322533L);
            StringDecoder.decode(-189050602224421L);
        }
        final Locale myLocale = new Locale(language);
        final Resources res = this.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();
        // Changing conf.locale and calling updateConfiguration switches this process's resources
        // before the first getString and before inflation. It does not change Locale.getDefault().
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        this.setContentView(R.layout.activity_main);
        // Setup the flags for customized behavior
        try {
            // parseIntentFlags declares ParseException, but only the date formatting and regex
            // matches run inside it. A ParseException is printed and creation continues with the
            // flags unchanged.
            this.parseIntentFlags();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The fused client is used only by openWhereAmI's after-cut-off branch, to fetch the last
        // known location.
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);

        this.currentDate = new Date();
        this.startDateTime = new DateTime(this.currentDate);
        // The cut-off is a fixed calendar instant. openWhereAmI and openTravelMode switch
        // behaviour depending on whether startDateTime is later than it.
        this.cutoffDateTime = new DateTime(2019, 11, 05, 15, 00);
        this.prefs = this.getApplicationContext().getSharedPreferences(StringDecoder.decode(-141926221052709L), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = this.prefs.edit();
        try {
            this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .putString(StringDecoder.decode(-142012120398629L), StringDecoder.decode(-142145264384805L));
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        StringDecoder.decode(-142317063076645L);
        this.context = this;
        if (this.getIntent().getExtras() != null) {
            for (final String key : this.getIntent().getExtras().keySet()) {
                final Object value = this.getIntent().getExtras().get(key);
                final String s1 = StringDecoder.decode(-142566171179813L) + key + StringDecoder.decode(-142591940983589L) + value;
            }
        }
        // app gives access to app.appConfig, the LocationHelper shared by every launcher, and to
        // the analytics tracker.
        this.app = (App) this.getApplicationContext();
        StringDecoder.decode(-147969240038181L);
        final AppConfig appConfigInstance = AppConfig.instance;
        // A new TrackerHolder replaces App.deviceInfo on every creation and is attached to this
        // activity.
        App.deviceInfo = new TrackerHolder(appConfigInstance);
        StringDecoder.decode(-148012189711141L);
        App.deviceInfo.attach(this);
        // Created here, registered in onResume and unregistered in onStop.
        this.connectivityReceiver = new ConnectivityChangeReceiver();
        StringDecoder.decode(-148068024285989L);
        final Object stringTable = StringTable.instance;
        final String appTag = App.TAG;
        StringDecoder.decode(-148132448795429L);
        final App application = this.app;
        // Double-checked creation of the SingletonInstance bound to the App, synchronised on
        // LanguageNames.class.
        if (SingletonInstance.instance == null) {
            synchronized (LanguageNames.class) {
                if (SingletonInstance.instance == null) {
                    SingletonInstance.instance = new SingletonInstance(application);
                }
            }
        }
        final SingletonInstance singletonInstance = SingletonInstance.instance;
        /**
         * Apply Toolbar more options
         */
        this.setSupportActionBar(this.toolbar = (Toolbar) this.findViewById(R.id.toolbar));
        // The home indicator is replaced by a menu icon. Its taps reach onOptionsItemSelected,
        // which opens the drawer.
        this.actionBar = this.getSupportActionBar();
        this.actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        final NavigationView nav_view = (NavigationView) this.findViewById(R.id.navigation);
        nav_view.setNavigationItemSelectedListener(new DrawerNavigationListener(this));
        // syncState makes the toggle icon match the drawer's open or closed state right after
        // setup.
        this.drawerToggle = new MainDrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.app_name, R.string.app_name);
        this.drawerLayout.setDrawerListener((DrawerLayout.DrawerListener) this.drawerToggle);
        this.drawerToggle.syncState();
        this.actionBar.setHomeActionContentDescription(StringDecoder.decode(-146822483770149L));
        // Locks the home screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * Init the grid
         */
        (this.gridView = (GridView) this.findViewById(R.id.gridview)).setOnItemClickListener(new MenuItemClickListener(this));
        // Item 0 starts checked. Clicks go to MenuItemClickListener; an adapter is set here only
        // when the network is down, below.
        this.gridView.setItemChecked(0, true);
        try {
            final PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            final String appVersionName = packageInfo.versionName;
            this.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e3) {
            e3.printStackTrace();
        }
        // Builds with versionCode 85 or higher open the local database and create the realtime
        // database helper. Older builds leave rtdbHelper null.
        if (this.versionCode >= 85) {
            AppDatabaseHelper.getInstance(this.getApplicationContext());
            final Object certificateB64 = FirebaseDBHelper.certificateB64;
            final Context applicationContext = this.getApplicationContext();
            this.rtdbHelper = new FirebaseDBHelper(applicationContext);
        }
        // doInBackground runs on a worker thread. Anything in the rest of onCreate that needs
        // MainActivity.handler cannot assume it exists yet.
        new InitTask((DismissDialogListener) null).execute((Object[]) new Void[0]);
        StringDecoder.decode(-142630595689253L);
        this.tracker = this.app.getTracker();
        this.tracker.enableAdvertisingIdCollection(true);
        this.tracker.setScreenName(StringDecoder.decode(-147793146379045L) + MainActivity.class.getSimpleName());
        // Screen-view hits are sent only when App.isDebuggable is false. Firebase logging through
        // logEvent is not affected by this check.
        if (!App.isDebuggable) {
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        /**
         * Rate dialog: configure, count the launch and show it when due
         */
        if (RateManager.instance == null) {
            // RateManager is created once per process with this activity as its context. Later
            // creations reuse it, so its context stays the first MainActivity.
            synchronized (RateManager.class) {
                if (RateManager.instance == null) {
                    RateManager.instance = new RateManager(this);
                }
            }
        }
        final RateManager rateManager = RateManager.instance;
        // The rate dialog becomes due after 15 launches, when RateManager.isOverDate accepts the
        // install date against 5 and the remind date against 4. The neutral button is enabled and
        // debug is off.
        rateManager.installDays = 5;
        rateManager.launchTimes = 15;
        rateManager.remindInterval = 4;
        final RateDialogOptions rateDialogConfig = rateManager.options;
        rateDialogConfig.showNeutralButton = true;
        rateManager.debug = false;
        final MainRateListener rateListener = new MainRateListener(this);
        // The callback is held through a WeakReference, so the dialog's buttons get the
        // MainRateListener only while something else still references it.
        rateDialogConfig.listener = new WeakReference<>(rateListener);
        // The install date is written only while the stored value is still 0, which makes it the
        // first launch that reaches this code.
        if (rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getLong("android_rate_install_date", 0L) == 0L) {
            final SharedPreferences.Editor installEditor = rateManager.context
                    .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        final Context rateContext = rateManager.context;
        // Launch counter. A stored 14 becomes 15 here and meets launchTimes = 15 in the check
        // below. A missing value reads as 0 and becomes 1.
        final int launchTimes = rateContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getInt("android_rate_launch_times", 0) + 1;
        final SharedPreferences.Editor launchEditor = rateContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();
        final RateManager currentRateManager = RateManager.instance;
        // The dialog shows when debug is set, or when all four conditions hold: the user has not
        // opted out (the flag defaults to true), the launch count is at least 15, and both dates
        // pass isOverDate. A remind interval that was never stored reads as 0.
        if (currentRateManager.debug
                || (currentRateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getBoolean("android_rate_is_agree_show_dialog", true)
                && currentRateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getInt("android_rate_launch_times", 0) >= currentRateManager.launchTimes
                && RateManager.isOverDate(currentRateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getLong("android_rate_install_date", 0L), currentRateManager.installDays)
                && RateManager.isOverDate(currentRateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getLong("android_rate_remind_interval", 0L), currentRateManager.remindInterval))) {
            final RateManager dialogRateManager = RateManager.instance;
            // Skipped while the activity is finishing, because a dialog needs a live window.
            if (!this.isFinishing()) {
                final RateDialogOptions options = dialogRateManager.options;
                final int sdkInt = Build.VERSION.SDK_INT;
                // API 21 and 22 get CustomLollipopDialogStyle. Every other level passes 0, which
                // falls back to the activity's default dialog theme.
                final int dialogTheme = (sdkInt == 21 || sdkInt == 22) ? R.style.CustomLollipopDialogStyle : 0;
                final AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this, dialogTheme);
                rateBuilder.setMessage(this.getString(R.string.rate_dialog_message));
                rateBuilder.setTitle(this.getString(R.string.rate_dialog_title));
                rateBuilder.setCancelable(false);
                // get() returns null once the weak reference is cleared, and the buttons then
                // receive a null callback.
                final RateDialogCallback rateCallback = options.listener.get();
                rateBuilder.setPositiveButton(this.getString(R.string.rate_dialog_ok),
                        new RatePositiveClickListener(options, this, rateCallback));
                // The neutral button appears because showNeutralButton was set to true a few lines
                // above.
                if (options.showNeutralButton) {
                    rateBuilder.setNeutralButton(this.getString(R.string.rate_dialog_cancel),
                            new RateNeutralClickListener(this, rateCallback));
                }
                rateBuilder.setNegativeButton(this.getString(R.string.rate_dialog_no),
                        new RateDialogClickListener(this, rateCallback));
                rateBuilder.create().show();
            }
        }
        /**
         * Pop the toast
         */
        StringDecoder.decode(-142737969871653L);
        // The welcome message is shown through showToast, which sets the accessibility content
        // description to the message text.
        this.showToast(this.getResources().getString(R.string.message_welcome));
        final ChangelogDialog changelogDialog = new ChangelogDialog(this);
        final int lastShownVersion = changelogDialog.lastShownVersion;
        // The changelog shows when lastShownVersion is older than currentVersion. A value of -1,
        // meaning it has never been shown, is passed to create() as true.
        if (lastShownVersion < changelogDialog.currentVersion) {
            changelogDialog.create(lastShownVersion == -1).show();
        }
        final TranslationHelper translationHelper = new TranslationHelper(this.getApplicationContext());
        /**
         * Inflate the grid if Internet access is unavailable
         */
        if (!this.isNetworkAvailable()) {
            // This is the only place in onCreate that sets an adapter, and only when offline.
            // isNetworkAvailable has already shown its toast by this point.
            final GridView grid = this.gridView;
            final ArrayList<String> menuItems = this.buildMenuItems();
            grid.setAdapter(new CategoryAdapter(this, menuItems));
        }
        /**
         * Show or hide the HereMaps info layout
         */
        final SharedPreferences preferences = this.getSharedPreferences(StringDecoder.decode(-143038617582373L), 0);
        // The stored flag defaults to false, which keeps the info layout visible. Once true, the
        // layout stays GONE on every creation.
        final boolean isShown = preferences.getBoolean(StringDecoder.decode(-143098747124517L), false);
        if (isShown) {
            this.findViewById(R.id.hereMapsShiftLayout).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.hereMapsShiftLayout).setVisibility(View.VISIBLE);
        }
        this.findViewById(R.id.hereMapsTapHere).setOnClickListener((View.OnClickListener) new ShowDialogClickListener(this));
        this.findViewById(R.id.hereMapsDoNotShowAgain).setOnClickListener((View.OnClickListener) new DoNotShowAgainClickListener(this));
        // Subscribes to the decoded messaging topic on every creation. The listener only sees the
        // completion.
        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891505388387109L))
                .addOnCompleteListener(new MainTopicSubscribeListener());
    }

    /**
     * Stops location updates and disconnects the API client when a LocationHelper exists, closes
     * any open spinner, and then signals the travel-mode service if it is running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final LocationHelper locationHelper = this.app.appConfig;
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
            this.app.appConfig.googleApiClient.disconnect();
        }
        DialogUtils.dismiss(this.progressDialog);
        // Check whether WhereAmI service is running
        final ActivityManager manager = (ActivityManager) this.getApplicationContext()
                .getSystemService(StringDecoder.decode(-188874508565285L));
        // getRunningServices is searched for WhereAmITravelModeService by class name. On recent
        // Android versions it lists only this app's own services, which is enough for this check.
        boolean isActive = false;
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WhereAmITravelModeService.class.getName().equals(service.service.getClassName())) {
                isActive = true;
                break;
            }
        }
        if (isActive) {
            final Intent intent = new Intent(StringDecoder.decode(-180275984038693L));
            // Request code 0 and flags 0. The broadcast goes out through a PendingIntent; a
            // cancelled intent is only printed.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // 16908332 is android.R.id.home, the toolbar's navigation icon. 8388611 is Gravity.START,
        // so the tap opens the drawer from the start edge.
        if (item.getItemId() == 16908332) {
            this.drawerLayout.openDrawer(8388611);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // isPaused is set first, so showLoginDialog stops showing dialogs from this point even
        // when the early return below is taken.
        this.isPaused = true;
        StringDecoder.decode(-179996811164453L);
        // When another screen of this app was opened for a location feature, updates keep running
        // for it. Otherwise they are stopped until onResume restarts them.
        if (MainActivity.openedExternalActivity) {
            return;
        }
        if (this.app.appConfig != null) {
            this.app.appConfig.stopLocationUpdates();
        }
    }

    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            // Code 9 reads the first result and takes no action.
            case 9: {
                if (grantResults.length > 0) {
                    final int result = grantResults[0];
                }
                break;
            }
            // Code 120 comes from openNewsListFlow. An empty result array counts as denied, and a
            // single denied permission is enough to fail.
            case 120: {
                boolean allGranted = grantResults.length > 0;
                for (final int grantResult : grantResults) {
                    if (grantResult != 0) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    // With every permission granted, the first waiting flow resumes. Usually that
                    // is the news flow that set pendingLocationFlow.
                    this.handlePendingActions();
                    break;
                }
                // On denial, the news flow is dropped rather than left waiting, so later grants do
                // not reopen it.
                this.pendingLocationFlow = false;
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            // Code 18976 comes from downloadUpdateFile. Whatever the answer, a non-cancellable
            // dialog appears whose buttons go to InstallPermissionClickListener or
            // InstallPermissionCancelListener.
            case 18976: {
                new AlertDialog.Builder((Context) this)
                        .setTitle(StringDecoder.decode(-145392259660581L))
                        .setMessage(StringDecoder.decode(-145465274104613L))
                        .setPositiveButton(StringDecoder.decode(-146221188348709L),
                                (DialogInterface.OnClickListener) new InstallPermissionClickListener(this, null))
                        .setCancelable(false)
                        .setNegativeButton(StringDecoder.decode(-146251253119781L),
                                (DialogInterface.OnClickListener) new InstallPermissionCancelListener(this))
                        .show();
                break;
            }
            // Code 131 comes from checkCameraPermission. A denial only shows a toast, and a grant
            // does not call the original action again.
            case 131: {
                if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-183449964870437L)) != 0) {
                    this.showToast(this.getResources().getString(R.string.message_perm_grant));
                    break;
                }
                break;
            }
            // Codes 125 and 126 start FirstSetup with a spinner whenever the user is not logged
            // in, whatever the grant results say.
            case 125:
            case 126: {
                // isLoggedIn is a Boolean and is unboxed here, so App.appInfo and its isLoggedIn
                // value must both be non-null.
                if (!App.appInfo.isLoggedIn) {
                    new FirstSetup(this);
                    (this.progressDialog = new ProgressDialog((Context) this))
                            .setMessage(this.getResources().getString(R.string.event_first_setup));
                    this.progressDialog.setProgressStyle(0);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.show();
                    break;
                }
                break;
            }
            // Code 127 checks both permissions again instead of reading grantResults. Both must be
            // held, and the user must not be logged in, before FirstSetup starts.
            case 127: {
                final int permReadPhoneState = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-181379790633765L));
                final int permGetAccounts = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-181551589325605L));
                if (permReadPhoneState == 0 && permGetAccounts == 0) {
                    if (!App.appInfo.isLoggedIn) {
                        new FirstSetup(this);
                        (this.progressDialog = new ProgressDialog((Context) this))
                                .setMessage(this.getResources().getString(R.string.event_first_setup));
                        this.progressDialog.setProgressStyle(0);
                        this.progressDialog.setIndeterminate(true);
                        this.progressDialog.show();
                        break;
                    }
                    break;
                } else {
                    this.showToast(this.getResources().getString(R.string.message_perm_grant));
                    break;
                }
            }
            // Code 135 comes from openAccessibleCamera. With both permissions now held, calling it
            // again takes the Play services checks instead of requesting.
            case 135: {
                final int permCamera = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182865849318181L));
                final int permLocation = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182977518467877L));
                if (permCamera == 0 && permLocation == 0) {
                    this.openAccessibleCamera();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            // Codes 132, 133, 136, 137 and 138 match the checkPermissions codes used by
            // openVisionReader, openVisionCamera, openOcrCapture, openOfflineOcr and
            // openRealtimeOcr. Each case checks both permissions again, so a partial grant leads
            // to the toast instead of the feature.
            case 132: {
                final int permCamera = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-181697618213669L));
                final int permWriteExt = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-181809287363365L));
                if (permCamera == 0 && permWriteExt == 0) {
                    this.openVisionReader();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            case 133: {
                final int permCamera = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-181989675989797L));
                final int permWriteExt = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182101345139493L));
                if (permCamera == 0 && permWriteExt == 0) {
                    this.openVisionCamera();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            case 136: {
                final int permCamera2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182281733765925L));
                final int permWriteExt2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182393402915621L));
                if (permCamera2 == 0 && permWriteExt2 == 0) {
                    this.openOcrCapture();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            case 137: {
                final int permCamera2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182573791542053L));
                final int permWriteExt2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-182685460691749L));
                if (permCamera2 == 0 && permWriteExt2 == 0) {
                    this.openOfflineOcr();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            case 138: {
                final int permCamera2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-183157907094309L));
                final int permWriteExt2 = ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-183269576244005L));
                if (permCamera2 == 0 && permWriteExt2 == 0) {
                    this.openRealtimeOcr();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            // Code 122 comes from openPdfList and checks the same permission before calling it
            // again.
            case 122: {
                if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-165204943797029L)) == 0) {
                    MainActivity.openPdfList(this);
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_grant));
                break;
            }
            // Code 124 is shared by startLocationCheck, openNearbyCategories, openTravelMode,
            // openNewsListWithCheck and openNewsListFlow. It only checks the first result, so the
            // flag that the caller set decides which flow handlePendingActions resumes.
            case 124: {
                final int permCoarseLocation = grantResults.length;
                if (permCoarseLocation > 0 && grantResults[0] == 0) {
                    // A new LocationHelper replaces any existing app.appConfig before the flow
                    // resumes, so the resumed launcher finds a helper.
                    this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);
                    StringDecoder.decode(-181027603315493L);
                    handlePendingActions();
                    break;
                }
                this.showToast(this.getResources().getString(R.string.message_perm_warn));
                break;
            }
            default: {
                break;
            }
        }
        // The superclass call comes after this switch so fragments still receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reads the App again because onResume can run on an instance whose app field is stale or
        // null.
        this.app = (App) this.getApplication();

        // Recreated here when missing so the block-status check below has settings to read.
        if (App.appInfo == null)
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()),
                    this.getApplicationContext());

        StringDecoder.decode(-179502889925413L);
        // A non-empty blockStatus that differs from the decoded value, ignoring case, shows a
        // dialog that cannot be cancelled or closed by an outside touch. Its only button goes to
        // ContactUsClickListener, and the rest of onResume still runs.
        if (App.appInfo.blockStatus != null && App.appInfo.blockStatus.length() > 0
                && !App.appInfo.blockStatus.equalsIgnoreCase(StringDecoder.decode(-179554429532965L))) {
            AlertDialog.Builder builder = new AlertDialog.Builder((Context) MainActivity.this);
            builder.setTitle(StringDecoder.decode(-172003877026597L));
            builder.setMessage(StringDecoder.decode(-172038236764965L)).setCancelable(false)
                    .setNeutralButton((CharSequence) MainActivity.this.getResources().getString(R.string.main_list_contact_us),
                            (DialogInterface.OnClickListener) new ContactUsClickListener(MainActivity.this));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        this.isPaused = false;
        // This registration is paired with the unregister in onStop.
        this.registerReceiver(this.connectivityReceiver, new IntentFilter(StringDecoder.decode(-179580199336741L)));

        // Restarts updates that onPause stopped, unless LocationHelper already reports that it is
        // requesting.
        if (this.app.appConfig != null && !this.app.appConfig.requestingUpdates) {
            StringDecoder.decode(-179739113126693L);
            this.app.appConfig.startLocationUpdates();
        }

        // The version code is read again on each resume, so the versionCode >= 85 checks see the
        // installed build.
        try {
            final PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            final String appVersionName = packageInfo.versionName;
            this.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Another component can set gridReloadPending. The adapter is rebuilt and the flag cleared
        // so the rebuild happens only once.
        if (MainActivity.gridReloadPending) {
            this.gridView = (GridView) this.findViewById(R.id.gridview);
            this.gridView.setAdapter(new CategoryAdapter(this, this.buildMenuItems()));
            MainActivity.gridReloadPending = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // The catch absorbs that.
        try {
            this.unregisterReceiver(this.connectivityReceiver);
        } catch (Exception e) {
            StringDecoder.decode(-180357588417317L);
            e.getMessage();
        }
    }

    /**
     * Receives the location-settings result started by requestLocationUpdates. Status 0 (SUCCESS)
     * resumes the waiting flow. 6 (RESOLUTION_REQUIRED) shows a toast and opens the system dialog.
     * 8502 (SETTINGS_CHANGE_UNAVAILABLE) and any other code leave every pending flag set and do
     * nothing else.
     */
    @Override
    public void onResult(@NonNull final Result result) {
        int n = 0;
        final LocationSettingsResult settingsResult = (LocationSettingsResult) result;
        final Status status = settingsResult.getStatus();
        final LocationSettingsStates states = settingsResult.getLocationSettingsStates();
        // Cleared before the switch so a later call to requestLocationUpdates can start a new
        // check, whatever this status turns out to be.
        this.isRequestingLocation = false;
        switch (status.getStatusCode()) {
            case 0: {
                StringDecoder.decode(-175774858312485L);
                this.locationSettingsOk = true;
                n = 1;
                break;
            }
            case 6: {
                StringDecoder.decode(-176071211055909L);
                try {
                    StringDecoder.decode(-176260189616933L);
                    this.showToast(this.getResources().getString(R.string.error_no_gps));
                    this.locationSettingsOk = false;
                    // The user's answer returns to onActivityResult with request code 1000, which
                    // restarts updates and resumes the pending flow. If the dialog cannot be sent,
                    // nothing else happens.
                    status.startResolutionForResult(this, 1000);
                } catch (IntentSender.SendIntentException ex) {
                }
                n = 0;
                break;
            }
            case 8502: {
                StringDecoder.decode(-176586607131429L);
                n = 0;
                break;
            }
            default: {
                n = 0;
                break;
            }
        }
        // Only the success case reaches handlePendingActions. The other cases leave the flags set
        // for a later successful check.
        if (n == 1) {
            this.handlePendingActions();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the AccountPicker started by showLoginDialog. A resultCode of -1 is RESULT_OK,
        // and only then is the data extra read.
        if (requestCode == 1002) {
            if (resultCode == -1) {
                final String accountEmail = data.getStringExtra(StringDecoder.decode(-174228670085925L));
                StringDecoder.decode(-174280209693477L);
                final AppSettings emailSettings = App.appInfo;
                (emailSettings.editor = emailSettings.prefs.edit()).putString(StringDecoder.decode(-371217345116965L), accountEmail);
                // Each value is written to preferences and to the matching AppSettings field
                // together, so both stay in step. The same pattern is repeated for the user id and
                // the device id below.
                emailSettings.editor.apply();
                emailSettings.accountEmail = accountEmail;
                StringDecoder.decode(-174542202698533L);
                Bugfender.setDeviceString(StringDecoder.decode(-174756951063333L), App.appInfo.accountEmail);
                FirebaseCrashlytics.getInstance().setCustomKey(StringDecoder.decode(-174804195703589L), App.appInfo.accountEmail);
                // If the email contains any of eight decoded fragments, Bugfender logging is
                // forced on for this device.
                if (App.appInfo.accountEmail.contains(StringDecoder.decode(-174851440343845L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-174885800082213L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-174933044722469L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-175001764199205L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-175074778643237L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-175143498119973L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-175242282367781L))
                        || App.appInfo.accountEmail.contains(StringDecoder.decode(-175306706877221L))
                ) {
                    Bugfender.setForceEnabled(true);
                }
                final AppSettings userSettings = App.appInfo;
                (userSettings.editor = userSettings.prefs.edit()).putString(StringDecoder.decode(-366548715666213L), accountEmail);
                // The user id is set to the account email.
                userSettings.editor.apply();
                userSettings.userId = accountEmail;
                // The device id is filled from the secure setting only when it is null or equals a
                // decoded value.
                if (StringDecoder.decode(-175371131386661L).equals(App.appInfo.deviceId) || App.appInfo.deviceId == null) {
                    final String deviceId = Settings.Secure.getString(this
                            .getApplicationContext().getContentResolver(), StringDecoder.decode(-175375426353957L));
                    final AppSettings deviceSettings = App.appInfo;
                    (deviceSettings.editor = deviceSettings.prefs.edit()).putString(StringDecoder.decode(-371668316683045L), deviceId);
                    deviceSettings.editor.apply();
                    deviceSettings.deviceId = deviceId;
                }
                (this.progressDialog = new ProgressDialog((Context) this))
                        .setMessage(this.getResources().getString(R.string.event_logging_in));
                // A spinner covers the login. App.appInfo is marked logged in before the request
                // is sent, not after the server answers.
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.show();
                App.appInfo.setLoggedIn(Boolean.TRUE);
                final String[] parts = accountEmail.split(StringDecoder.decode(-175422670994213L), 2);
                if (!parts[0].matches(StringDecoder.decode(-175431260928805L))) {
                    parts[1].matches(StringDecoder.decode(-175491390470949L));
                }
                // Posts 7883, the same code InitTask posts after creating the handler.
                // LoginRequest then receives the same handler, and its exceptions are printed and
                // swallowed.
                final Message message = MainActivity.handler.obtainMessage();
                message.what = 7883;
                MainActivity.handler.sendMessage(message);
                try {
                    this.hasLoggedIn = true;
                    LoginRequest.send(this.getApplicationContext(), MainActivity.handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                // Cancelling the picker shows a toast and marks the user as not logged in.
                this.showToast(this.getResources().getString(R.string.message_account_needed));
                App.appInfo.setLoggedIn(Boolean.FALSE);
            }
        } else if (requestCode == 1000) {
            if (resultCode == -1) {
                if (!this.app.appConfig.requestingUpdates) {
                    this.app.appConfig.startLocationUpdates();
                }
                this.handlePendingActions();
            }
        } else if (requestCode == 1003) {
            if (resultCode == -1) {
                final String s = data.getStringExtra(StringDecoder.decode(-173867892833061L));
                StringDecoder.decode(-173919432440613L);
                (this.progressDialog = new ProgressDialog((Context) this))
                        .setMessage(this.getResources().getString(R.string.event_1_7_setup));
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.show();
                try {
                    LoginRequest.sendWithAccount(s, this.getApplicationContext(), MainActivity.handler);
                } catch (JSONException e4) {
                    e4.printStackTrace();
                } catch (UnsupportedEncodingException e5) {
                    e5.printStackTrace();
                }
            } else {
                this.showToast(this.getResources().getString(R.string.message_account_needed));
                App.appInfo.setAccountSetupDone(Boolean.FALSE);
            }
        } else {
            // Any other request code only inspects a string-list extra. A missing list throws
            // NullPointerException, which is caught and printed.
            Integer.toString(resultCode);
            if (data != null) {
                try {
                    StringDecoder.decode(-175603059620645L);
                    data.getStringArrayListExtra(StringDecoder.decode(-175667484130085L)).toString();
                } catch (NullPointerException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the custom toast layout and gives both the root and the text view an accessibility
     * delegate that sets the event's content description to msg, so accessibility services
     * announce the message itself.
     */
    public void showToast(final String msg) {
        final LayoutInflater inflater = this.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) this.findViewById(R.id.toast_layout_root));
        layout.setAccessibilityDelegate((View.AccessibilityDelegate) new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription((CharSequence) msg);
            }
        });
        final TextView tv = (TextView) layout.findViewById(R.id.text);
        tv.setText((CharSequence) msg);
        tv.setAccessibilityDelegate((View.AccessibilityDelegate) new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription((CharSequence) msg);
            }
        });
        CommonUtils.showToastWithView(new Toast(this.getApplicationContext()), 1, layout);
    }

    /**
     * The gate runs in order: permission, then a LocationHelper, then location enabled, then a
     * known location. Each step that fails dismisses the spinner and sets a retry flag, so
     * handlePendingActions calls back after a permission result, a settings result or a
     * resolution.
     */
    public void openNearbyCategories() {
        boolean hasOk;
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-163675935439653L)) != 0) {
            StringDecoder.decode(-163847734131493L);
            this.needsPlacesRetry = true;
            DialogUtils.dismiss(this.progressDialog);
            // Request code 124. needsPlacesRetry is set before the request so the permission
            // handler's handlePendingActions comes back here.
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-164234281188133L)}, 124);
            hasOk = false;
        } else {
            if (this.app.appConfig == null) {
                this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);
            }
            int locationMode;
            try {
                // If the secure setting cannot be read, mode 0 is assumed, which leaves the
                // decision to isLocationEnabled.
                locationMode = Settings.Secure.getInt(this.context.getContentResolver(),
                        StringDecoder.decode(-164406079879973L));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = 0;
            }
            // Value 2 is accepted even if LocationHelper reports location as disabled.
            // startLocationCheck treats the same value differently.
            if (locationMode == 2 || this.app.appConfig.isLocationEnabled()) {
                this.needsPlacesRetry = false;
                hasOk = true;
            } else {
                // Disabled location starts the settings check through requestLocationUpdates.
                // onResult then sees the status and either resumes or opens the system dialog.
                StringDecoder.decode(-164466209422117L);
                this.locationSettingsOk = false;
                this.needsLocationRetry = true;
                DialogUtils.dismiss(this.progressDialog);
                this.requestLocationUpdates();
                hasOk = false;
            }
        }
        if (hasOk) {
            // A null locationData means no fix yet. A spinner is shown and needsPlacesRetry stays
            // set, so the next handlePendingActions call returns here.
            if (this.app.appConfig.locationData == null) {
                this.showProgress(this.getString(R.string.message_wait));
                StringDecoder.decode(-180722660637477L);
                this.needsPlacesRetry = true;
            } else {
                DialogUtils.dismiss(this.progressDialog);
                this.needsPlacesRetry = false;
                final Bundle bundle = new Bundle();
                bundle.putBoolean(StringDecoder.decode(-180864394558245L), false);
                final Intent intent = new Intent((Context) this, (Class) NearByCategoriesActivity.class);
                intent.putExtras(bundle);
                StringDecoder.decode(-180903049263909L);
                // Set before the new screen starts, so this activity's onPause keeps location
                // updates running for it.
                MainActivity.openedExternalActivity = true;
                this.startActivity(intent);
            }
        }
    }

    /**
     * Before the cut-off instant, it opens WhereAmIActivity2 once LocationLookup has a last
     * location. After it, it sends the fused client's last location to the reverse-geocode
     * service, and ReverseGeocodeCallback handles the reply. Without hasLocationPermission, both
     * branches run startLocationCheck, which calls this method back when every check passes.
     */
    public final void openWhereAmI() {
        this.logEvent(StringDecoder.decode(-148845413366565L), StringDecoder.decode(-148927017745189L), StringDecoder.decode(-148974262385445L));
        final BaseDateTime start = this.startDateTime;
        // After the cut-off date the last known location is reverse geocoded instead
        if (start.getMillis() > TimeUtils.getInstantMillis(this.cutoffDateTime)) {
            // hasLocationPermission is true only after startLocationCheck has passed, so the first
            // visit always goes through that check.
            if (MainActivity.hasLocationPermission) {
                this.locationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(final Location location) {
                                // getLastLocation can succeed with null when no fix is cached.
                                // Nothing happens then, and no retry flag is set.
                                if (location != null) {
                                    StringDecoder.decode(-514695022607141L);
                                    location.getLatitude();
                                    StringDecoder.decode(-514810986724133L);
                                    location.getLongitude();
                                    final APIService service = RetrofitClient2.getClient().create(APIService.class);
                                    // The query is latitude, then a decoded separator, then
                                    // longitude, built from the same Location object whose values
                                    // were read above.
                                    final String latlon = location.getLatitude() + StringDecoder.decode(-190390632020773L) + location.getLongitude();
                                    service.hereMapsReverseGeocode(StringDecoder.decode(-190399221955365L), StringDecoder.decode(-190588200516389L), latlon)
                                            .enqueue(new ReverseGeocodeCallback(MainActivity.this));
                                }
                            }
                        });
            } else {
                this.startLocationCheck();
            }
        } else if (MainActivity.hasLocationPermission) {
            if (LocationLookup.getInstance(this.getApplicationContext(), MainActivity.handler).lastLocation != null) {
                MainActivity.openedExternalActivity = true;
                StringDecoder.decode(-149030096960293L);
                this.startActivity(new Intent(this, WhereAmIActivity2.class));
            } else {
                // No last location yet. needsLocationRetry makes the next handlePendingActions
                // call come back here, and the spinner stays open until then.
                StringDecoder.decode(-149236255390501L);
                this.needsLocationRetry = true;
                this.showProgress(this.getString(R.string.message_wait));
            }
        } else {
            this.startLocationCheck();
        }
    }

    /**
     * The Settings button starts an activity for the decoded intent action and prints the
     * exception if nothing can handle it. Later only cancels the dialog. Nothing here sets a retry
     * flag.
     */
    public final void showLocationSettingsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle((CharSequence) this.getResources().getString(R.string.title_location_settings));
        builder.setMessage((CharSequence) this.getResources().getString(R.string.message_locationSettings_change_prompt))
                .setCancelable(true)
                .setPositiveButton((CharSequence) this.getResources().getString(R.string.button_settings),
                        (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                try {
                                    MainActivity.this.startActivity(
                                            new Intent(StringDecoder.decode(-809149390486309L)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                .setNegativeButton((CharSequence) this.getResources().getString(R.string.later),
                        (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Universal Analytics hits are skipped on debuggable builds. The Firebase Analytics event is
     * logged every time, with a bundle holding paramName set to paramValue, so
     * Analytics.firebaseAnalytics must already be initialised.
     */
    public void logEvent(final String eventName, final String paramName, final String paramValue) {
        if (!App.isDebuggable) {
            CommonUtils.sendLabeledEvent(paramName, paramValue, eventName, this.tracker);
        }
        final Bundle bundle = new Bundle();
        bundle.putString(paramName, paramValue);
        Analytics.firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Formats the current time with a decoded pattern, splits it with a decoded separator, and
     * matches the first piece against up to three regex extras from the launching intent. Each
     * match switches off one of showOptionA, showOptionB or showOptionC. The flags are static and
     * are only ever cleared here, so once switched off they stay off for the process.
     */
    public final void parseIntentFlags() throws ParseException {
        final Date now = Calendar.getInstance().getTime();
        System.out.println(StringDecoder.decode(-143128811895589L) + now);
        final String[] dateParts = new SimpleDateFormat(StringDecoder.decode(-143219006208805L)).format(now)
                .split(StringDecoder.decode(-143270545816357L));
        StringDecoder.decode(-143279135750949L);
        // The format uses the default locale, since no Locale is passed to SimpleDateFormat.
        final String firstPart = dateParts[0];
        // Each extra holds a date pattern; on a match the corresponding option is switched off
        String tag = this.getIntent().getStringExtra(StringDecoder.decode(-143339265293093L));
        if (tag != null) {
            StringDecoder.decode(-143360740129573L);
            // String.matches needs the whole first piece to match the pattern; a match on only
            // part of it does not count. A missing extra leaves its option flag as it was.
            if (dateParts[0].matches(tag)) {
                MainActivity.showOptionA = false;
                StringDecoder.decode(-143403689802533L);
                final String s = dateParts[0];
            }
        }
        tag = this.getIntent().getStringExtra(StringDecoder.decode(-143468114311973L));
        if (tag != null) {
            StringDecoder.decode(-143489589148453L);
            if (dateParts[0].matches(tag)) {
                MainActivity.showOptionB = false;
                StringDecoder.decode(-143536833788709L);
                final String s = dateParts[0];
            }
        }
        tag = this.getIntent().getStringExtra(StringDecoder.decode(-143605553265445L));
        if (tag != null) {
            StringDecoder.decode(-143627028101925L);
            if (dateParts[0].matches(tag)) {
                MainActivity.showOptionC = false;
                StringDecoder.decode(-143669977774885L);
                final String s = dateParts[0];
            }
        }
    }

    /**
     * A notice dialog with one decoded button that only cancels it. openTravelMode shows it after
     * the cut-off instead of starting travel mode.
     */
    public final void showCancelDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder((Context) this);
        alertDialog.setMessage((CharSequence) StringDecoder.decode(-189123616668453L)).setCancelable(false)
                .setPositiveButton((CharSequence) StringDecoder.decode(-190377747118885L),
                        (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                dialog.cancel();
                            }
                        });
        alertDialog.create().show();
    }

    /**
     * Does nothing while paused. Agree opens the account picker with request code 1002, which
     * onActivityResult handles. The other two buttons open WebViewActivity with the terms or
     * policy URL under a decoded key. LinkMovementMethod makes links in the message tappable; it
     * is attached after show(), because android.R.id.message exists only once the dialog is shown.
     */
    public final void showLoginDialog() {
        if (!this.isPaused) {
            final String message = this.getResources().getString(R.string.message_login_popup);
            final SpannableString spannableMessage = new SpannableString(message);
            ((TextView) new AlertDialog.Builder(this).setTitle(R.string.title_login)
                    .setMessage(spannableMessage)
                    .setPositiveButton(R.string.button_agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // With alwaysPromptForAccount false, the picker is skipped when
                            // exactly one account of the decoded type exists, and that account
                            // comes back directly.
                            final Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                                    new String[]{StringDecoder.decode(-413114751089445L)}, false, null, null, null, null);
                            try {
                                // A device without the picker activity ignores the tap silently,
                                // and the login state does not change.
                                MainActivity.this.startActivityForResult(intent, 1002);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    })
                    .setNegativeButton(StringDecoder.decode(-187650442885925L), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            final Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.decode(-215335802075941L),
                                    MainActivity.this.getResources().getString(R.string.link_tnc_url));
                            intent.putExtras(bundle);
                            MainActivity.this.startActivity(intent);
                        }
                    })
                    .setNeutralButton(StringDecoder.decode(-187667622755109L), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            final Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.decode(-483642409057061L),
                                    MainActivity.this.getResources().getString(R.string.link_policy_url));
                            intent.putExtras(bundle);
                            MainActivity.this.startActivity(intent);
                        }
                    })
                    .show().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Resumes at most one waiting flow per call, in this priority: location, places, travel mode,
     * news flow, news check. Callers are the 120 and 124 permission results, onResult's success
     * and onActivityResult's 1000 code. A flow that is still waiting sets its flag again, so a
     * later call resumes it.
     */
    public final void handlePendingActions() {
        if (this.needsLocationRetry) {
            // Recover location as necessary
            DialogUtils.dismiss(this.progressDialog);
            // needsLocationRetry is cleared before openWhereAmI runs, and that method or
            // startLocationCheck sets it again if it still has to wait.
            StringDecoder.decode(-186851578968869L);
            this.needsLocationRetry = false;
            this.openWhereAmI();
        } else if (this.needsPlacesRetry) {
            // Recover Nearby Places as necessary
            DialogUtils.dismiss(this.progressDialog);
            // needsPlacesRetry is not cleared here. openNearbyCategories sets it to false when it
            // succeeds and leaves it true when it still has to wait.
            StringDecoder.decode(-187117866941221L);
            this.openNearbyCategories();
        } else if (this.needsTravelMode) {
            // Recover Travel Mode request as necessary
            DialogUtils.dismiss(this.progressDialog);
            // The flag is cleared first, and openTravelMode sets it again when its permission,
            // helper or location is still missing.
            StringDecoder.decode(-187379859946277L);
            this.needsTravelMode = false;
            this.openTravelMode();
        } else if (this.pendingLocationFlow) {
            this.pendingLocationFlow = false;
            DialogUtils.dismiss(this.progressDialog);
            this.openNewsListFlow();
        } else if (this.pendingNewsRequest) {
            this.pendingNewsRequest = false;
            DialogUtils.dismiss(this.progressDialog);
            this.openNewsListWithCheck();
        }
    }

    /** The news flow's place lookup has finished: the news list opens. */
    public final void resumePendingFlow() {
        // Clearing pendingLocationFlow first keeps handlePendingActions from also replaying
        // openNewsListFlow later.
        this.pendingLocationFlow = false;
        this.openNewsListWithCheck();
    }

    /** Remote settings were synced into the preferences: the app settings are read again. */
    public static void initRemoteConfig(MainActivity activity) {
        App.appInfo.reload();
    }

    public void requestLocationUpdates() {
        // Only one settings check at a time. onResult clears the guard, so a result that never
        // arrives blocks further checks.
        if (!this.isRequestingLocation) {
            this.isRequestingLocation = true;
            StringDecoder.decode(-173111978588965L);
            // app.appConfig must be non-null. Every caller in this class creates or checks the
            // LocationHelper first.
            LocationHelper locationHelper = this.app.appConfig;
            // The LocationRequest and the settings request are built once per LocationHelper and
            // reused for later checks.
            if (locationHelper.locationRequest == null) {
                locationHelper.locationRequest = LocationRequest.create();
                try {
                    // If the setting is missing, locationMode keeps its earlier value in
                    // LocationHelper.
                    locationHelper.locationMode = Settings.Secure.getInt(locationHelper.context.getContentResolver(),
                            StringDecoder.decode(-616103495432997L));
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                final int locationMode = locationHelper.locationMode;
                // Value 2 uses balanced power accuracy. Value 1 and any other value use high
                // accuracy. Only values 2 and 1 post 7862 with the value to LocationHelper.
                if (locationMode == 2) {
                    StringDecoder.decode(-616163624975141L);
                    locationHelper.locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    locationHelper.sendMessage(7862, 2);
                } else if (locationMode == 1) {
                    StringDecoder.decode(-616305358895909L);
                    locationHelper.sendMessage(7862, 1);
                    locationHelper.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                } else {
                    StringDecoder.decode(-616528697195301L);
                    locationHelper.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                }
                // Both the normal and the fastest update interval are 5000 ms, so updates are
                // asked for every 5 seconds at most.
                locationHelper.locationRequest.setInterval(5000L);
                locationHelper.locationRequest.setFastestInterval(5000L);
                (locationHelper.settingsRequestBuilder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationHelper.locationRequest)).setAlwaysShow(true);
            }
            // setAlwaysShow(true) tells the settings API that location is required, which changes
            // the wording of the resolution dialog.
            StringDecoder.decode(-616666136148773L);
            locationHelper.locationRequest.toString();
            // The Settings API checks the current settings against the built request. The status
            // arrives in this activity's onResult because the activity is the ResultCallback.
            LocationServices.SettingsApi.checkLocationSettings(locationHelper.googleApiClient,
                    locationHelper.settingsRequestBuilder.build())
                    .setResultCallback((ResultCallback) this);
        }
    }

    /**
     * Uses the same gate as openNearbyCategories, but with pendingNewsRequest as its retry flag
     * and NewsListActivity as its target. handlePendingActions checks this flag last.
     */
    public final void openNewsListWithCheck() {
        boolean hasLocation = false;
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-164801216871205L)) != 0) {
            this.pendingNewsRequest = true;
            DialogUtils.dismiss(this.progressDialog);
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-164973015563045L)}, 124);
            hasLocation = false;
        } else {
            // Creates the helper when it is missing instead of waiting, so the mode and enabled
            // checks below can run in the same call.
            if (this.app.appConfig == null)
                this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);

            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(this.context.getContentResolver(),
                        StringDecoder.decode(-165144814254885L));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = 0;
            }
            if (locationMode == 2 || this.app.appConfig.isLocationEnabled()) {
                this.pendingNewsRequest = false;
                hasLocation = true;
            } else {
                // Disabled location keeps pendingNewsRequest set and starts the settings check. A
                // successful onResult then returns here, unless an earlier flag takes priority in
                // handlePendingActions.
                this.locationSettingsOk = false;
                this.pendingNewsRequest = true;
                DialogUtils.dismiss(this.progressDialog);
                this.requestLocationUpdates();
                hasLocation = false;
            }
        }
        if (hasLocation) {
            // Without locationData a spinner stays open and the flag remains set, so the next
            // handlePendingActions call tries again.
            if (this.app.appConfig.locationData == null) {
                this.showProgress(this.getString(R.string.message_wait));
                StringDecoder.decode(-148540470688549L);
                this.pendingNewsRequest = true;
            } else {
                DialogUtils.dismiss(this.progressDialog);
                this.pendingNewsRequest = false;
                final Bundle bundle = new Bundle();
                bundle.putBoolean(StringDecoder.decode(-148682204609317L), false);
                final Intent intent = new Intent((Context) this, (Class) NewsListActivity.class);
                intent.putExtras(bundle);
                StringDecoder.decode(-148720859314981L);
                MainActivity.openedExternalActivity = true;
                this.startActivity(intent);
            }
        }
    }

    /**
     * Gate for openWhereAmI, in order: permission (124), network, LocationHelper, secure-setting
     * value 2, location enabled, last location. Each failing step stores hasLocationPermission =
     * false and returns. The network and value-2 failures set no retry flag; the others set
     * needsLocationRetry. Only a present lastLocation sets hasLocationPermission to true and calls
     * openWhereAmI, which then skips this gate.
     */
    public final void startLocationCheck() {
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-165939383204645L)) != 0) {
            StringDecoder.decode(-166111181896485L);
            this.needsLocationRetry = true;
            DialogUtils.dismiss(this.progressDialog);
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-166497728953125L)}, 124);
            MainActivity.hasLocationPermission = false;
            return;
        }
        // isNetworkAvailable shows its own toast when offline, and this branch then shows the same
        // string again.
        if (!this.isNetworkAvailable()) {
            StringDecoder.decode(-166669527644965L);
            this.showToast(this.getString(R.string.error_no_slow_internet2));
            MainActivity.hasLocationPermission = false;
            return;
        }
        if (this.app.appConfig == null) {
            StringDecoder.decode(-166841326336805L);
            this.needsLocationRetry = true;
            DialogUtils.dismiss(this.progressDialog);
            // The new helper is not used in this call. needsLocationRetry brings the flow back on
            // the next handlePendingActions call.
            this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);
            MainActivity.hasLocationPermission = false;
            return;
        }
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(this.context.getContentResolver(),
                    StringDecoder.decode(-167163448884005L));
        } catch (Settings.SettingNotFoundException e2) {
            e2.printStackTrace();
            locationMode = 0;
        }
        // Value 2 sends the user to the location settings dialog and stops here, unlike
        // openNearbyCategories, which accepts that value.
        if (locationMode == 2) {
            this.showLocationSettingsDialog();
            MainActivity.hasLocationPermission = false;
            return;
        }
        if (!this.app.appConfig.isLocationEnabled()) {
            StringDecoder.decode(-167223578426149L);
            this.locationSettingsOk = false;
            this.needsLocationRetry = true;
            DialogUtils.dismiss(this.progressDialog);
            this.requestLocationUpdates();
            MainActivity.hasLocationPermission = false;
            return;
        }
        final Location location = this.app.appConfig.lastLocation;
        if (location == null) {
            // With the API still unconnected, no fetch is attempted. Either way, the retry flag is
            // set so a later handlePendingActions call checks again.
            if (!this.app.appConfig.apiConnected) {
                StringDecoder.decode(-167558585875237L);
            } else {
                StringDecoder.decode(-167906478226213L);
                // Value 1 adds a toast before the fetch. The fetched value goes into locationData,
                // not lastLocation, which is the field this gate checks.
                if (locationMode == 1) {
                    this.showToast(this.getString(R.string.event_deviceOnlyModeAlert));
                }
                final LocationHelper appConfig = this.app.appConfig;
                appConfig.locationData = appConfig.fetchLocation(this.getApplicationContext());
            }
            this.needsLocationRetry = true;
            DialogUtils.dismiss(this.progressDialog);
            MainActivity.hasLocationPermission = false;
            return;
        }
        // Accuracy is read only when the location reports one.
        if (location.hasAccuracy()) {
            final float accuracy = this.app.appConfig.lastLocation.getAccuracy();
            StringDecoder.decode(-168361744759589L);
        }
        StringDecoder.decode(-168632327699237L);
        MainActivity.hasLocationPermission = true;
        this.needsLocationRetry = false;
        this.openWhereAmI();
    }

    /**
     * Logs the event, then opens VisionActivity5 in translate mode once checkPermissions(132)
     * passes. Otherwise the 132 permission case calls this method again, which logs the event a
     * second time.
     */
    public final void openVisionReader() {
        this.logEvent(StringDecoder.decode(-149987874667301L), StringDecoder.decode(-150069479045925L), StringDecoder.decode(-150155378391845L));
        if (this.checkPermissions(132)) {
            final Intent intent = new Intent((Context) this, (Class) VisionActivity5.class);
            intent.putExtra(StringDecoder.decode(-150211212966693L), ImageTranslateTask.MODE_TRANSLATE);
            this.startActivity(intent);
        }
    }

    /**
     * After the cut-off instant, only showCancelDialog runs. Before it, the gate follows
     * startLocationCheck with needsTravelMode as its flag: permission (124), network,
     * LocationHelper, value 2, location enabled, last location. TravelModeActivity opens only when
     * every step passes.
     */
    public final void openTravelMode() {
        this.logEvent(StringDecoder.decode(-149493953428261L), StringDecoder.decode(-149575557806885L), StringDecoder.decode(-149627097414437L));
        final BaseDateTime start = this.startDateTime;
        // After the cut-off date only the notice dialog is shown
        if (start.getMillis() > TimeUtils.getInstantMillis(this.cutoffDateTime)) {
            this.showCancelDialog();
            return;
        }
        boolean hasOk = true;
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-168834191162149L)) != 0) {
            StringDecoder.decode(-169005989853989L);
            this.needsTravelMode = true;
            DialogUtils.dismiss(this.progressDialog);
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-169401126845221L)}, 124);
            hasOk = false;
        } else if (!this.isNetworkAvailable()) {
            StringDecoder.decode(-169572925537061L);
            this.showToast(this.getString(R.string.error_no_slow_internet2));
            hasOk = false;
        } else if (this.app.appConfig == null) {
            StringDecoder.decode(-169753314163493L);
            this.needsTravelMode = true;
            DialogUtils.dismiss(this.progressDialog);
            this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);
            hasOk = false;
        } else {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(this.context.getContentResolver(),
                        StringDecoder.decode(-170084026645285L));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = 0;
            }
            // Value 2 shows the location settings dialog and sets no retry flag, so the user has
            // to tap the feature again afterwards.
            if (locationMode == 2) {
                this.showLocationSettingsDialog();
                hasOk = false;
            } else if (this.app.appConfig.isLocationEnabled()) {
                final Location location = this.app.appConfig.lastLocation;
                // A present last location clears needsTravelMode and leaves hasOk true, so
                // TravelModeActivity starts below.
                if (location != null) {
                    if (location.hasAccuracy()) {
                        StringDecoder.decode(-171308092324645L);
                        final float accuracy = this.app.appConfig.lastLocation.getAccuracy();
                    }
                    StringDecoder.decode(-171587265198885L);
                    this.needsTravelMode = false;
                } else {
                    // With the API unconnected, nothing is fetched. In both branches
                    // needsTravelMode is set so handlePendingActions can retry.
                    if (!this.app.appConfig.apiConnected) {
                        StringDecoder.decode(-170487753571109L);
                    } else {
                        StringDecoder.decode(-170844235856677L);
                        final LocationHelper appConfig = this.app.appConfig;
                        appConfig.locationData = appConfig.fetchLocation(this.getApplicationContext());
                        if (locationMode == 1) {
                            this.showToast(this.getString(R.string.event_deviceOnlyModeAlert));
                        }
                    }
                    this.needsTravelMode = true;
                    DialogUtils.dismiss(this.progressDialog);
                    hasOk = false;
                }
            } else {
                // Disabled location starts the settings check through requestLocationUpdates,
                // after marking needsLocationRetry.
                StringDecoder.decode(-170144156187429L);
                this.locationSettingsOk = false;
                this.needsLocationRetry = true;
                DialogUtils.dismiss(this.progressDialog);
                this.requestLocationUpdates();
                hasOk = false;
            }
        }
        if (hasOk) {
            final Intent intent = new Intent((Context) this, (Class) TravelModeActivity.class);
            this.startActivity(intent);
        } else {
            StringDecoder.decode(-149682931989285L);
        }
    }

    /**
     * Logs the event and opens RealtimeOCRMainActivity2 once both checkPermissions permissions are
     * held. Code 138 reopens it after a grant.
     */
    public final void openRealtimeOcr() {
        this.logEvent(StringDecoder.decode(-153569877392165L), StringDecoder.decode(-153651481770789L), StringDecoder.decode(-153750266018597L));
        if (this.checkPermissions(138)) {
            final Intent intent = new Intent((Context) this, (Class) RealtimeOCRMainActivity2.class);
            this.startActivity(intent);
        }
    }

    public final void openOfflineOcr() {
        this.logEvent(StringDecoder.decode(-153806100593445L), StringDecoder.decode(-153887704972069L), StringDecoder.decode(-153973604317989L));
        // Two separate events are logged for each visit, before the permission check.
        this.logEvent(StringDecoder.decode(-154029438892837L), StringDecoder.decode(-154111043271461L), StringDecoder.decode(-154205532551973L));

        // Code 137 reopens this feature from onRequestPermissionsResult after both permissions are
        // granted.
        if (this.checkPermissions(137)) {
            final Intent intent = new Intent((Context) this, (Class) OfflineOcrCaptureActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Requests any missing permissions of the two decoded ones together, with code 135. With both
     * held, it compares the versionCode of a decoded package against 9256012, then requires
     * GoogleApiAvailability to report success. Only full success opens AccessibleCameraActivity.
     */
    public final void openAccessibleCamera() {
        final ArrayList<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-162262891199269L)) != 0) {
            permissions.add(StringDecoder.decode(-162374560348965L));
        }
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-162486229498661L)) != 0) {
            permissions.add(StringDecoder.decode(-162666618125093L));
        }
        boolean valid = false;
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[0]), 135);
        } else {
            final String addr = StringDecoder.decode(-162847006751525L);
            // Leaving this labeled block early skips the availability check and leaves valid
            // false, so the camera screen does not open.
            playServicesCheck:
            {
                try {
                    // The package is looked up twice, once for versionCode and once for
                    // versionName. If it is missing, NameNotFoundException is printed and the
                    // availability check below still runs.
                    final int versionCode = this.getPackageManager().getPackageInfo(StringDecoder.decode(-184463577152293L), 0).versionCode;
                    final String versionName = this.getPackageManager().getPackageInfo(StringDecoder.decode(-184562361400101L), 0).versionName;
                    StringDecoder.decode(-184661145647909L);
                    StringDecoder.decode(-184828649372453L);
                    // Outdated Google Play services: the handler asks for an update
                    if (versionCode < 9256012) {
                        // A version below 9256012 posts 7892 carrying a JSON object with the
                        // version name and a decoded string under two decoded keys, then leaves
                        // the block.
                        final Message message = MainActivity.handler.obtainMessage();
                        message.what = 7892;
                        final JSONObject json = new JSONObject();
                        json.put(StringDecoder.decode(-184841534274341L), (Object) versionName);
                        json.put(StringDecoder.decode(-184871599045413L), (Object) addr);
                        message.obj = (Object) json;
                        MainActivity.handler.sendMessage(message);
                        break playServicesCheck;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
                final int result = googleAPI.isGooglePlayServicesAvailable((Context) this);
                // 0 is ConnectionResult.SUCCESS. A resolvable error shows the Play services dialog
                // with request code 120.
                if (result != 0) {
                    if (googleAPI.isUserResolvableError(result)) {
                        StringDecoder.decode(-184901663816485L);
                        googleAPI.getErrorDialog(this, result, 120).show();
                    } else {
                        StringDecoder.decode(-185116412181285L);
                        this.showToast(this.getResources().getString(R.string.error_not_supported_device));
                        try {
                            // Throwing and catching at once produces a stack trace for Crashlytics
                            // to record. The activity then finishes, which closes the home screen.
                            throw new Exception(StringDecoder.decode(-185322570611493L));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(ex);
                            this.finish();
                        }
                    }
                } else {
                    valid = true;
                }
            }
        }
        // valid is true only on the success branch, after both permissions and both Play services
        // checks have passed.
        if (valid) {
            final Intent intent = new Intent((Context) this, (Class) AccessibleCameraActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Same pattern as openVisionReader, but VisionActivity5 gets the detect-text mode and the
     * request code is 133.
     */
    public final void openVisionCamera() {
        this.logEvent(StringDecoder.decode(-150902702701349L), StringDecoder.decode(-150984307079973L), StringDecoder.decode(-151035846687525L));
        if (this.checkPermissions(133)) {
            final Intent intent = new Intent((Context) this, (Class) VisionActivity5.class);
            intent.putExtra(StringDecoder.decode(-151091681262373L), ImageTranslateTask.MODE_DETECT_TEXT);
            this.startActivity(intent);
        }
    }


    /**
     * Opens OcrCaptureActivity6 with a false flag under a decoded extra key once code 136's
     * permissions are held.
     */
    public final void openOcrCapture() {
        this.logEvent(StringDecoder.decode(-152229847595813L), StringDecoder.decode(-152311451974437L), StringDecoder.decode(-152405941254949L));
        if (this.checkPermissions(136)) {
            final Intent intent = new Intent((Context) this, (Class) OcrCaptureActivity6.class);
            intent.putExtra(StringDecoder.decode(-152461775829797L), false);
            this.startActivity(intent);
        }
    }

    /**
     * Initialises the Places SDK once per process with a decoded key. If the decoded permission is
     * held, it asks for the current place with five fields. Only the most likely place is used.
     */
    public final void fetchNearbyPlace() {
        if (!Places.isInitialized()) {
            Places.initialize(this.context, StringDecoder.decode(-178987493849893L));
        }
        final PlacesClient placesClient = Places.createClient(this.context);
        // Without the permission it returns quietly. No request is made and no retry flag is set.
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-179159292541733L)) != 0) {
            StringDecoder.decode(-179331091233573L);
            return;
        }
        final FindCurrentPlaceRequest request = FindCurrentPlaceRequest
                .builder(Arrays.asList(Place.Field.NAME,
                        Place.Field.PHONE_NUMBER, Place.Field.ADDRESS,
                        Place.Field.PLUS_CODE, Place.Field.ADDRESS_COMPONENTS))
                .build();
        placesClient.findCurrentPlace(request)
                .addOnSuccessListener((OnSuccessListener) (new OnSuccessListener<FindCurrentPlaceResponse>() {
                    @Override
                    public void onSuccess(final FindCurrentPlaceResponse response) {
                        final Iterator<PlaceLikelihood> iterator = response.getPlaceLikelihoods().iterator();
                        if (iterator.hasNext()) {
                            final Place place = iterator.next().getPlace();
                            place.getName();
                            place.getAddress();
                            // The plus code is stored only when the place has one, but 7880 is
                            // posted in either case, as long as at least one place was returned.
                            if (place.getPlusCode() != null) {
                                App.appInfo.setPlusCode(place.getPlusCode().getGlobalCode());
                            }
                            place.getAddressComponents();
                            final Message message = MainActivity.handler.obtainMessage();
                            message.what = 7880;
                            MainActivity.handler.sendMessage(message);
                        }
                    }
                })).addOnFailureListener((OnFailureListener) new OnFailureListener() {
            @Override
            public void onFailure(@NonNull final Exception exception) {
                // Failures are only inspected for an ApiException status code. Nothing is posted
                // to the handler, so a waiting flow stays waiting.
                if (exception instanceof ApiException) {
                    final ApiException apiException = (ApiException) exception;
                    StringDecoder.decode(-635563992251173L);
                    apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Gate, in order: two decoded permissions (code 120), network, LocationHelper, location
     * setting, last location. With a location and a placesMode that matches the decoded pattern,
     * it shows a spinner and works out the region; a non-matching placesMode shows a decoded toast
     * instead. Every path except that toast ends with pendingLocationFlow set to true, which
     * resumePendingFlow later clears.
     */
    public final void openNewsListFlow() {
        this.logEvent(StringDecoder.decode(-154261367126821L), StringDecoder.decode(-154342971505445L), StringDecoder.decode(-154471820524325L));
        boolean pending = true;
        final ArrayList<String> permissions = new ArrayList<String>();
        // Only permissions that are still missing are requested, so the array for code 120 holds
        // one or two entries.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(-158225621941029L)) != 0) {
            permissions.add(StringDecoder.decode(-158337291090725L));
        }
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(-158448960240421L)) != 0) {
            permissions.add(StringDecoder.decode(-158620758932261L));
        }
        if (permissions.size() > 0) {
            this.pendingLocationFlow = true;
            DialogUtils.dismiss(this.progressDialog);
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[0]), 120);
        } else if (!this.isNetworkAvailable()) {
            StringDecoder.decode(-158792557624101L);
            this.showToast(this.getString(R.string.error_no_slow_internet2));
        } else if (this.app.appConfig == null) {
            StringDecoder.decode(-158968651283237L);
            this.pendingLocationFlow = true;
            DialogUtils.dismiss(this.progressDialog);
            this.app.appConfig = new LocationHelper(this.getApplicationContext(), MainActivity.handler);
        } else {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(this.context.getContentResolver(),
                        StringDecoder.decode(-159295068797733L));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = 0;
            }
            // Value 2 or an enabled location continues. Anything else starts the settings check.
            if (locationMode == 2 || this.app.appConfig.isLocationEnabled()) {
                final Location location = this.app.appConfig.lastLocation;
                if (location != null) {
                    if (location.hasAccuracy()) {
                        StringDecoder.decode(-160506249575205L);
                        final float accuracy = this.app.appConfig.lastLocation.getAccuracy();
                    }
                    // placesMode must be non-null here, because matches dereferences it.
                    if (App.appInfo.placesMode.matches(StringDecoder.decode(-160781127482149L))) {
                        this.showProgress(this.getString(R.string.message_wait));
                        try {
                            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(-177741953334053L)) != 0) {
                                StringDecoder.decode(-177913752025893L);
                                ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(-178102730586917L)}, 124);
                            } else if (this.app.appConfig == null) {
                                StringDecoder.decode(-178274529278757L);
                                this.pendingLocationFlow = true;
                                this.ensureLocationHelper();
                            } else {
                                StringDecoder.decode(-178579471956773L);
                                try {
                                    // A network country code equal to the decoded value triggers a
                                    // Places lookup. Any other code is stored as the plus code,
                                    // and 7880 is posted at once.
                                    final String countryCode = ((TelephonyManager) this.getSystemService(StringDecoder.decode(-178819990125349L))).getNetworkCountryIso();
                                    StringDecoder.decode(-178845759929125L);
                                    if (countryCode.equals(StringDecoder.decode(-178983198882597L))) {
                                        this.fetchNearbyPlace();
                                    } else {
                                        App.appInfo.setPlusCode(countryCode);
                                        final Message msg = MainActivity.handler.obtainMessage();
                                        msg.what = 7880;
                                        MainActivity.handler.sendMessage(msg);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    this.fetchNearbyPlace();
                                }
                            }
                        } catch (Exception e) {
                            // CommonUtils receives the same exception as both arguments.
                            CommonUtils.reportException(e, e);
                        }
                    } else {
                        pending = false;
                    }
                } else {
                    // No last location: a fetch is started only when the API is connected, and the
                    // flow is marked as waiting in either case.
                    if (!this.app.appConfig.apiConnected) {
                        StringDecoder.decode(-159694500756261L);
                    } else {
                        StringDecoder.decode(-160046688074533L);
                        final LocationHelper appConfig = this.app.appConfig;
                        appConfig.locationData = appConfig.fetchLocation(this.getApplicationContext());
                    }
                    this.pendingLocationFlow = true;
                    DialogUtils.dismiss(this.progressDialog);
                }
            } else {
                // Disabled location sets the waiting flag and starts the settings check.
                StringDecoder.decode(-159355198339877L);
                this.locationSettingsOk = false;
                this.pendingLocationFlow = true;
                DialogUtils.dismiss(this.progressDialog);
                this.requestLocationUpdates();
            }
        }
        if (!pending) {
            this.showToast(StringDecoder.decode(-154527655099173L));
        } else {
            this.pendingLocationFlow = true;
        }
    }

    /**
     * Returns true when the decoded permission is held. Otherwise it requests it with code 131 and
     * returns false. The 131 case only shows a toast on denial, so the caller must act again after
     * a grant.
     */
    public final boolean checkCameraPermission() {
        boolean valid = true;
        final ArrayList<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-162868481588005L)) != 0) {
            permissions.add(StringDecoder.decode(-162980150737701L));
        }
        if (permissions.size() > 0) {
            valid = false;
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[0]), 131);
        }
        return valid;
    }

    /**
     * Returns true only when both decoded permissions are held. Otherwise it requests only the
     * missing ones under the caller's code and returns false. Example: first held and second
     * missing gives a one-element request, and the matching onRequestPermissionsResult case
     * reopens the feature once both are held.
     */
    public final boolean checkPermissions(final int code) {
        boolean valid = true;
        final ArrayList<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-163091819887397L)) != 0) {
            permissions.add(StringDecoder.decode(-163203489037093L));
        }
        if (ContextCompat.checkSelfPermission((Context) this, StringDecoder.decode(-163315158186789L)) != 0) {
            permissions.add(StringDecoder.decode(-163495546813221L));
        }
        if (permissions.size() > 0) {
            valid = false;
            ActivityCompat.requestPermissions(this,
                    (String[]) permissions.toArray(new String[0]), code);
        }
        return valid;
    }

    /**
     * Started from onCreate. doInBackground runs off the main thread, but the handler it creates
     * is bound to the main looper, so the messages it posts are handled on the UI thread.
     */
    public class InitTask extends AsyncTask {

        public InitTask(DismissDialogListener dismissDialogListener) {
        }

        @Override
        public Object doInBackground(final Object[] params) {
            StringDecoder.decode(-777190538836773L);

            // Creates AppSettings here if onResume has not already done so, so isLoggedIn can be
            // read.
            if (App.appInfo == null)
                App.appInfo = new AppSettings(new AppContextProvider(MainActivity.this.getApplicationContext()),
                        MainActivity.this.getApplicationContext());

            App.appInfo.isLoggedIn.booleanValue();
            StringDecoder.decode(-777285028117285L);
            // A new handler replaces any earlier one each time this task runs, and the same
            // instance is handed to FirebaseDBHelper.
            MainActivity.handler = new MainActivityHandler(MainActivity.this,
                    Looper.getMainLooper());
            FirebaseDBHelper.handler = MainActivity.handler;
            // A LocationHelper is created only when the permission is already granted. Otherwise
            // app.appConfig stays null until a launcher creates it.
            MainActivity.this.ensureLocationHelper();
            // Posts 7883 once the handler is ready. onActivityResult posts the same code after an
            // account is picked.
            final Message msg = MainActivity.handler.obtainMessage();
            msg.what = 7883;
            MainActivity.handler.sendMessage(msg);
            return null;
        }
    }


    /**
     * With no server user id yet (blank after trimming), the PurchaseClient receives the
     * secure-setting device id and the account email, and requests a user id unless either value
     * matches its decoded pattern. Once an id exists, it fetches privileges instead. Both paths
     * use a PurchaseClient built with MainActivity.handler.
     */
    public final void registerDevice() {
        this.deviceRegistrar = PurchaseClient.getInstance(this.getApplicationContext(), MainActivity.handler);

        if (App.appInfo == null)
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()),
                    this.getApplicationContext());

        // serverUserId must be non-null, because trim() dereferences it.
        if (App.appInfo.serverUserId.trim().length() == 0) {
            final PurchaseClient client = this.deviceRegistrar;
            final String email = App.appInfo.accountEmail;
            final String deviceId = client.deviceId = Settings.Secure.getString(
                    PurchaseClient.appContext.getContentResolver(), StringDecoder.decode(-759529633315621L));
            client.email = email;
            // When either value matches its pattern, no request is sent, and the method ends
            // without calling fetchPrivileges.
            if (!deviceId.matches(StringDecoder.decode(-759576877955877L)) && !email.matches(StringDecoder.decode(-759581172923173L))) {
                try {
                    client.requestUserId();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                StringDecoder.decode(-759585467890469L);
                StringDecoder.decode(-759606942726949L);
            }
        } else {
            this.deviceRegistrar.fetchPrivileges();
        }
    }

    /**
     * Tests seven decoded regexes in order against the module id. The first full match wins, and
     * an id that matches none returns null.
     */
    public final String getMarketItemName(String package_id) {
        if (package_id.matches(StringDecoder.decode(-156116792998693L))) {
            return this.getString(R.string.market_item_color_reader);
        } else if (package_id.matches(StringDecoder.decode(-156172627573541L))) {
            return this.getString(R.string.market_item_advanced_ocr);
        } else if (package_id.matches(StringDecoder.decode(-156228462148389L))) {
            return this.getString(R.string.market_item_currency_detector);
        } else if (package_id.matches(StringDecoder.decode(-156305771559717L))) {
            return this.getString(R.string.market_item_realtimeocr);
        } else if (package_id.matches(StringDecoder.decode(-156365901101861L))) {
            return this.getString(R.string.market_item_premium_plan);
        } else if (package_id.matches(StringDecoder.decode(-156421735676709L))) {
            return this.getString(R.string.market_item_pdf_reader);
        } else if (package_id.matches(StringDecoder.decode(-156468980316965L))) {
            return this.getString(R.string.market_item_pdf_reader_plus);
        } else
            return null;
    }

    /**
     * Subscribes to four messaging topics on every call, then builds the grid labels. If
     * App.isActivityAllowed rejects this activity, only Contact and Exit are listed. Otherwise the
     * labels are: eight feature entries, the three market items, then Market, Contact and Exit.
     * Any market label in the list unsubscribes its topic. Duplicates are removed last.
     */
    public final ArrayList<String> buildMenuItems() {

        final ArrayList<String> displayItemsC = new ArrayList<String>();

        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891591287733029L)).addOnCompleteListener(new FirstTopicSubscribeListener());

        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891647122307877L)).addOnCompleteListener(new SecondTopicSubscribeListener());

        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891702956882725L)).addOnCompleteListener(new ThirdTopicSubscribeListener());

        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891522568256293L)).addOnCompleteListener(new FourthTopicSubscribeListener());


        // Apply app filter if there is a configured app
        if (!this.app.isActivityAllowed(this)) {

            // This branch returns before the feature list and skips the topic unsubscribes at the
            // end.
            System.out.println(StringDecoder.decode(-154729518562085L));
            displayItemsC.add(this.getString(R.string.main_item_contact));
            displayItemsC.add(this.getString(R.string.main_item_exit));
            return this.removeDuplicates(displayItemsC);
        }
        // Its only effect here is the offline toast.
        this.isNetworkAvailable();

        final boolean showAllFeatures = true;

        final boolean showMarketItems = true;

        if (showAllFeatures) {
            /* Add the default features */
            displayItemsC.add(this.getString(R.string.main_item_accessible_camera));
            displayItemsC.add(this.getString(R.string.main_item_where_am_i));
            displayItemsC.add(this.getString(R.string.main_item_around_me));
            displayItemsC.add(this.getString(R.string.main_item_see_object));
            displayItemsC.add(this.getString(R.string.main_item_read_text));
            displayItemsC.add(this.getString(R.string.main_item_read_text_offline));
            displayItemsC.add(this.getString(R.string.main_item_favourite_places));
            // The eighth feature label is a decoded literal rather than a string resource, so it
            // does not follow the applied locale.
            displayItemsC.add(StringDecoder.decode(-154802533006117L));

            final AppSettings settings = App.appInfo;

            if (showMarketItems) {
                displayItemsC.add(this.getString(R.string.market_item_advanced_ocr));
                displayItemsC.add(this.getString(R.string.market_item_color_reader));
                displayItemsC.add(this.getString(R.string.market_item_pdf_reader_plus));
            } else if (this.versionCode >= 85) {
                final AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(this.getApplicationContext());
                try {
                    this.purchasedModules = dbHelper.getPurchasedModules();
                    if (this.purchasedModules != null) {
                        for (final PurchasedModule module : this.purchasedModules) {
                            if (module.getStatus().matches(StringDecoder.decode(-154862662548261L))) {
                                String modName = module.getModName();
                                this.purchasedModuleNames.add(modName);
                                displayItemsC.add(this.getMarketItemName(module.getModName()));
                            }
                        }
                        final Message message = MainActivity.handler.obtainMessage();
                        message.what = 7909;
                        MainActivity.handler.sendMessage(message);
                    }
                    this.trialModules = dbHelper.getTrialModules();
                    if (this.trialModules != null) {
                        for (final TrialModule module : this.trialModules) {
                            if (module.getStatus().matches(StringDecoder.decode(-154905612221221L)) && !displayItemsC.contains(module.getModName())) {
                                displayItemsC.add(this.getMarketItemName(module.getModName()));
                            }
                        }
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            try {
                // For accounts containing the decoded fragment, at most one item is removed: the
                // first whose lowercase text contains one decoded fragment and not another. Any
                // exception, such as a null email, is swallowed and the list is left as it is.
                if (App.appInfo.accountEmail.contains(StringDecoder.decode(-154961446796069L))) {
                    for (int i = 0; i < displayItemsC.size(); i++) {
                        StringDecoder.decode(-155081705880357L);
                        final String temp1 = displayItemsC.get(i);
                        if (displayItemsC.get(i).toLowerCase().contains(StringDecoder.decode(-155116065618725L))
                                && !displayItemsC.get(i).toLowerCase().contains(StringDecoder.decode(-155133245487909L))) {
                            StringDecoder.decode(-155154720324389L);
                            final String bd = displayItemsC.get(i);
                            displayItemsC.remove(i);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Market, Contact and Exit are appended after any removal, so they always close the
            // full list.
            displayItemsC.add(this.getString(R.string.main_item_market));
            displayItemsC.add(this.getString(R.string.main_item_contact));
            displayItemsC.add(this.getString(R.string.main_item_exit));
        } else {
            displayItemsC.add(this.getString(R.string.main_item_accessible_camera));
            displayItemsC.add(this.getString(R.string.main_item_read_text_offline));
            displayItemsC.add(this.getString(R.string.main_item_contact));
            displayItemsC.add(this.getString(R.string.main_item_exit));
        }
        // Each market label present in the list unsubscribes the matching decoded topic. The
        // completion listeners only observe the result.
        if (displayItemsC.contains(this.getString(R.string.market_item_color_reader))) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(StringDecoder.decode(-891883345509157L)).addOnCompleteListener(new ColorReaderUnsubscribeListener());
        }
        if (displayItemsC.contains(this.getString(R.string.market_item_advanced_ocr))) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(StringDecoder.decode(-891827510934309L)).addOnCompleteListener(new AdvancedOcrUnsubscribeListener());
        }
        if (displayItemsC.contains(this.getString(R.string.market_item_pdf_reader_plus))) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(StringDecoder.decode(-891758791457573L)).addOnCompleteListener(new PdfReaderPlusUnsubscribeListener());
        }
        // Labels are de-duplicated only after everything is added, so the grid order follows the
        // order of the first occurrences.
        return this.removeDuplicates(displayItemsC);
    }

    /**
     * Keeps the first occurrence of each label, in order. Example: [A, B, A, C] becomes [A, B, C].
     * The contains check is linear, which is fine for a grid of a dozen labels.
     */
    public final ArrayList<String> removeDuplicates(final ArrayList<String> origArray) {
        final ArrayList<String> newArray = new ArrayList<String>();
        final Iterator<String> it = origArray.iterator();
        while (it.hasNext()) {
            final String s = it.next();
            if (!newArray.contains(s)) {
                newArray.add(s);
            }
        }
        return newArray;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Each false
     * result also shows the no-internet toast, which several launchers then show again.
     */
    public final boolean isNetworkAvailable() {
        StringDecoder.decode(-176792765561637L);
        final ConnectivityManager cm = (ConnectivityManager) this.getSystemService(StringDecoder.decode(-176986039089957L));
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        final boolean netAvailable = netInfo != null && netInfo.isConnected();
        if (!netAvailable) {
            this.showToast(this.getResources().getString(R.string.error_no_slow_internet2));
        }
        return netAvailable;
    }

    /**
     * Creates the shared LocationHelper, with this activity and the current handler, only when the
     * decoded permission is granted and no helper exists yet. InitTask calls this from its
     * background thread.
     */
    public final void ensureLocationHelper() {
        StringDecoder.decode(-147101656644389L);
        if (ContextCompat.checkSelfPermission((Context) this,
                StringDecoder.decode(-147277750303525L)) == 0) {
            StringDecoder.decode(-147449548995365L);
            if (this.app.appConfig == null) {
                this.app.appConfig = new LocationHelper(this,
                        MainActivity.handler);
            }
        }
    }

    /**
     * Each call assigns a new spinner to progressDialog. DialogUtils.dismiss, used by the
     * launchers and handlePendingActions, closes only the spinner that field currently points to.
     */
    public final void showProgress(final String msg) {
        (this.progressDialog = new ProgressDialog((Context) this)).setMessage((CharSequence) msg);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
    }
}
