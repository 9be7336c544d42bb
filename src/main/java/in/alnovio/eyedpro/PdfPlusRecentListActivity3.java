/*
 * Shows PDF metadata entries taken from AppDatabaseHelper in a RecyclerView and filters them as
 * the user types. onCreate binds the views, keeps the layout's original empty-list label, obtains
 * the helper and wires the search watcher and the buttons. onResume requests one runtime
 * permission at most once per instance, copies the helper's list into allRecentPdfs, reverses it
 * and shows it through visibleRecentPdfs, then re-runs any active filter. Both lists are refilled
 * in place, and the filter and the clear button rebuild visibleRecentPdfs from allRecentPdfs. A
 * separate method can read a Gson list of SavedPdf from the default SharedPreferences.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.StringDecoder;
import unnamed.RecentPdf;
import unnamed.ActivityHelper;
import unnamed.SavedPdf;
import unnamed.PdfMetaDataAdapter;
import unnamed.RecentList3ItemHandler;

/**
 * Recent-PDF screen: the PDFs stored in the database, newest first, reloaded on resume, with a
 * case-insensitive filter on the name.
 */
public class PdfPlusRecentListActivity3 extends AppCompatActivity {

    public ImageView backButton;
    public Button selectNewPdfButton;
    public RecyclerView recentList;

    /**
     * Holds every stored entry. The search filter always reads from this list.
     */
    public ArrayList<pdfMetaData> allRecentPdfs;
    /**
     * Shown subset; it is only cleared and refilled, because the adapter keeps this reference.
     */
    public ArrayList<pdfMetaData> visibleRecentPdfs;
    public PdfMetaDataAdapter adapter;
    public EditText searchEditText;
    public TextView hintText, emptyText;
    public ImageView clearSearchButton;
    public InputMethodManager inputMethodManager;
    /**
     * The stored entries, reloaded on each resume.
     */
    public ArrayList<pdfMetaData> dbPdfs;
    /**
     * Instance obtained in onCreate; onResume reads the entry list from it.
     */
    public AppDatabaseHelper pdfRepository;
    /**
     * Prefix of the preferences key read by loadRecentPdfs; the decoded suffix there completes the
     * key.
     */
    public String prefKeyPrefix = StringDecoder.decode(-932951822793509L);
    /**
     * Set once the permission request has been made, so later resumes of this instance do not ask
     * again.
     */
    private boolean permissionRequested;
    /**
     * Text of emptyText as inflated from the layout.
     */
    private CharSequence emptyTextDefault;


