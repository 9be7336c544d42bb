/*
 * Lets the user pick a PDF, either from a list built by scanning device storage or as a file
 * handed in by another app through an intent, and passes the chosen file to an output activity.
 * onCreate branches on the intent action. For an incoming file it checks the premium and trial
 * flags and the module records in the database, then does one of three things: it forwards the
 * path to PdfPlusOutputActivity2, opens the document with PdfiumCore (asking for a password if
 * needed) and moves to PdfReaderOutputActivity, or opens MarketActivity2. Otherwise it obtains a
 * storage permission and runs PdfScanTask, which walks external storage and any removable volume
 * and skips paths already in the database. The search field filters allPdfFiles into pdfFiles, the
 * list the adapter renders, so the two lists must stay in step.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.database.pdfMetaData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContextProvider;
import unnamed.AppDatabaseHelper;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.PdfListAdapter;
import unnamed.PdfSelectItemListener;
import unnamed.PermissionRationaleListener;

import static unnamed.StringDecoder.decode;

public class PdfReaderSelectNewPdfActivity extends AppCompatActivity {
    /**
     * Decoded once when the class loads; the password dialog's error handler copies it into a
     * local.
     */
    public static String tag = decode(-396235529616165L);
    public RecyclerView pdfListView;
    public PdfListAdapter adapter;
    /**
     * Passed to the adapter at construction and afterwards only changed in place (clear, addAll,
     * add) followed by notifyDataSetChanged; the field is never reassigned after onCreate.
     */
    public ArrayList<pdfMetaData> pdfFiles;
    public App app;
    public ProgressDialog progressDialog;

    public ImageView backButton;
    public TextView pdfListTitle;
    public InputMethodManager inputMethodManager;


    /**
     * Stays null when the incoming intent has no data URI or the URI cannot be turned into a path;
     * both purchased branches check for null and send the user back to MainActivity.
     */
    public String selectedPath;
    /**
     * Filled from the database in onCreate before any scan starts; scanPdfFiles reads it to leave
     * out files whose absolute path is already recorded, so the list shows only files not yet
     * stored.
     */
    public Set<String> knownPaths;
    public ImageView clearSearchButton;
    public EditText searchField;
    public TextView hintResultsText;
    /**
     * Complete sorted scan result; the search filter reads from it and the clear button restores
     * pdfFiles from it.
     */
    public ArrayList<pdfMetaData> allPdfFiles;
    /**
     * Last password typed in the dialog; openPdf reuses it when enablePasswordMemory is true. It
     * is null until the dialog's positive button runs.
     */
    public String password = null;
    public PdfiumCore pdfiumCore;
    /**
     * Metadata of the document most recently opened, set by openPdf and by both opening paths in
     * onCreate.
     */
    public pdfMetaData selectedPdf;

    public Tracker tracker;

    /**
     * Returns the first removable mounted volume reported by getMountedVolumeDirs. If that call
     * throws or finds nothing, it falls back to an environment variable named by a decoded string
     * and uses the first piece of that value. Returns null when both sources fail. PdfScanTask
     * calls it to find a second root to scan.
     */
    public static File getExternalSdCard(Context context) {
        try {
            List<File> volumes = getMountedVolumeDirs(context);
            // An empty list is handled like a failure and falls through to the environment
            // variable.
            if (!volumes.isEmpty()) return volumes.get(0);
        } catch (Exception ex) {
        }

        String externalStorage = System.getenv(decode(-395380831124261L));
        if (externalStorage != null) {
            // Only the first piece of the split value is used as the directory; any further
            // entries are ignored.
            String[] splits = externalStorage.split(decode(-395458140535589L));
            return new File(splits[0]);
        }
        return null;
    }

    /**
     * Reaches the platform storage service through reflection, since the members it needs are
     * looked up by name rather than called directly. A static lookup method returns the service's
     * IBinder, a second class's static method turns that binder into an interface object, and a
     * volume-listing method returns the volumes. Each volume contributes its path only if it
     * reports removable and its state string equals a decoded value. Any reflection failure
     * propagates to the caller, which getExternalSdCard catches.
     */
    public static List<File> getMountedVolumeDirs(Context context) throws Exception {
        List<File> result = new ArrayList<>();

        Class<?> serviceManager = Class.forName(decode(-395466730470181L));
        Method getService = serviceManager.getDeclaredMethod(decode(-395578399619877L), String.class);
        // setAccessible is required before invoke can call members that are not public; the same
        // pattern repeats for every looked-up method below.
        if (!getService.isAccessible()) getService.setAccessible(true);
        IBinder storageService = (IBinder) getService.invoke(null, decode(-395625644260133L));

        Class<?> storageManager = Class.forName(decode(-395651414063909L));
        Method asInterface = storageManager.getDeclaredMethod(decode(-395814622821157L), IBinder.class);
        if (!asInterface.isAccessible()) asInterface.setAccessible(true);
        Object storageManagerObj = asInterface.invoke(null, storageService);
        Method getVolumes;
        Object[] storageVolumes;
        // From API level M the volume-listing method takes the app's uid, its package name and a
        // flag of 0, so the uid is read from the app's own PackageInfo; earlier levels use an
        // overload with no arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            int uid = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.uid;
            getVolumes = storageManagerObj.getClass().getDeclaredMethod(decode(-395866162428709L), int.class, String.class, int.class);
            if (!getVolumes.isAccessible()) getVolumes.setAccessible(true);
            storageVolumes = (Object[]) getVolumes.invoke(storageManagerObj, uid, packageName, 0);
        } else {
            getVolumes = storageManagerObj.getClass().getDeclaredMethod(decode(-395926291970853L));
            if (!getVolumes.isAccessible()) getVolumes.setAccessible(true);
            storageVolumes = (Object[]) getVolumes.invoke(storageManagerObj);
        }

        // The result keeps the order of the array returned by the service, and getExternalSdCard
        // takes only the first entry.
        for (Object storageVolume : storageVolumes) {
            Class<?> storageVolumeClazz = storageVolume.getClass();
            Method isRemovable = storageVolumeClazz.getDeclaredMethod(decode(-395986421512997L));
            if (!isRemovable.isAccessible()) isRemovable.setAccessible(true);

            if ((Boolean) isRemovable.invoke(storageVolume)) {
                Method getState = storageVolumeClazz.getDeclaredMethod(decode(-396037961120549L));
                if (!getState.isAccessible()) getState.setAccessible(true);
                String state = (String) getState.invoke(storageVolume);

                if (state.equals(decode(-396076615826213L))) {
                    Method getPath = storageVolumeClazz.getDeclaredMethod(decode(-396110975564581L));
                    if (!getPath.isAccessible()) getPath.setAccessible(true);
                    String path = (String) getPath.invoke(storageVolume);

                    result.add(new File(path));
                }
            }
        }

        return result;
    }

    /**
     * Walks the directory tree depth-first, recursing into each subdirectory before moving to the
     * next sibling. listFiles returns null for unreadable directories, and those are skipped
     * silently. A file is added only if its name ends with the decoded suffix (endsWith is
     * case-sensitive) and its absolute path is not in knownPaths. Each hit becomes a pdfMetaData
     * with only path and name set. Called from PdfScanTask.doInBackground, once per root.
     */
    public void scanPdfFiles(File directory) {

        String pdfSuffix = decode(-391158878272293L);

        File[] fileList = directory.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    scanPdfFiles(fileList[i]);
                } else {
                    if (fileList[i].getName().endsWith(pdfSuffix)) {
                        if (!knownPaths.contains(fileList[i].getAbsolutePath())) {
                            pdfMetaData data = new pdfMetaData();
                            data.path = fileList[i].getAbsolutePath();
                            data.name = fileList[i].getName();
                            pdfFiles.add(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the file with PdfiumCore, optionally with the remembered password, and counts its
     * pages. It then updates or inserts the file's metadata, sends tracking events, keeps a
     * per-period download counter in preferences and starts PdfReaderOutputActivity. A wrong
     * password shows a toast and leaves the activity; other IO failures show a generic error
     * toast.
     */
    public void openPdf(String name, String path, Boolean enablePasswordMemory) {

        decode(-392241210030885L);
        AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(this);
        File pdfFile = new File(path);
        int category;
        String pdfDate;
        PdfDocument pdfDocument;
        // The date string is formatted now and reused both for the stored metadata and for the
        // field checks further down.
        pdfDate = CommonUtils.formatCurrentDate(new SimpleDateFormat(decode(-392279864736549L)));

        try {
            if (enablePasswordMemory) {
                // newDocument runs before the preference write, so a password rejected with
                // PdfPasswordException is never stored. Successful passwords are saved under the
                // path plus a decoded suffix.
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY), password);
                SharedPreferences sharedPref = getSharedPreferences(decode(-392365764082469L), Context.MODE_PRIVATE);
                sharedPref.edit().putString(path + decode(-392404418788133L), password).apply();
            } else {
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            }

            // Page 0 is opened before the page count is read.
            pdfiumCore.openPage(pdfDocument, 0);
            int pdfNumPages = pdfiumCore.getPageCount(pdfDocument);
            decode(-392421598657317L);
            // Buckets the page count for the tracking event. Upper bounds use < for the first two
            // tiers and <= after that: 9 pages gives 0, 10 to 19 give 1, 20 to 50 give 2, 51 to
            // 100 give 3, 101 to 500 give 4, and 501 or more give 5.
            if (pdfNumPages < 10) {
                category = 0;
            } else if (pdfNumPages < 20) {
                category = 1;
            } else if (pdfNumPages <= 50) {
                category = 2;
            } else if (pdfNumPages <= 100) {
                category = 3;
            } else if (pdfNumPages <= 500) {
                category = 4;
            } else {
                category = 5;
            }

            //insert meta data in DB
            pdfMetaData pdfMetaData = new pdfMetaData(name, path, pdfDate, Integer.toString(pdfNumPages), decode(-392481728199461L));
            // A result of 0 from updatePdfMetaData triggers an insert of the same record.
            if (appDatabaseHelper.updatePdfMetaData(pdfMetaData) == 0) {
                appDatabaseHelper.insertPdfMetaData(pdfMetaData);
            }
            selectedPdf = pdfMetaData;
            trackEvent(decode(-392490318134053L) + pdfNumPages + decode(-392589102381861L) + category, decode(-392640641989413L) + category);

            // pdfDate is split into at most 3 parts and the first part into at most 4. The third
            // field of that first part is compared with two decoded values: the first match runs
            // the once-only counter report, and the second match resets a flag to 0 so the report
            // can run again.
            String dateString[] = pdfDate.split(decode(-392713656433445L), 3);
            String date[] = dateString[0].split(decode(-392722246368037L), 4);
            if (date[2].equals(decode(-392730836302629L))) {
                SharedPreferences sp = getSharedPreferences(decode(-392743721204517L), MODE_PRIVATE);
                ArrayList<pdfMetaData> pdfMetaDataList = appDatabaseHelper.getPdfMetaDataList();
                int isEnteredToday = sp.getInt(decode(-392782375910181L), 0);

                // The flag read here is set to 1 right after reporting, which stops repeat reports
                // until the reset branch clears it.
                if (!(isEnteredToday == 1)) {
                    int lastDayDownloads = sp.getInt(decode(-392846800419621L), 0);
                    int totalDownloads = sp.getInt(decode(-392928404798245L), 0);
                    // Counts stored records beyond the count saved at the last report. With 42
                    // records in the database and 30 saved, the event carries 12. The current size
                    // is written back afterwards.
                    int todayDownloads = pdfMetaDataList.size() - lastDayDownloads;
                    trackEvent(decode(-393010009176869L) + todayDownloads, decode(-393143153163045L) + todayDownloads);
                    trackEvent(decode(-393276297149221L) + totalDownloads, decode(-393439505906469L) + totalDownloads);
                    sp.edit().putInt(decode(-393602714663717L), 1).apply();
                    sp.edit().putInt(decode(-393667139173157L), pdfMetaDataList.size()).apply();
                }
            }
            if (date[2].equalsIgnoreCase(decode(-393748743551781L))) {
                SharedPreferences sp = getSharedPreferences(decode(-393761628453669L), MODE_PRIVATE);
                sp.edit().putInt(decode(-393800283159333L), 0).apply();
            }

            pdfMetaData data = selectedPdf;
            Intent intent = new Intent(this, PdfReaderOutputActivity.class);
            intent.putExtra(decode(-391124518533925L), data);
            startActivity(intent);
        } catch (PdfPasswordException p) {

            showToast(decode(-393864707668773L));
            onBackPressed();

        } catch (IOException io) {
            io.getMessage();
            showToast(getString(R.string.pdf_open_failed));
        }
    }

    /**
     * Shows a long toast built from the custom toast layout. The accessibility delegate sets the
     * event's content description to the message, so accessibility services announce the text
     * itself. The toast is created with the application context rather than the activity.
     */
    public void showToast(String message) {

        LayoutInflater layoutInflater = getLayoutInflater();
        View toastView = layoutInflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);

            }
        };
        ((TextView) toastView.findViewById(R.id.text)).setText(message);
        toastView.setAccessibilityDelegate(accessibilityDelegate);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Detects password protection by opening the file without a password. PdfPasswordException
     * means protected, and a NoSuchMethodError counts as protected only if its message contains a
     * decoded string. Any other exception, or a successful open, returns false. The descriptor is
     * closed in finally on every path, including the early returns.
     */
    public final boolean isPasswordProtected(String filePath) {
        File targetFile = new File(filePath);
        ParcelFileDescriptor fd = null;

        try {
            fd = ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfiumCore.newDocument(fd);
        } catch (NoSuchMethodError noSuchMethodError) {
            return noSuchMethodError.getMessage().contains(decode(-396145335302949L));
        } catch (PdfPasswordException pdfPasswordException) {
            return true;
        } catch (Exception e) {
        } finally {
            DialogUtils.closeQuietly(fd);
        }

        return false;
    }

    /**
     * Tracking is skipped entirely when App.isDebuggable is set. Otherwise both strings go to
     * CommonUtils.createEventBuilderWithLabelAndCategory and the result is sent through the shared
     * tracker.
     */
    public void trackEvent(String typeOfFile, String event) {
        if (!App.isDebuggable) {
            CommonUtils.sendEventWithAction(-393929132178213L, CommonUtils.createEventBuilderWithLabelAndCategory(typeOfFile, event), tracker);
        }
    }

    /**
     * Each call replaces the progressDialog field, so only the most recent dialog can be reached
     * by DialogUtils.dismissDialog.
     */
    public final void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Adds the caller's key and value extra plus the metadata under a decoded key, then finishes
     * this activity so Back from the output screen skips it.
     */
    public void openOutputActivity(String key, String value, pdfMetaData pdfMetaData) {
        Intent intent = new Intent(this, PdfReaderOutputActivity.class);
        intent.putExtra(key, value);
        intent.putExtra(decode(-391090158795557L), pdfMetaData);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);

        app = (App) getApplicationContext();

        // Created here for the scan path and openPdf; the single-reader branch below replaces it
        // with a fresh instance.
        pdfiumCore = new PdfiumCore(this);

        // Built from the database before PdfScanTask can start, because scanPdfFiles reads it from
        // the background thread.
        knownPaths = new HashSet<>();
        for (pdfMetaData metaData : AppDatabaseHelper.getInstance(this).getPdfMetaDataList()) {
            knownPaths.add(metaData.path);
        }

        tracker = app.getTracker();

        backButton = findViewById(R.id.backIV);
        pdfListTitle = findViewById(R.id.pdfListTV);
        pdfListView = findViewById(R.id.pdfListRv);
        searchField = findViewById(R.id.searchKeyET);
        clearSearchButton = findViewById(R.id.clearSearchKeyIV);
        hintResultsText = findViewById(R.id.hintResultsTV);
        pdfFiles = new ArrayList<>();
        allPdfFiles = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(decode(-395324996549413L));
        // The adapter receives pdfFiles itself, which is why filtering and scanning modify that
        // list in place instead of assigning a new one.
        adapter = new PdfListAdapter(pdfFiles, getApplicationContext(), new PdfSelectItemListener(this));
        inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        pdfListView.setLayoutManager(layoutManager);
        pdfListView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rebuilds pdfFiles from allPdfFiles using a case-insensitive substring match on the
            // name, keeping the sorted order. An empty query matches every entry, because
            // contains("") is true. For example, "REP" matches "annual report.pdf". No match shows
            // a decoded message and empties the list. Before the scan finishes, allPdfFiles is
            // empty, so every query shows no results.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<pdfMetaData> filterPdfFiles = new ArrayList<>();
                for (pdfMetaData pdfFile : allPdfFiles) {
                    if (pdfFile.name.toLowerCase().contains(s.toString().toLowerCase())) {
                        filterPdfFiles.add(pdfFile);
                    }
                }

                if (filterPdfFiles.size() == 0) {
                    hintResultsText.setVisibility(View.VISIBLE);
                    hintResultsText.setText(decode(-788512072629029L));
                    pdfFiles.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hintResultsText.setVisibility(View.VISIBLE);
                    hintResultsText.setText(filterPdfFiles.size() + decode(-788683871320869L));
                    pdfFiles.clear();
                    pdfFiles.addAll(filterPdfFiles);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restores the full list and clears the query. setText fires onTextChanged, which makes
        // the hint visible again and refills pdfFiles from the filter. That is why the hint is
        // hidden a second time after setText.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintResultsText.setVisibility(View.GONE);
                pdfFiles.clear();
                pdfFiles.addAll(allPdfFiles);
                adapter.notifyDataSetChanged();
                hintResultsText.setText(decode(-608359669398309L));
                searchField.setText(decode(-608363964365605L));
                hintResultsText.setVisibility(View.GONE);
                searchField.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // An intent whose action equals a decoded value and that carries a MIME type is treated as
        // a file handed in from outside. Any other start runs the storage scan.
        if (decode(-389337812138789L).equals(intent.getAction()) && intent.getType() != null) {

            // App.appInfo may still be null when this activity is the first screen started, so it
            // is created here.
            if (App.appInfo == null) {
                App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
            }

            //Checking whether d useer is premium or trial user
            if (!App.appInfo.premium && !App.appInfo.trial) {
                showToast(decode(-389453776255781L));
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                //Checking whether the user has bought eYedPro Plus module or not.
                Boolean isEyedproPlusPurchased = false, isEyedproPurchased = false;

                AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(getApplicationContext());
                ArrayList<TrialModule> trialModules = appDatabaseHelper.getTrialModules();
                ArrayList<PurchasedModule> purchasedModules = appDatabaseHelper.getPurchasedModules();
                appDatabaseHelper.getRetrialModules();

                // Sets the module flags from trial records. A record counts only if its name
                // contains one of two decoded substrings and its status matches a decoded regular
                // expression. Names that also contain one of two further substrings set the Plus
                // flag, and the rest set the base flag. A failing record, such as one with a null
                // name, is caught so the loop continues.
                for (int i = 0; i < trialModules.size(); i++) {
                    try {
                        String modName = trialModules.get(i).getModName();
                        if (modName.contains(decode(-393997851654949L)) || modName.contains(decode(-394015031524133L))) {
                            String status = trialModules.get(i).getStatus();
                            if (status.matches(decode(-394032211393317L))) {
                                if (modName.contains(decode(-394088045968165L)) || modName.contains(decode(-394109520804645L))) {
                                    isEyedproPlusPurchased = true;
                                    decode(-394130995641125L);
                                } else {
                                    isEyedproPurchased = true;
                                    decode(-394246959758117L);
                                }
                            } else {
                                decode(-394341449038629L);
                            }
                        } else {
                            decode(-394513247730469L);
                        }
                    } catch (Exception e) {
                        String tag = decode(-394607737010981L) + e;
                    }
                }
                // Same test over purchased records. Both loops only ever set flags to true, so a
                // match in either list is enough.
                for (int i = 0; i < purchasedModules.size(); i++) {
                    try {
                        String modName = purchasedModules.get(i).getModName();
                        if (modName.contains(decode(-394650686683941L)) || modName.contains(decode(-394667866553125L))) {
                            String status = purchasedModules.get(i).getStatus();
                            if (status.matches(decode(-394685046422309L))) {
                                if (modName.contains(decode(-394727996095269L)) || modName.contains(decode(-394749470931749L))) {
                                    isEyedproPlusPurchased = true;
                                    decode(-394770945768229L);
                                } else {
                                    isEyedproPurchased = true;
                                    decode(-394959924329253L);
                                }
                            }
                        } else {
                            decode(-395127428053797L);
                        }
                    } catch (Exception e) {
                        String tag = decode(-395221917334309L) + e;
                    }
                }

                Boolean isReaderAppPurchased[] = new Boolean[]{isEyedproPurchased, isEyedproPlusPurchased};
                isEyedproPurchased = isReaderAppPurchased[0];
                isEyedproPlusPurchased = isReaderAppPurchased[1];

                decode(-389526790699813L);
                isEyedproPurchased.toString();
                decode(-389565445405477L);
                isEyedproPlusPurchased.toString();


                // The Plus flag is checked first, so a user matching both goes to
                // PdfPlusOutputActivity2.
                if (isEyedproPlusPurchased) {
                    decode(-389574035340069L);

                    Uri pdfUri = intent.getData();
                    if (pdfUri != null) {
                        selectedPath = DialogUtils.getPathFromUri(this, pdfUri);
                    }
                    if (selectedPath == null) {
                        selectedPath = decode(-389668524620581L);
                        decode(-389702884358949L);
                        showToast(decode(-389853208214309L));
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        return;
                    }

                    showProgressDialog(decode(-389956287429413L));
                    DialogUtils.dismissDialog(progressDialog);

                    // The name is the text after the last decoded separator. If the separator is
                    // absent, lastIndexOf returns -1 and substring(0) yields the whole path.
                    int pos1 = selectedPath.lastIndexOf(decode(-390025006906149L));
                    String name = selectedPath.substring(pos1 + 1);
                    String path = selectedPath;
                    // This branch forwards only the path and name; the file is not opened or
                    // checked for a password here.
                    Intent outputIntent = new Intent(this, PdfPlusOutputActivity2.class);
                    outputIntent.putExtra(decode(-395264867007269L), path);
                    outputIntent.putExtra(decode(-395286341843749L), name);
                    startActivity(outputIntent);
                    finish();

                } else if (isEyedproPurchased) {
                    Uri pdfUri = intent.getData();
                    if (pdfUri != null) {
                        selectedPath = DialogUtils.getPathFromUri(this, pdfUri);
                    }
                    if (selectedPath == null) {
                        selectedPath = decode(-390033596840741L);
                        decode(-390067956579109L);
                        showToast(decode(-390218280434469L));
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        return;
                    }


                    int pos1 = selectedPath.lastIndexOf(decode(-390321359649573L));
                    String name = selectedPath.substring(pos1 + 1);
                    decode(-390329949584165L);
                    decode(-390377194224421L);
                    String pdfDate = CommonUtils.formatCurrentDate(new SimpleDateFormat(decode(-390428733831973L)));

                    try {
                        pdfiumCore = new PdfiumCore(this);
                        File targetFile = new File(selectedPath);
                        // Decides whether to ask for a password before opening; this uses the new
                        // PdfiumCore created just above.
                        boolean isPasswordProtected = isPasswordProtected(selectedPath);

                        // The dialog is asynchronous, so onCreate returns while it is showing.
                        // Errors raised in the positive-button handler are caught there, not by
                        // the outer try.
                        if (isPasswordProtected) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setTitle(decode(-390514633177893L));
                            final EditText passwordField = new EditText(this);
                            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            alert.setView(passwordField);

                            alert.setPositiveButton(decode(-390596237556517L), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    password = passwordField.getText().toString();
                                    try {
                                        // Opens with the typed password; a rejected password
                                        // throws before the preference write, so only working
                                        // passwords are saved under the path plus the decoded
                                        // suffix.
                                        PdfDocument pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY), password);
                                        SharedPreferences sharedPref = getSharedPreferences(decode(-714449656576805L), Context.MODE_PRIVATE);
                                        sharedPref.edit().putString(selectedPath + decode(-714488311282469L), password).apply();
                                        int pdfNumPages = pdfiumCore.getPageCount(pdfDocument);

                                        selectedPdf = new pdfMetaData(name, selectedPath, pdfDate, Integer.toString(pdfNumPages), decode(-714505491151653L));
                                        openOutputActivity(decode(-714514081086245L), decode(-714565620693797L), selectedPdf);

                                    } catch (PdfPasswordException p) {

                                        Toast.makeText(app, decode(-714617160301349L), Toast.LENGTH_SHORT).show();
                                        onBackPressed();

                                    } catch (Exception e) {
                                        String tag = PdfReaderSelectNewPdfActivity.tag;
                                        e.getMessage();
                                        showToast(getString(R.string.pdf_open_failed));
                                    }

                                }
                            });
                            alert.show();
                        } else {
                            // An unprotected file is opened directly, page 0 is opened, and the
                            // page count goes into the metadata handed to the output activity.
                            PdfDocument pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY));
                            pdfiumCore.openPage(pdfDocument, 0);
                            int pageNum = pdfiumCore.getPageCount(pdfDocument);

                            selectedPdf = new pdfMetaData(name, selectedPath, pdfDate, Integer.toString(pageNum), decode(-390609122458405L));
                            openOutputActivity(decode(-390617712392997L), decode(-390669252000549L), selectedPdf);
                        }

                    } catch (Exception e) {
                        decode(-390720791608101L);
                        e.getMessage();
                        showToast(getString(R.string.pdf_open_failed));
                        finish();
                    }

                } else {

                    // Without either module the user is sent to MarketActivity2 with a decoded
                    // extra; this activity is not finished.
                    decode(-390798101019429L);
                    Intent actIntent = new Intent(this, MarketActivity2.class);
                    actIntent.putExtra(decode(-390905475201829L), decode(-390982784613157L));
                    startActivity(actIntent);
                }

            }
        } else {
            boolean scanPdfFilesAccess = true;
            // From API level M the storage permission must be held at runtime. If it is missing,
            // the activity either shows a rationale dialog that hands off to
            // PermissionRationaleListener or requests the permission directly with code 123.
            // Scanning is then deferred, since scanPdfFilesAccess is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        decode(-391180353108773L))
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            decode(-391356446767909L))) {
                        String whatFor = decode(-391532540427045L);
                        String permission = decode(-391605554871077L);
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setCancelable(true);
                        builder.setTitle(decode(-391957742189349L));
                        builder.setMessage(whatFor + decode(-392047936502565L));
                        builder.setPositiveButton(android.R.string.yes, new PermissionRationaleListener(this, this, permission));
                        builder.create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{decode(-391781648530213L)},
                                123);
                    }
                    scanPdfFilesAccess = false;
                }
            }
            if (scanPdfFilesAccess) {
                new PdfScanTask().execute();
            }
        }
    }

    /**
     * Request code 123 matches the direct request above. A grant starts the scan; a denial or an
     * empty result only shows a toast, so the list stays empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                // An empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, decode(-392155310684965L),
                            Toast.LENGTH_SHORT).show();
                } else {
                    new PdfScanTask().execute();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Raw Comparator that casts both arguments to pdfMetaData and orders them by name, ignoring
     * case. With it "alpha.pdf" sorts before "Beta.pdf", whereas a case-sensitive compare would
     * put "Beta.pdf" first because 'B' sorts before 'a'.
     */
    public class FileNameComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            pdfMetaData file1 = (pdfMetaData) obj1;
            pdfMetaData file2 = (pdfMetaData) obj2;
            return file1.name.compareToIgnoreCase(file2.name);
        }
    }

    /**
     * onPreExecute shows the spinner on the UI thread, doInBackground walks the storage roots off
     * the UI thread, and onPostExecute sorts and publishes the result back on the UI thread.
     * doInBackground always returns true.
     */
    public class PdfScanTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        public void onPreExecute() {
            showProgressDialog(decode(-468262131170085L));
        }

        @Override
        public Boolean doInBackground(String... params) {
            // The primary external storage directory is scanned first, then the removable volume
            // if getExternalSdCard finds one.
            scanPdfFiles(Environment.getExternalStorageDirectory());
            if (getExternalSdCard(getApplicationContext()) != null) {
                scanPdfFiles(getExternalSdCard(getApplicationContext()));
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            DialogUtils.dismissDialog(progressDialog);
            // Sorting before the copy means allPdfFiles, and every filtered view built from it,
            // stays in name order.
            Collections.sort(pdfFiles, new FileNameComparator());
            allPdfFiles.addAll(pdfFiles);
            adapter.notifyDataSetChanged();
            // An empty scan replaces the title with a decoded message; the closing toast is shown
            // either way.
            if (pdfFiles.size() == 0) {
                pdfListTitle.setText(decode(-468468289600293L));
            }
            showToast(decode(-468524124175141L));
        }
    }
}
