/*
 * Finds files on device storage whose names end with one configured extension and shows them in a
 * searchable RecyclerView. onCreate wires the views and an adapter over displayedPdfs, then
 * checkPermissionAndLoad asks for two runtime permissions in turn and starts LoadPdfsTask only
 * once both are granted. The task walks the primary external storage and, when getSdCardDirectory
 * finds one, a second root, filling scannedPdfs and the static fileNames and filePaths lists on a
 * worker thread. It then sorts scannedPdfs and copies it into displayedPdfs on the main thread.
 * The search watcher and clear button rebuild displayedPdfs from scannedPdfs, which holds the full
 * result.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppDatabaseHelper;
import unnamed.DialogUtils;
import unnamed.PdfItemListener;
import unnamed.PdfListAdapter;
import unnamed.StringTable;

public class PdfPlusSelectNewPdfActivity extends AppCompatActivity {

    public ImageView backIcon;
    public TextView pdfListLabel;
    public RecyclerView pdfRecyclerView;
    public TextView hintText;
    public EditText searchBox;
    public ImageView clearSearchButton;


    /**
     * Renders displayedPdfs; every change to that list is followed by notifyDataSetChanged on this
     * adapter.
     */
    public PdfListAdapter adapter;
    /**
     * Filled in onPostExecute with one entry per scanned name, with only name set; its size
     * decides whether the empty-result label is shown.
     */
    public ArrayList<pdfMetaData> allPdfs;
    /**
     * Full scan result, written by the worker thread in scanDirectory and read by the search
     * watcher and clear button, which all lock on this list object.
     */
    public ArrayList<pdfMetaData> scannedPdfs;
    /**
     * The adapter was built with this exact list, so it is cleared and refilled in place rather
     * than replaced.
     */
    public ArrayList<pdfMetaData> displayedPdfs;

    public InputMethodManager inputMethodManager;

    /**
     * Static, so shared by every instance of this activity; onPreExecute empties both before each
     * scan.
     */
    public static ArrayList<String> fileNames = new ArrayList<String>();
    public static ArrayList<String> filePaths = new ArrayList<String>();

    public ProgressDialog progressDialog;

    /**
     * Paths are compared with File.getAbsolutePath output, so entries must be in that exact form
     * to be skipped.
     */
    public Set<String> excludedPaths = new HashSet<>();


    /**
     * Returns the first directory from getStoragePaths; if that throws or yields an empty list,
     * falls back to an environment variable, and returns null when both give nothing.
     */
    public static File getSdCardDirectory(Context context) {
        try {
            List<File> storage = getStoragePaths(context);
            if (!storage.isEmpty()) {
                return storage.get(0);
            }
        } catch (Exception ignore) {
        }

        String envValue = System.getenv(StringTable.get(-597935783770917L));
        if (envValue != null) {
            // String.split treats the table string as a regular expression; only the piece before
            // the first match is kept as the path.
            String path = envValue.split(StringTable.get(-598013093182245L))[0];
            return new File(path);
        }

        return null;
    }

    // Collects directories reported through reflective framework calls.
    public static List<File> getStoragePaths(Context context) throws Exception {
        // Stays empty when no entry passes both checks in the loop below.
        List<File> result = new ArrayList<>();

        // Loads a class by name and calls its static one-String method, whose result is cast to
        // IBinder.
        Class<?> lookupClass = Class.forName(StringTable.get(-598021683116837L));

        Method lookupMethod = lookupClass.getDeclaredMethod(StringTable.get(-598133352266533L), String.class);
        // setAccessible lets non-public members be invoked; the isAccessible check skips the call
        // when it is not needed.
        if (!lookupMethod.isAccessible()) lookupMethod.setAccessible(true);
        IBinder binder = (IBinder) lookupMethod.invoke(null, StringTable.get(-598180596906789L));

        // A second class's static method turns the binder into a service proxy; the list method is
        // then looked up on the proxy's runtime class.
        Class<?> converterClass = Class.forName(StringTable.get(-598206366710565L));

        Method converterMethod = converterClass.getDeclaredMethod(StringTable.get(-598369575467813L), IBinder.class);
        if (!converterMethod.isAccessible()) converterMethod.setAccessible(true);
        Object serviceProxy = converterMethod.invoke(null, binder);

        Object[] entries;

        // From API 23 the list method takes the app's uid, its package name and an int passed as
        // 0; older releases use a no-argument method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            int uid = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.uid;
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones, so a missing method throws NoSuchMethodException up to getSdCardDirectory.
            Method listMethod = serviceProxy.getClass().getDeclaredMethod(StringTable.get(-598421115075365L), int.class, String.class, int.class);
            if (!listMethod.isAccessible()) listMethod.setAccessible(true);
            entries = (Object[]) listMethod.invoke(serviceProxy, uid, packageName, 0);
        } else {
            Method listMethod = serviceProxy.getClass().getDeclaredMethod(StringTable.get(-598481244617509L));
            if (!listMethod.isAccessible()) listMethod.setAccessible(true);
            // Passing (Object[]) null supplies no arguments to the no-argument method.
            entries = (Object[]) listMethod.invoke(serviceProxy, (Object[]) null);
        }

        // Each entry must return true from a boolean getter and a string equal to a fixed table
        // value before its path getter is read; a null from the string getter throws here.
        for (Object entry : entries) {
            Class<?> entryClass = entry.getClass();

            Method flagMethod = entryClass.getDeclaredMethod(StringTable.get(-598541374159653L));
            if (!flagMethod.isAccessible()) flagMethod.setAccessible(true);
            if ((boolean) flagMethod.invoke(entry, (Object[]) null)) {
                Method textMethod = entryClass.getDeclaredMethod(StringTable.get(-598592913767205L));
                if (!textMethod.isAccessible()) textMethod.setAccessible(true);
                if (((String) textMethod.invoke(entry, (Object[]) null)).equals(StringTable.get(-598631568472869L))) {
                    Method pathMethod = entryClass.getDeclaredMethod(StringTable.get(-598665928211237L));
                    if (!pathMethod.isAccessible()) pathMethod.setAccessible(true);
                    String path = (String) pathMethod.invoke(entry, (Object[]) null);
                    File file = new File(path);
                    result.add(file);
                }
            }
        }

        return result;
    }

    /**
     * onPreExecute runs on the UI thread, doInBackground on a worker, and onPostExecute back on
     * the UI thread; the worker result is always true.
     */
    public class LoadPdfsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {
            // Primary storage is scanned first, then the second root, both appending to the same
            // lists.
            scanDirectory(Environment.getExternalStorageDirectory());
            // getSdCardDirectory is called twice, so the reflective lookup runs twice.
            if (getSdCardDirectory(getApplicationContext()) != null) {
                scanDirectory(getSdCardDirectory(getApplicationContext()));
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // The spinner is dismissed before the lists are built.
            DialogUtils.dismiss(progressDialog);
            // allPdfs ends up with one entry per name collected during this scan, since fileNames
            // was emptied in onPreExecute.
            for (int i = 0; i < fileNames.size(); i++) {
                pdfMetaData pdf = new pdfMetaData();
                pdf.name = fileNames.get(i);
                allPdfs.add(pdf);
            }
            // Case-insensitive order: names "beta" and "Alpha" end up as Alpha, beta.
            Collections.sort(scannedPdfs, new PdfNameComparator());
            displayedPdfs.clear();
            displayedPdfs.addAll(scannedPdfs);
            adapter.notifyDataSetChanged();
            showToast(StringTable.get(-316392087583525L));
            // allPdfs size equals the number of matching files found, so the label changes only
            // when the scan found none.
            if (allPdfs.size() == 0) {
                pdfListLabel.setText(StringTable.get(-316529526536997L));
            }
        }

        @Override
        public void onPreExecute() {
            // Cleared on the UI thread before the worker starts, so the background scan never
            // races with this.
            fileNames.clear();
            filePaths.clear();
            progressDialog = new ProgressDialog(PdfPlusSelectNewPdfActivity.this);
            progressDialog.setMessage(StringTable.get(-595341623524133L));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    /**
     * Depth-first recursion over subdirectories; listFiles returns null for unreadable paths,
     * which are then skipped. The extension test uses endsWith and is case-sensitive.
     */
    public void scanDirectory(File directory) {

        String acceptedExtension = StringTable.get(-595320148687653L);
        File[] fileArray = directory.listFiles();
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                if (fileArray[i].isDirectory()) {
                    scanDirectory(fileArray[i]);
                } else {
                    if (fileArray[i].getName().endsWith(acceptedExtension)) {
                        // The exclusion check runs only for files whose extension already matched.
                        if (excludedPaths.contains(fileArray[i].getAbsolutePath())) {
                            continue;
                        }
                        // fileNames and filePaths are static; they are cleared when a scan starts
                        // and appended to here.
                        fileNames.add(fileArray[i].getName());
                        filePaths.add(fileArray[i].getAbsolutePath());
                        pdfMetaData pdf = new pdfMetaData();
                        pdf.path = fileArray[i].getAbsolutePath();
                        pdf.name = fileArray[i].getName();
                        // Locks the same object the search watcher and clear button lock while
                        // reading.
                        synchronized (scannedPdfs) {
                            scannedPdfs.add(pdf);
                        }
                    }
                }
            }
        }
    }

    /**
     * Below API 23 it returns true at once. Otherwise, if not granted, it shows a rationale dialog
     * or requests with code 125, and returns false either way; the answer arrives in
     * onRequestPermissionsResult. The context must be an Activity because of the cast.
     */
    public boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(context, StringTable.get(-596325171034917L)) !=
                    PackageManager.PERMISSION_GRANTED)) {
                Activity activity = (Activity) context;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, StringTable.get(-596505559661349L))) {
                    showPermissionRationale(StringTable.get(-596681653320485L), context, StringTable.get(-596754667764517L));
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{StringTable.get(-596935056390949L)}, 125);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a long toast with a custom layout; the accessibility delegate sets the event's content
     * description to the message so it is announced.
     */
    public void showToast(final String message) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View toastLayout = layoutInflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ((TextView) toastLayout.findViewById(R.id.text)).setText(message);
        toastLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        });
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Checks the first permission (request code 123), then the second through
     * checkStoragePermission; the task starts only when both pass. Each grant re-enters this
     * method from onRequestPermissionsResult, so the chain advances one permission per round trip.
     */
    public void checkPermissionAndLoad() {
        boolean isPermissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, StringTable.get(-595547781954341L)) !=
                    PackageManager.PERMISSION_GRANTED)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, StringTable.get(-595723875613477L))) {
                    showPermissionRationale(StringTable.get(-595899969272613L), this, StringTable.get(-595972983716645L));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{StringTable.get(-596149077375781L)}, 123);
                }
                isPermissionGranted = false;
            }
        }
        if (isPermissionGranted) {
            if (checkStoragePermission(this)) {
                new LoadPdfsTask().execute();
            }
        }
    }

    /**
     * The positive button requests the given permission with request code 123; cancelling the
     * dialog requests nothing.
     */
    public void showPermissionRationale(String permissionRationale, Context context, String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(StringTable.get(-597115445017381L));
        builder.setMessage(permissionRationale + StringTable.get(-597205639330597L));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new_pdf);
        backIcon = findViewById(R.id.backIV);
        pdfListLabel = findViewById(R.id.pdfListTV);
        pdfRecyclerView = findViewById(R.id.allPdfRV);
        hintText = findViewById(R.id.hintTV);
        searchBox = findViewById(R.id.searchET);
        clearSearchButton = findViewById(R.id.clearSearchIV);

        allPdfs = new ArrayList<pdfMetaData>();
        scannedPdfs = new ArrayList<pdfMetaData>();
        displayedPdfs = new ArrayList<pdfMetaData>();
        // The service name comes from the string table; the result is cast to InputMethodManager.
        inputMethodManager = (InputMethodManager) getSystemService(StringTable.get(-595264314112805L));

        // Called for its side effect; the returned instance is not kept.
        AppDatabaseHelper.getInstance(this);

        PdfItemListener listener = new PdfItemListener(PdfPlusSelectNewPdfActivity.this);
        adapter = new PdfListAdapter(displayedPdfs, getApplicationContext(), listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        pdfRecyclerView.setLayoutManager(layoutManager);
        pdfRecyclerView.setAdapter(adapter);
        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        hintText.setVisibility(View.GONE);

        // Either prompts for permissions or starts the asynchronous scan; the list is still empty
        // on the next line.
        checkPermissionAndLoad();
        adapter.notifyDataSetChanged();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match: query "Rep" matches "annual_report" because
                // both sides are lowercased. An empty query matches every name.
                ArrayList<pdfMetaData> filteredPdfList = new ArrayList<pdfMetaData>();
                synchronized (scannedPdfs) {
                    for (pdfMetaData pdf : scannedPdfs) {
                        if (pdf.name.toLowerCase().contains(
                                s.toString().toLowerCase())
                        ) {
                            filteredPdfList.add(pdf);
                        }
                    }
                }
                // With no match the hint shows a fixed message and the list is emptied.
                if (filteredPdfList.size() == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(StringTable.get(-737341832264485L));
                    displayedPdfs.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    // The count is prefixed to the table text, so three matches show "3" followed
                    // by that text.
                    hintText.setText(filteredPdfList.size() + StringTable.get(-737513630956325L));
                    displayedPdfs.clear();
                    displayedPdfs.addAll(filteredPdfList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the full scanned list before the search box is reset below.
                hintText.setVisibility(View.GONE);
                displayedPdfs.clear();
                synchronized (scannedPdfs) {
                    displayedPdfs.addAll(scannedPdfs);
                }
                adapter.notifyDataSetChanged();
                hintText.setText(StringTable.get(-900636488858405L));
                // setText fires onTextChanged, which refilters displayedPdfs and shows the hint
                // again, so the hint is hidden after it.
                searchBox.setText(StringTable.get(-900640783825701L));
                hintText.setVisibility(View.GONE);
                // Focus is cleared first, then the keyboard hidden using the search box's window
                // token.
                searchBox.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Raw Comparator: both arguments are cast to pdfMetaData, and a null name throws
     * NullPointerException.
     */
    public class PdfNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            String s1 = ((pdfMetaData) o1).name;
            String s2 = ((pdfMetaData) o2).name;
            return s1.compareToIgnoreCase(s2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndLoad();
            } else {
                showToast(StringTable.get(-597313013512997L));
            }
        } else if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndLoad();
            } else {
                showToast(StringTable.get(-597622251158309L));
            }
        }
    }
}