    /**
     * Reads the JSON string stored under prefKeyPrefix plus a fixed suffix, falling back to a
     * decoded default, and has Gson parse it into a list of SavedPdf through a TypeToken that
     * captures the generic type. The result may be null.
     */
    public List<SavedPdf> loadRecentPdfs() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonPdfs = sharedPreferences.getString(prefKeyPrefix + StringDecoder.decode(-933110736583461L), StringDecoder.decode(-933140801354533L));
        Type type = new TypeToken<List<SavedPdf>>() {
        }.getType();
        return gson.fromJson(jsonPdfs, type);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list2);

        backButton = findViewById(R.id.backIV);
        emptyText = findViewById(R.id.recentPdfTV);
        // Read before any onResume runs, so it holds the layout text rather than the empty-list
        // message that onResume may set.
        emptyTextDefault = emptyText.getText();
        recentList = findViewById(R.id.recentPdfRV);
        selectNewPdfButton = findViewById(R.id.selectNewPdfBTN);
        hintText = findViewById(R.id.hintTV);
        searchEditText = findViewById(R.id.searchET);
        clearSearchButton = findViewById(R.id.clearSearchIV);

        allRecentPdfs = new ArrayList<>();
        visibleRecentPdfs = new ArrayList<>();

        // The returned helper is kept because onResume calls getPdfMetaDataList on it each time.
        pdfRepository = AppDatabaseHelper.getInstance(PdfPlusRecentListActivity3.this);

        // The returned service is cast to InputMethodManager, which is later used to hide the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) PdfPlusRecentListActivity3.this.getSystemService(StringDecoder.decode(-932994772466469L));

        // The adapter is bound to visibleRecentPdfs, which is refilled in place.
        adapter = new PdfMetaDataAdapter(visibleRecentPdfs, getApplicationContext(), new RecentList3ItemHandler(PdfPlusRecentListActivity3.this));
        recentList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recentList.setAdapter(adapter);

        // Keeps the keyboard closed when the screen opens; the hint stays hidden until a search
        // runs.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        hintText.setVisibility(View.GONE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Runs on every text change, including the setText calls made by the clear button
                // and by onResume. Matching is a case-insensitive substring test over
                // allRecentPdfs, so each name must be non-null, and an empty query matches every
                // entry. Example: with names Report.pdf and notes.pdf, the query REP keeps only
                // Report.pdf.
                ArrayList<pdfMetaData> filteredResponse = new ArrayList<>();
                for (pdfMetaData pdf : allRecentPdfs) {
                    if (pdf.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredResponse.add(pdf);
                    }
                }

                // With no match, the hint shows a fixed decoded message and the list is emptied.
                // Otherwise the hint starts with the match count, e.g. 1 followed by the decoded
                // suffix for the example above.
                if (filteredResponse.size() == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(StringDecoder.decode(-493074157239077L));
                    visibleRecentPdfs.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(filteredResponse.size() + StringDecoder.decode(-493245955930917L));
                    visibleRecentPdfs.clear();
                    visibleRecentPdfs.addAll(filteredResponse);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint is hidden here and again after setText, because the watcher fired by
                // setText makes it visible.
                hintText.setText(StringDecoder.decode(-140470227139365L));
                hintText.setVisibility(View.GONE);
                // The full list is restored first; setText below then makes the watcher refill the
                // list from the new text.
                visibleRecentPdfs.clear();
                visibleRecentPdfs.addAll(allRecentPdfs);
                adapter.notifyDataSetChanged();
                searchEditText.setText(StringDecoder.decode(-140474522106661L));
                // The second hide undoes the visibility the watcher just set.
                hintText.setVisibility(View.GONE);
                searchEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });


        selectNewPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning from PdfPlusSelectNewPdfActivity3 runs onResume, which reloads the
                // entries from the helper.
                startActivity(new Intent(PdfPlusRecentListActivity3.this, PdfPlusSelectNewPdfActivity3.class));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as the system back action.
                onBackPressed();
            }
        });

        ActivityHelper.register(102, PdfPlusRecentListActivity3.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9 matches the request made in onResume.
        if (requestCode == 9 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permission checks apply only from Android 6.0 (API 23) on; earlier versions skip
        // this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(PdfPlusRecentListActivity3.this, StringDecoder.decode(-933145096321829L)) == PackageManager.PERMISSION_GRANTED) {
           StringDecoder.decode(-933321189980965L);
            } else {
                StringDecoder.decode(-933600362855205L	);
                // The permission dialog pauses this activity, and closing it runs onResume again;
                // the flag stops a denial from starting an endless cycle of requests.
                if (!permissionRequested) {
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(PdfPlusRecentListActivity3.this, new String[]{StringDecoder.decode(-934042744486693L)}, 9);
                }
            }
        }

        // Both lists are rebuilt on every resume, so changes to the stored entries since the last
        // resume appear.
        allRecentPdfs.clear();
        visibleRecentPdfs.clear();

        // addAll copies the entries, so reversing allRecentPdfs leaves dbPdfs in the helper's
        // order; e.g. helper order A, B, C is shown as C, B, A.
        dbPdfs = pdfRepository.getPdfMetaDataList();
        allRecentPdfs.addAll(dbPdfs);

        Collections.reverse(allRecentPdfs);
        visibleRecentPdfs.clear();

        // visibleRecentPdfs takes the reversed order before any filter is re-run.
        visibleRecentPdfs.addAll(allRecentPdfs);
        adapter.notifyDataSetChanged();

        // Reapplies an active filter to the reloaded entries.
        if (searchEditText.length() > 0) {
            searchEditText.setText(searchEditText.getText().toString());
            // setText leaves the cursor at the start, so it is moved to the end of the restored
            // text.
            searchEditText.setSelection(searchEditText.length());
        }

        // Restored to the layout text when entries exist.
        if (allRecentPdfs.size() == 0) {
            emptyText.setText(StringDecoder.decode(-933050607041317L));
        } else {
            emptyText.setText(emptyTextDefault);
        }

    }
}
