/*
 * Lets the user pick a PDF and opens it in a reader activity, either from a list built from the
 * app database plus a recursive storage scan, or from a file handed over by an incoming intent.
 * onCreate loads known PDFs from AppDatabaseHelper, wires the list, search and back controls, and
 * calls handleIntent once storage permission is granted. handleIntent either checks trial and
 * purchase modules and opens the intent's file, asking for a password when PdfiumCore rejects it,
 * or starts ScanStorageTask, which walks storage on a worker thread and merges new files into the
 * sorted list. openPdf records page count and date in the database, sends analytics events and
 * launches PdfPlusOutputActivity3. The shared fields pdfiumCore, pdfPassword, knownPaths and
 * currentPath must be set before the methods that read them.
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
import android.text.InputType;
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
import unnamed.BackClickListener;
import unnamed.ClearSearchClickListener;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.PasswordDialogListener;
import unnamed.PdfItemListener;
import unnamed.PdfListAdapter;
import unnamed.PermissionRationaleListener;
import unnamed.SearchTextWatcher;
import unnamed.StringDecoder;

public class PdfPlusSelectNewPdfActivity3 extends AppCompatActivity {
    /**
     * Decoded once per instance when the activity is constructed; only read into a local inside
     * the password dialog's catch block.
     */
    public String logTag = StringDecoder.decode(-52556541557541L);
    public TextView pdfListText, hintResultsText;
    public RecyclerView pdfListView;
    public EditText searchEditText;
    public PdfListAdapter pdfListAdapter;
    /**
     * pdfResults receives a copy of the merged and sorted allPdfs after each scan, while allPdfs
     * starts with the database rows.
     */
    public ArrayList<pdfMetaData> allPdfs, pdfResults;
    public InputMethodManager inputMethodManager;
    public ImageView clearSearchImage, backImage;
    /**
     * Static, so it is shared by every instance of this activity in the process; onCreate sets it
     * true when this activity roots its task and nothing in this class sets it back to false.
     */
    public static boolean taskRoot = false;
    public PdfiumCore pdfiumCore;
    /**
     * Password typed into a dialog; openPdf reads it when called with isProtected true, so it must
     * be set before that call, and it is written to shared preferences under the file path plus a
     * decoded suffix.
     */
    public String pdfPassword = null;
    public ProgressDialog progressDialog;
    /**
     * Application object cast to App; the password click handler uses it as the toast context.
     */
    public App app;
    public Tracker analyticsTracker;
    /**
     * Last PDF built by openPdf or the intent flow; passed as an extra to the next activity.
     */
    public pdfMetaData selectedPdf;
    /**
     * Absolute paths of PDFs already in the database, filled in onCreate; scanDirectory skips any
     * file whose path is in this set so a stored file is not listed twice.
     */
    public Set<String> knownPaths;
    /**
     * Path resolved from the incoming intent's URI; keeps whatever it last held, null on a fresh
     * activity, when the intent carries no data.
     */
    public String currentPath;
    /**
     * Filled by scanDirectory on the AsyncTask worker thread and drained into allPdfs on the UI
     * thread in onPostExecute, which clears it afterwards.
     */
    private final ArrayList<pdfMetaData> scannedPdfs = new ArrayList<>();


    /**
     * Returns the first volume found by getStorageVolumePaths; any exception from that reflective
     * lookup is swallowed and the method falls back to an environment variable, keeping only the
     * part before the first decoded separator, and returns null when that variable is unset. For
     * example, a variable holding two paths joined by the separator yields a File for the first
     * one only.
     */
    public static File getStorageDir(final Context context)
    {
        try
        {
            final List<File> storageVolumePaths = getStorageVolumePaths(context);

            // An empty list means no volume passed the filters, so the environment fallback below
            // is used as well.
            if (!storageVolumePaths.isEmpty())
            { return storageVolumePaths.get(0); }
        }

        catch (final Exception exception)
        { }

        // Fall back to the storage path given by the environment
        final String forcedPath = System.getenv(StringDecoder.decode(-60485051185957L));

        if (forcedPath != null)
        { return new File(forcedPath.split(StringDecoder.decode(-60562360597285L))[0]); }

        return null;
    }

    /**
     * Builds the volume list by reflection on platform classes whose names are decoded at run
     * time: a static lookup method returns an IBinder for a decoded service name, a second class's
     * static method turns it into an interface object, and that object's volume-list method is
     * called. Volumes keep the order the platform returns them, and only those whose first
     * per-volume check returns true and whose state string equals a decoded value are kept, each
     * as a File built from its path string. Any missing class or method throws to the caller.
     */
    public static List<File> getStorageVolumePaths(final Context context) throws Exception
    { final List<File> storageVolumePaths = new ArrayList<>();

        final Class<?> classServiceManager = Class.forName(StringDecoder.decode(-60570950531877L));

        Method methodGetService = classServiceManager.getDeclaredMethod(StringDecoder.decode(-60682619681573L),String.class);

        // setAccessible is needed because the looked-up methods may not be public; it is skipped
        // when access is already allowed.
        if (!methodGetService.isAccessible())
        { methodGetService.setAccessible(true); }

        final IBinder iBinder = (IBinder) methodGetService.invoke(null,StringDecoder.decode(-60729864321829L));

        final Class<?> classIMountService = Class.forName(StringDecoder.decode(-60755634125605L));

        Method methodAsInterface = classIMountService.getDeclaredMethod(StringDecoder.decode(-60918842882853L), IBinder.class);

        if (!methodAsInterface.isAccessible())
        { methodAsInterface.setAccessible(true); }

        final Object objectIMountService = methodAsInterface.invoke(null,iBinder);

        final Object[] arrayStorageVolumes;

        // From Android M the volume-list method takes the app uid, the package name and a flags
        // value of 0; older releases use a no-argument variant, so the two lookups differ in
        // signature.
        if
        (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        )
        { final String packageName = context.getPackageName();

            // applicationInfo.uid is the app's Linux user id, passed as the first argument of the
            // three-argument lookup.
            int userID = context.getPackageManager().getPackageInfo(packageName,0).applicationInfo.uid;

            Method methodGetVolumeList = objectIMountService.getClass().getDeclaredMethod(StringDecoder.decode(-60970382490405L), Integer.TYPE, String.class, Integer.TYPE);

            if (!methodGetVolumeList.isAccessible())
            { methodGetVolumeList.setAccessible(true); }

            arrayStorageVolumes = (Object[]) methodGetVolumeList.invoke(objectIMountService,userID,packageName,0);
        }

        else
        { Method methodGetVolumeList = objectIMountService.getClass().getDeclaredMethod(StringDecoder.decode(-61030512032549L));

            if (!methodGetVolumeList.isAccessible())
            { methodGetVolumeList.setAccessible(true); }

            arrayStorageVolumes = (Object[]) methodGetVolumeList.invoke(objectIMountService,(Object[]) null); }

        // Each entry is inspected through its own runtime class, so the per-volume methods are
        // looked up afresh for every volume.
        for (final Object objectStorageVolume : arrayStorageVolumes)
        { final Class<?> classStorageVolume = objectStorageVolume.getClass();

            Method methodIsRemovable = classStorageVolume.getDeclaredMethod(StringDecoder.decode(-61090641574693L));

            if (!methodIsRemovable.isAccessible())
            { methodIsRemovable.setAccessible(true); }

            // The Boolean is unboxed directly, so a null return throws a NullPointerException,
            // which getStorageDir absorbs in its catch.
            if (((Boolean) methodIsRemovable.invoke(objectStorageVolume,(Object[]) null)).booleanValue())
            { Method methodGetState = classStorageVolume.getDeclaredMethod(StringDecoder.decode(-61142181182245L));

                if (!methodGetState.isAccessible())
                { methodGetState.setAccessible(true); }

                String storageState = (String) methodGetState.invoke(objectStorageVolume, (Object[]) null);

                // equals is called on storageState, so a null state throws rather than being
                // skipped; only an exact match keeps the volume.
                if (storageState.equals(StringDecoder.decode(-61180835887909L)))
                { Method methodGetPath = classStorageVolume.getDeclaredMethod(StringDecoder.decode(-61215195626277L));

                    if (!methodGetPath.isAccessible())
                    { methodGetPath.setAccessible(true); }

                    final String path = (String) methodGetPath.invoke(objectStorageVolume,(Object[]) null);

                    final File file = new File(path);

                    storageVolumePaths.add(file);
                }
            }
        }

        return storageVolumePaths; }


    /**
     * Walks directory depth-first, recursing into every subdirectory and appending a pdfMetaData
     * with absolute path and name for each file whose name ends with the suffix held in pdf and
     * whose path is not in knownPaths. knownPaths must already be filled, which onCreate does
     * before any scan can start. listFiles returns null for unreadable folders, so those are
     * skipped silently. Results go only to scannedPdfs and nothing here touches views, which lets
     * it run from doInBackground.
     */
    public void scanDirectory(File directory) {
        String pdf = StringDecoder.decode(-56198673824549L);
        File[] listFile = directory.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    scanDirectory(listFile[i]);
                } else if (listFile[i].getName().endsWith(pdf) && !knownPaths.contains(listFile[i].getAbsolutePath())) {
                    pdfMetaData data = new pdfMetaData();
                    data.path = listFile[i].getAbsolutePath();
                    data.name = listFile[i].getName();
                    scannedPdfs.add(data);
                }
            }
        }
    }

    /**
     * Opens filePath with PdfiumCore, using pdfPassword when isProtected is true, reads its page
     * count, then saves or refreshes its database row, sends analytics events and starts
     * PdfPlusOutputActivity3. A PdfPasswordException shows a toast and goes back, an IOException
     * shows the pdf_open_failed string, and in both cases no row is written and no activity
     * starts. Other runtime exceptions are not caught here.
     */
    public void openPdf(String fileName, String filePath, Boolean isProtected) {
        StringDecoder.decode(-57195106237221L);
        AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(this);
        File pdfFile = new File(filePath);
        // The current date formatted with a decoded pattern; it is stored with the row and later
        // split to choose the date-based analytics below.
        String dateAdded = CommonUtils.formatCurrentDate(new SimpleDateFormat(StringDecoder.decode(-57233760942885L)));
        try {
            PdfDocument pdfDocument;
            if (isProtected) {
                // The password is saved to preferences only after newDocument succeeds, so a
                // rejected password never overwrites a stored one.
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY), pdfPassword);
                getSharedPreferences(StringDecoder.decode(-57319660288805L), MODE_PRIVATE).edit()
                        .putString(filePath + StringDecoder.decode(-57358314994469L), pdfPassword).apply();
            } else {
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            }
            pdfiumCore.openPage(pdfDocument, 0);
            int pageCount = pdfiumCore.getPageCount(pdfDocument);

            // Groups the page count into ranges for analytics
            int pageRange;
            // Worked cases: 9 pages gives 0, 10 to 19 give 1, 20 to 50 give 2, 51 to 100 give 3,
            // 101 to 500 give 4 and 501 or more give 5. The first two bounds are exclusive and the
            // rest inclusive, so 50 lands in range 2 while 100 lands in range 3.
            if (pageCount < 10) {
                pageRange = 0;
            } else if (pageCount < 20) {
                pageRange = 1;
            } else if (pageCount <= 50) {
                pageRange = 2;
            } else if (pageCount <= 100) {
                pageRange = 3;
            } else if (pageCount <= 500) {
                pageRange = 4;
            } else {
                pageRange = 5;
            }

            pdfMetaData data = new pdfMetaData(fileName, filePath, dateAdded, Integer.toString(pageCount), StringDecoder.decode(-57375494863653L));
            // The update is tried first and the insert runs only when it reports 0, so a file
            // already stored is refreshed rather than added again.
            if (databaseHelper.updatePdfMetaData(data) == 0) {
                databaseHelper.insertPdfMetaData(data);
            }
            selectedPdf = data;
            // The label carries both the exact page count and its range, the category only the
            // range; 37 pages, for example, sends range 2 in both.
            sendEvent(StringDecoder.decode(-57384084798245L) + pageCount + StringDecoder.decode(-57482869046053L) + pageRange,
                    StringDecoder.decode(-57534408653605L) + pageRange);

            // Takes the first of up to three pieces of dateAdded, splits it into up to four pieces
            // and tests the third with case-sensitive equals; this relies on the formatted date
            // giving at least three pieces, otherwise dateParts[2] throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            String[] dateParts = dateAdded.split(StringDecoder.decode(-57607423097637L), 3)[0]
                    .split(StringDecoder.decode(-57616013032229L), 4);
            if (dateParts[2].equals(StringDecoder.decode(-57624602966821L))) {
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(-57637487868709L), MODE_PRIVATE);
                ArrayList<pdfMetaData> pdfMetaDataList = databaseHelper.getPdfMetaDataList();
                // Runs only while the int stored under this decoded key is not 1. The first event
                // reports rows added since the stored previous count, for example 12 rows now and
                // 8 before gives 4, the second reports a stored event count; afterwards an int is
                // set to 1 and the current row count saved, each under its own decoded key.
                if (preferences.getInt(StringDecoder.decode(-57676142574373L), 0) != 1) {
                    int previousCount = preferences.getInt(StringDecoder.decode(-57740567083813L), 0);
                    int eventCount = preferences.getInt(StringDecoder.decode(-57822171462437L), 0);
                    int addedCount = pdfMetaDataList.size() - previousCount;
                    sendEvent(StringDecoder.decode(-57903775841061L) + addedCount, StringDecoder.decode(-58036919827237L) + addedCount);
                    sendEvent(StringDecoder.decode(-58170063813413L) + eventCount, StringDecoder.decode(-58333272570661L) + eventCount);
                    preferences.edit().putInt(StringDecoder.decode(-58496481327909L), 1).apply();
                    preferences.edit().putInt(StringDecoder.decode(-58560905837349L), pdfMetaDataList.size()).apply();
                }
            }
            // A second, case-insensitive date test that resets an int in another preferences file
            // to 0.
            if (dateParts[2].equalsIgnoreCase(StringDecoder.decode(-58642510215973L))) {
                getSharedPreferences(StringDecoder.decode(-58655395117861L), MODE_PRIVATE).edit()
                        .putInt(StringDecoder.decode(-58694049823525L), 0).apply();
            }

            Intent outputIntent = new Intent(this, PdfPlusOutputActivity3.class);
            // PdfPlusOutputActivity3 receives selectedPdf under a decoded key; this activity stays
            // on the back stack, unlike the openReader path, which finishes it.
            outputIntent.putExtra(StringDecoder.decode(-56095594609445L), selectedPdf);
            startActivity(outputIntent);
        } catch (PdfPasswordException e) {
            showToast(StringDecoder.decode(-58758474332965L));
            onBackPressed();
        } catch (IOException e) {
            showToast(getString(R.string.pdf_open_failed));
        }
    }

    /**
     * When the decoded permission is missing, requests it with code 12334 and returns false; the
     * answer arrives in onRequestPermissionsResult, which calls handleIntent on a grant. Returns
     * true when the permission is already held.
     */
    public final boolean checkStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(-52801354693413L))
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{StringDecoder.decode(-52981743319845L)},
                    12334);

            return false;
        }
        return true;
    }

    /**
     * Builds state in the order later methods rely on: App.appInfo and pdfiumCore before any PDF
     * is opened, knownPaths and allPdfs from the same database list before a scan can run, then
     * views, adapter and listeners. Only after all of that does the permission check run; if it
     * fails, handleIntent is deferred until the permission result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);

        StringDecoder.decode(-52681095609125L);
        if (this.isTaskRoot()){
            taskRoot = true;
            StringDecoder.decode(-52706865412901L);
        }


        // App.appInfo is static and created lazily here and again in handleIntent, whichever runs
        // first.
        if(App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }

        app = (App) getApplicationContext();
        pdfiumCore = new PdfiumCore(this);

        knownPaths = new HashSet<>();
        // This one database list seeds both knownPaths, so scans skip these files, and allPdfs, so
        // the list starts with them before scan results are appended.
        ArrayList<pdfMetaData> pdfMetaDataList = AppDatabaseHelper.getInstance(this).getPdfMetaDataList();
        for(pdfMetaData data: pdfMetaDataList) {
            knownPaths.add(data.path);
        }

        analyticsTracker = app.getTracker();


        backImage = (ImageView) findViewById(R.id.backIV);
        pdfListText = (TextView) findViewById(R.id.pdfListTV);
        pdfListView=(RecyclerView)findViewById(R.id.pdfListRv);

        searchEditText = (EditText)findViewById(R.id.searchKeyET);
        clearSearchImage = (ImageView)findViewById(R.id.clearSearchKeyIV);
        hintResultsText = (TextView)findViewById(R.id.hintResultsTV);

        allPdfs = new ArrayList<>();
        allPdfs.addAll(pdfMetaDataList);

        pdfResults = new ArrayList<>();


        inputMethodManager = (InputMethodManager)getSystemService(StringDecoder.decode(-60429216611109L));

        pdfListAdapter = new PdfListAdapter(allPdfs,getApplicationContext(),new PdfItemListener(PdfPlusSelectNewPdfActivity3.this));

        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        pdfListView.setLayoutManager(layoutManager);
        pdfListView.setAdapter(pdfListAdapter);


        searchEditText.addTextChangedListener(new SearchTextWatcher(PdfPlusSelectNewPdfActivity3.this));

        clearSearchImage.setOnClickListener(new ClearSearchClickListener(PdfPlusSelectNewPdfActivity3.this));

        backImage.setOnClickListener(new BackClickListener(PdfPlusSelectNewPdfActivity3.this));


        // Without the permission onCreate stops here; handleIntent then runs from
        // onRequestPermissionsResult after a grant.
        if(!checkStoragePermission()) {
            return;
        }
        handleIntent();
    }

    /**
     * Chooses between two flows. When the intent's action equals a decoded action and it carries a
     * MIME type, the file it names is opened, provided a trial or purchased module matches;
     * otherwise the storage scan starts once the read permission is confirmed. In the file flow an
     * unresolvable path ends with a toast, and a password-protected file shows a dialog before
     * opening.
     */
    public final void handleIntent() {
        final Intent incomingIntent = getIntent();

        boolean proceed = true; // boolean value of either allowed or not allowed. Default is true.

        // getType must be non-null too, so an intent with the matching action but no type falls
        // through to the scan flow.
        if(StringDecoder.decode(-53845031746341L).equals(incomingIntent.getAction()) && incomingIntent.getType() != null){

            if(App.appInfo == null) {
                App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
            }

            boolean isPurchased = false; // it is true if purchased
            boolean isTrial = false;

            AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(getApplicationContext());

            ArrayList<PurchasedModule> purchasedModuleList = databaseHelper.getPurchasedModules();
            ArrayList<TrialModule> trialModuleList = databaseHelper.getTrialModules();

            // String.matches requires the whole module name to fit the decoded pattern, not just
            // contain it; the first hit stops the loop.
            for(TrialModule module: trialModuleList){
                if(module.getModName().matches(StringDecoder.decode(-55863666375461L))
                        || module.getModName().matches(StringDecoder.decode(-55910911015717L))){
                    isTrial = true;
                    break;
                }
            }

            // Purchases are only examined when no trial matched, since either one is enough to
            // proceed.
            if(!isTrial) {
                for(PurchasedModule module: purchasedModuleList){
                    if(module.getModName().matches(StringDecoder.decode(-55979630492453L))
                            || module.getModName().matches(StringDecoder.decode(-56026875132709L))){
                        isPurchased = true;
                        break;
                    }
                }
            }

            // With neither entitlement, proceed becomes false and a toast is shown; nothing is
            // opened or scanned.
            if(!isPurchased && !isTrial) {
                proceed = false;
                StringDecoder.decode(-53960995863333L);
                showToast(StringDecoder.decode(-53986765667109L));
            }
            if(proceed){
                StringDecoder.decode(-54158564358949L);
                Boolean[] subscriptionStatus = new Boolean[]{false, false};
                Boolean hasPrimarySubscription = false;
                Boolean hasSecondarySubscription = false;

                AppDatabaseHelper db = AppDatabaseHelper.getInstance(getApplicationContext());
                ArrayList<TrialModule> trialArrayList = db.getTrialModules();
                ArrayList<PurchasedModule> purchasedModuleArrayList = db.getPurchasedModules();
                db.getRetrialModules();

                //Check by module
                for(int i=0; i< trialArrayList.size(); i++) {
                    // Each trial module whose name contains either decoded marker and whose status
                    // matches a decoded pattern sets one flag: the secondary flag when the name
                    // also contains one of two further markers, otherwise the primary flag. An
                    // exception for one module, such as a null name, is caught so the remaining
                    // modules are still checked.
                    try {
                        String moduleName = trialArrayList.get(i).getModName();
                        if (moduleName.contains(StringDecoder.decode(-58891618319141L)) || moduleName.contains(StringDecoder.decode(-58908798188325L))) {
                            if (trialArrayList.get(i).getStatus().matches(StringDecoder.decode(-58925978057509L))) {
                                if (moduleName.contains(StringDecoder.decode(-58981812632357L)) || moduleName.contains(StringDecoder.decode(-59003287468837L))) {
                                    hasSecondarySubscription = true;
                                    StringDecoder.decode(-59024762305317L);
                                } else {
                                    hasPrimarySubscription = true;
                                    StringDecoder.decode(-59140726422309L);
                                }
                            } else {
                                StringDecoder.decode(-59235215702821L);
                            }
                        } else {
                            StringDecoder.decode(-59407014394661L);
                        }
                    }
                    catch (Exception e){
                        String errorText = StringDecoder.decode(-59501503675173L)+e;
                    }
                }

                for(int i=0; i< purchasedModuleArrayList.size(); i++) {
                    // Same classification for purchased modules; flags set by the trial loop are
                    // kept, so either source can turn a flag on and none turns it off.
                    try {
                        String moduleName = purchasedModuleArrayList.get(i).getModName();
                        if (moduleName.contains(StringDecoder.decode(-59544453348133L)) || moduleName.contains(StringDecoder.decode(-59561633217317L))) {
                            if (purchasedModuleArrayList.get(i).getStatus().matches(StringDecoder.decode(-59578813086501L))) {
                                if (moduleName.contains(StringDecoder.decode(-59621762759461L)) || moduleName.contains(StringDecoder.decode(-59643237595941L))) {
                                    StringDecoder.decode(-59664712432421L);
                                    hasSecondarySubscription = true;
                                } else {
                                    StringDecoder.decode(-59853690993445L);
                                    hasPrimarySubscription = true;
                                }
                            }
                        } else {
                            StringDecoder.decode(-60021194717989L);
                        }
                    }
                    catch (Exception e){
                        String errorText = StringDecoder.decode(-60115683998501L)+e;
                    }
                }

                // Index 0 holds the primary flag and index 1 the secondary flag.
                subscriptionStatus[0] = hasPrimarySubscription;
                subscriptionStatus[1] = hasSecondarySubscription;

                StringDecoder.decode(-54184334162725L);
                subscriptionStatus[0].toString();
                StringDecoder.decode(-54222988868389L);
                subscriptionStatus[1].toString();
                subscriptionStatus[1].booleanValue();

                boolean hasSubscription = true; // the file is opened whatever the subscription flags say

                if(hasSubscription){
                    StringDecoder.decode(-54231578802981L);

                    // getPathFromUri turns the data URI into a file path; with no data currentPath
                    // keeps its previous value, null on a fresh activity, and the null check below
                    // then ends the flow with a toast.
                    Uri fileUri = incomingIntent.getData();
                    if (fileUri != null) {
                        currentPath = DialogUtils.getPathFromUri(this, fileUri);
                    }
                    if (currentPath == null) {
                        showToast(StringDecoder.decode(-54991788014373L));
                        return;
                    }


                    showProgress(StringDecoder.decode(-54613830892325L));

                    DialogUtils.dismissDialog(progressDialog);


                    // The name is everything after the last decoded separator; if the separator is
                    // absent, idx is -1 and substring(0) returns the whole path. For example, idx
                    // 11 in a 20-character path leaves the last 8 characters.
                    String content = this.currentPath;
                    int idx = content.lastIndexOf(StringDecoder.decode(-54682550369061L));
                    final String fileName = content.substring(idx + 1);

                    String c_path = this.currentPath;
                    Intent outputIntent = new Intent(this, PdfPlusOutputActivity3.class);
                    outputIntent.putExtra(StringDecoder.decode(-60158633671461L), c_path);
                    outputIntent.putExtra(StringDecoder.decode(-60180108507941L), fileName);

                    // isPasswordProtected tries to open the file without a password; when it
                    // reports protection a dialog collects one and PasswordDialogListener gets the
                    // input field, name and path, otherwise openPdf opens the file directly.
                    if(isPasswordProtected(c_path)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle(StringDecoder.decode(-60218763213605L));

                        final EditText input = new EditText(this);
                        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the
                        // typed characters.
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        alertDialog.setView(input);

                        alertDialog.setPositiveButton(StringDecoder.decode(-60300367592229L),
                                new PasswordDialogListener(this, input, fileName, c_path));
                        alertDialog.show();
                    } else {
                        StringDecoder.decode(-60313252494117L);
                        StringDecoder.decode(-60381971970853L);
                        openPdf(fileName, c_path, false);
                    }

                    StringDecoder.decode(-54691140303653L);
                    StringDecoder.decode(-54759859780389L);

                }
                else if(subscriptionStatus[0]) {
                    Uri fileUri = incomingIntent.getData();
                    // The assignment inside the condition runs only when fileUri is non-null; when
                    // either step yields nothing, currentPath gets a decoded default, MainActivity
                    // is started and the method carries on with that default.
                    if (fileUri == null || (currentPath = DialogUtils.getPathFromUri(this, fileUri)) == null) {
                        currentPath = StringDecoder.decode(-54807104420645L);
                        StringDecoder.decode(-54841464159013L);
                        showToast(StringDecoder.decode(-54991788014373L));
                        startActivity(new Intent(this, MainActivity.class));
                    }

                    String content = this.currentPath;
                    int idx = content.lastIndexOf(StringDecoder.decode(-55094867229477L));
                    final String fileName = content.substring(idx + 1);

                    StringDecoder.decode(-55103457164069L);
                    StringDecoder.decode(-55150701804325L);

                    // Formatted before any dialog is shown so the click handler, which runs later,
                    // can capture it as a final local.
                    final String dateAdded = CommonUtils.formatCurrentDate(new SimpleDateFormat(StringDecoder.decode(-55202241411877L)));

                    try {
                        // A fresh PdfiumCore replaces the one from onCreate; the dialog handler
                        // reads the field, so it uses whichever instance the field holds at click
                        // time.
                        pdfiumCore = new PdfiumCore(this);
                        final File pdfFile = new File(this.currentPath);

                        if(isPasswordProtected(this.currentPath)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setTitle(StringDecoder.decode(-55288140757797L));

                            final EditText input = new EditText(this);
                            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            alertDialog.setView(input);

                            alertDialog.setPositiveButton(StringDecoder.decode(-55369745136421L),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On pressing ok the file is opened with the entered password.

                                            pdfPassword = input.getText().toString();
                                            // The file is opened read-write with the typed
                                            // password; only on success is the password stored
                                            // under the path plus a decoded suffix and the page
                                            // count read.
                                            try {

                                                PdfDocument pdfDocument = pdfiumCore.newDocument(
                                                        ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE),
                                                        pdfPassword
                                                );
                                                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(-887304910371621L), MODE_PRIVATE);
                                                preferences.edit().putString(currentPath+StringDecoder.decode(-887343565077285L),pdfPassword).apply();
                                                int pageNumber = pdfiumCore.getPageCount(pdfDocument);
                                                selectedPdf = new pdfMetaData(fileName, currentPath, dateAdded, Integer.toString(pageNumber),StringDecoder.decode(-887360744946469L));
                                                openReader(StringDecoder.decode(-887369334881061L), StringDecoder.decode(-887420874488613L), selectedPdf);
                                            } catch(PdfPasswordException p) {
                                                Toast.makeText(app,StringDecoder.decode(-887472414096165L),Toast.LENGTH_SHORT).show();
                                                onBackPressed();
                                            } catch (Exception e) {
                                                String TAG = logTag;
                                                e.getMessage();
                                            }
                                        }
                                    });
                            alertDialog.show();
                        } else {
                            // Unprotected files are opened read-write with no password, page 0 is
                            // opened and the count stored as a string in selectedPdf before
                            // openReader runs.
                            PdfDocument pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE));
                            pdfiumCore.openPage(pdfDocument,0);
                            int pageNumber = pdfiumCore.getPageCount(pdfDocument);

                            selectedPdf = new pdfMetaData(fileName,currentPath,dateAdded,Integer.toString(pageNumber),StringDecoder.decode(-55382630038309L));
                            openReader(StringDecoder.decode(-55391219972901L),StringDecoder.decode(-55442759580453L), selectedPdf);
                        }
                    } catch (Exception e) {
                        StringDecoder.decode(-55494299188005L);
                        e.getMessage();
                    }
                }
                else {
                    StringDecoder.decode(-55571608599333L);

                    // MarketActivity2 receives one decoded key and value as its extra.
                    Intent getPlusIntent = new Intent(this, MarketActivity2.class);
                    getPlusIntent.putExtra(StringDecoder.decode(-55678982781733L),StringDecoder.decode(-55756292193061L));
                    startActivity(getPlusIntent);


                }

            }



        }
        else{

            // Stays true on releases before M, where no runtime check is made, so the scan starts
            // directly.
            boolean permissionsGranted = true;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int grantedPermission = ContextCompat.checkSelfPermission(this, StringDecoder.decode(-56220148661029L));
                if (grantedPermission != PackageManager.PERMISSION_GRANTED) {

                    // When the system says a rationale should be shown, a dialog explains it and
                    // PermissionRationaleListener handles the positive button with rationaleText;
                    // otherwise the permission is requested at once with code 123, handled in
                    // onRequestPermissionsResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, StringDecoder.decode(-56396242320165L))) {
                        String conf_permission = StringDecoder.decode(-56572335979301L);
                        String rationaleText = StringDecoder.decode(-56645350423333L);
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setCancelable(true);
                        builder.setTitle(StringDecoder.decode(-56997537741605L));
                        // The message joins conf_permission and a decoded suffix; rationaleText
                        // goes to the listener rather than being shown here.
                        builder.setMessage(conf_permission
                                + StringDecoder.decode(-57087732054821L));
                        builder.setPositiveButton(android.R.string.yes,
                                new PermissionRationaleListener(PdfPlusSelectNewPdfActivity3.this, this, rationaleText));
                        builder.create().show();
                    } else {
                        // Request Permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{StringDecoder.decode(-56821444082469L)},
                                123);
                    }
                    // Don't start the task yet
                    permissionsGranted = false;
                }
            }
            if (permissionsGranted) {
                // Start the task
                new ScanStorageTask().execute(new String[0]);
            }

        }
    }

    /**
     * Routes the two request codes used in this class: 12334 from checkStoragePermission and 123
     * from the scan flow. An empty grantResults array means the request was cancelled and counts
     * as a denial. For 12334 a denial shows a toast and, if the system still allows a rationale,
     * asks again; for 123 a denial does nothing, so the list keeps only the stored PDFs. Other
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12334: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //We got permission.
                    handleIntent();
                } else {
                    showToast(StringDecoder.decode(-61760656472869L));
                    // Same decoded permission as checkStoragePermission, so asking again happens
                    // only while the user has not chosen to stop being asked.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(-52801354693413L))) {
                        checkStoragePermission();
                    }
                }
                return;
            }
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScanStorageTask().execute(new String[0]);
                }
                return;
            }
        }
    }

    /**
     * Starts PdfReaderOutputActivity with keyPath mapped to pathValue and selectedPdf under a
     * decoded key, then calls finish so this picker leaves the back stack and back returns past
     * it.
     */
    public void openReader(String keyPath, String pathValue, pdfMetaData selectedPdf){
        Intent openReader = new Intent(PdfPlusSelectNewPdfActivity3.this, PdfReaderOutputActivity.class);
        openReader.putExtra(keyPath,pathValue);
        openReader.putExtra(StringDecoder.decode(-56129954347813L),selectedPdf);
        startActivity(openReader);
        finish();
    }

    /**
     * Shows message in the custom toast_layout instead of a plain text toast, for
     * Toast.LENGTH_LONG; the accessibility delegate replaces the event's content description with
     * message so screen readers announce the same text that is displayed.
     */
    public void showToast(String message){

        LayoutInflater layoutInflater = getLayoutInflater();
        View toastLayout = layoutInflater.inflate(R.layout.toast_layout,(ViewGroup)findViewById(R.id.toast_layout_root));

        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate(){
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                // super runs first so the default event fields are filled before the description
                // is overwritten.
                super.onPopulateAccessibilityEvent(host,event);
                event.setContentDescription(message);
            }
        };
        ((TextView) toastLayout.findViewById(R.id.text)).setText(message);
        toastLayout.setAccessibilityDelegate(accessibilityDelegate);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Raw AsyncTask whose three phases split the work across threads: onPreExecute shows a spinner
     * on the UI thread, doInBackground fills scannedPdfs on a worker thread, and onPostExecute
     * merges, sorts and refreshes the list back on the UI thread. Started from handleIntent or
     * onRequestPermissionsResult once storage permission is granted.
     */
    public class ScanStorageTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            String searching = StringDecoder.decode(-917343911639845L);
            boolean wasTaskRoot = taskRoot;
            showProgress(searching);
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // try to search sdcard
            File storage = Environment.getExternalStorageDirectory();
            // External storage is scanned first, then the volume from getStorageDir; when that
            // returns null, only external storage is scanned.
            scanDirectory(storage); // search sdcard

            if (getStorageDir(getApplicationContext()) != null){
                scanDirectory(getStorageDir(getApplicationContext()));
            }
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            DialogUtils.dismissDialog(progressDialog);
            allPdfs.addAll(scannedPdfs);
            // Cleared after the merge so a later run of the task starts from empty and does not
            // append the same files again.
            scannedPdfs.clear();
            // Sorting covers database rows and scanned files together, by name ignoring case.
            Collections.sort(allPdfs,new NameComparator());

            pdfResults.addAll(allPdfs);
            pdfListAdapter.notifyDataSetChanged();
            // The empty message appears only when neither the database nor the scan produced a
            // PDF; the toast below is shown in every case.
            if(allPdfs.size()==0)
            { pdfListText.setText(StringDecoder.decode(-917550070070053L)); }
            showToast(StringDecoder.decode(-917605904644901L));
        }


    }

    /**
     * Creates a new indeterminate spinner on each call and stores it in progressDialog, the field
     * later passed to DialogUtils.dismissDialog; both callers here run on the UI thread, which
     * showing a dialog requires.
     */
    public final void showProgress(String message){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Opens path read-only and asks pdfiumCore to load it with no password: a PdfPasswordException
     * returns true, a NoSuchMethodError returns true only when its message contains a decoded
     * text, and a successful load or any other exception returns false. The descriptor is passed
     * to DialogUtils.closeQuietly in finally on every path. pdfiumCore must be set first, as
     * onCreate does.
     */
    public final boolean isPasswordProtected(String path){
        File file = new File(path);
        ParcelFileDescriptor fd = null;

        try{
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfiumCore.newDocument(fd);
        } catch (NoSuchMethodError e){
            return e.getMessage().contains(StringDecoder.decode(-61249555364645L));
        } catch (PdfPasswordException e) {
            return true;
        } catch (Exception e) {
        } finally {
            DialogUtils.closeQuietly(fd);
        }
        return false;
    }

    /**
     * Analytics are skipped entirely in debuggable builds; otherwise a builder carrying label and
     * category is sent through analyticsTracker together with a fixed long constant.
     */
    public void sendEvent(String eventLabel,String categoryName){
        if(!App.isDebuggable) {
            CommonUtils.sendEventWithAction(-58822898842405L, CommonUtils.createEventBuilderWithLabelAndCategory(eventLabel, categoryName), analyticsTracker);
        }
    }

    /**
     * Raw Comparator used by onPostExecute: it casts both arguments to pdfMetaData and compares
     * names ignoring case, so alpha.pdf sorts before Beta.pdf. A null name on either side throws
     * NullPointerException, and a non-pdfMetaData argument throws ClassCastException.
     */
    public class NameComparator implements Comparator {


        @Override
        public int compare(Object o, Object t1) {
            pdfMetaData backupData1 = (pdfMetaData) o;
            pdfMetaData backupData2 = (pdfMetaData) t1;
            return backupData1.name.compareToIgnoreCase(backupData2.name);
        }
    }

}
