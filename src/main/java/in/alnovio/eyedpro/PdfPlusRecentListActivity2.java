/*
 * Shows recent PDFs, stored as a Gson JSON list in the default SharedPreferences, in a
 * RecyclerView with a case-insensitive name filter; list rows use RecentList2ItemHandler. onCreate
 * binds the views, builds the adapter over visibleRecentPdfs, and wires the search watcher and the
 * buttons. onResume reloads allRecentPdfs from preferences each time, copies it into
 * visibleRecentPdfs and re-runs any active filter. allRecentPdfs is the full set and
 * visibleRecentPdfs the shown subset; both are refilled in place, so the adapter's list reference
 * stays valid. On Android 6.0 and later, onResume checks one runtime permission and requests it at
 * most once per instance.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.StringDecoder;
import unnamed.RecentPdf;
import unnamed.ActivityHelper;
import unnamed.SavedPdf;
import unnamed.RecentPdfAdapter;
import unnamed.RecentList2ItemHandler;

public class PdfPlusRecentListActivity2 extends AppCompatActivity {

    public ImageView backButton;
    public Button selectNewPdfButton;
    public RecyclerView recentList;

    /**
     * Full list, rebuilt from preferences on each resume; the filter and the clear button both
     * read from it, never from the visible list.
     */
    public ArrayList<RecentPdf> allRecentPdfs;
    /**
     * List the adapter displays; it is only cleared and refilled, never reassigned, because the
     * adapter holds this same reference.
     */
    public ArrayList<RecentPdf> visibleRecentPdfs;
    public RecentPdfAdapter adapter;
    public EditText searchEditText;
    public TextView hintText, emptyText;
    public ImageView clearSearchButton;
    public InputMethodManager inputMethodManager;
    /**
     * Set once the permission request has been made, so later resumes of this instance do not ask
     * again.
     */
    private boolean permissionRequested;
    /**
     * Prefix of the preferences key read by loadRecentPdfs; the decoded suffix there completes the
     * key.
     */
    public String prefKeyPrefix = StringDecoder.decode(-737565170563877L);


    /**
     * Reads the JSON string stored under prefKeyPrefix plus a fixed suffix, falling back to a
     * decoded default, and has Gson parse it as a list of SavedPdf. The result may be null, which
     * onResume checks before iterating.
     */
    public List<SavedPdf> loadRecentPdfs() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonPdfs = sharedPreferences.getString(prefKeyPrefix + StringDecoder.decode(-737724084353829L), StringDecoder.decode(-737754149124901L));
        // The anonymous TypeToken subclass captures the generic type List<SavedPdf>, which a plain
        // class literal cannot express, so Gson builds SavedPdf elements.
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
        recentList = findViewById(R.id.recentPdfRV);
        selectNewPdfButton = findViewById(R.id.selectNewPdfBTN);
        hintText = findViewById(R.id.hintTV);
        searchEditText = findViewById(R.id.searchET);
        clearSearchButton = findViewById(R.id.clearSearchIV);

        allRecentPdfs = new ArrayList<>();
        visibleRecentPdfs = new ArrayList<>();

        AppDatabaseHelper.getInstance(PdfPlusRecentListActivity2.this);

        // The returned service is cast to InputMethodManager, which is later used to hide the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) PdfPlusRecentListActivity2.this.getSystemService(StringDecoder.decode(-737608120236837L));

        // The adapter receives visibleRecentPdfs itself, so every change to that list must be
        // followed by notifyDataSetChanged.
        adapter = new RecentPdfAdapter(visibleRecentPdfs, getApplicationContext(), new RecentList2ItemHandler(PdfPlusRecentListActivity2.this));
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
                ArrayList<RecentPdf> filteredResponse = new ArrayList<>();
                for (RecentPdf pdf : allRecentPdfs) {
                    if (pdf.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredResponse.add(pdf);
                    }
                }

                // With no match, the hint shows a fixed decoded message and the list is emptied.
                // Otherwise the hint starts with the match count, e.g. 1 followed by the decoded
                // suffix for the example above.
                if (filteredResponse.size() == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(StringDecoder.decode(-539434034232101L));
                    visibleRecentPdfs.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(filteredResponse.size() + StringDecoder.decode(-539605832923941L));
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
                hintText.setText(StringDecoder.decode(-259724289080101L));
                hintText.setVisibility(View.GONE);
                // The full list is restored first; setText below then makes the watcher refill the
                // list from the new text.
                visibleRecentPdfs.clear();
                visibleRecentPdfs.addAll(allRecentPdfs);
                adapter.notifyDataSetChanged();
                searchEditText.setText(StringDecoder.decode(-259728584047397L));
                // The second hide undoes the visibility the watcher just set.
                hintText.setVisibility(View.GONE);
                searchEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });


        selectNewPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning from the opened screen runs onResume, which reloads the list.
                startActivity(new Intent(PdfPlusRecentListActivity2.this, PdfPlusSelectNewPdfActivity.class));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as the system back action.
                onBackPressed();
            }
        });

        ActivityHelper.register(102, PdfPlusRecentListActivity2.this);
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

            if (ContextCompat.checkSelfPermission(PdfPlusRecentListActivity2.this, StringDecoder.decode(-737758444092197L)) == PackageManager.PERMISSION_GRANTED) {
           StringDecoder.decode(-737934537751333L);
            } else if (!permissionRequested) {
                permissionRequested = true;
                StringDecoder.decode(-738213710625573L	);
                ActivityCompat.requestPermissions(PdfPlusRecentListActivity2.this, new String[]{StringDecoder.decode(-738656092257061L)}, 9);
            }
        }

        // Both lists are rebuilt on every resume, so changes to the stored list since the last
        // resume appear.
        allRecentPdfs.clear();
        visibleRecentPdfs.clear();

        // loadRecentPdfs runs twice, parsing the stored JSON once for the null check and again for
        // the loop. Each SavedPdf is copied into a new RecentPdf that carries only name and path.
        if (loadRecentPdfs()!=null) {
            List<SavedPdf> loadedPdf = loadRecentPdfs();

            for (int i = 0; i < loadedPdf.size(); i++) {
                RecentPdf pdf = new RecentPdf();
                pdf.name = loadedPdf.get(i).name;
                pdf.path = loadedPdf.get(i).path;

                allRecentPdfs.add(pdf);
            }
        }

        // Reversing puts the last stored entry first, e.g. stored A, B, C show as C, B, A;
        // visibleRecentPdfs then takes the same order.
        Collections.reverse(allRecentPdfs);
        visibleRecentPdfs.clear();

        visibleRecentPdfs.addAll(allRecentPdfs);
        adapter.notifyDataSetChanged();

        // Reapplies an active filter to the reloaded entries.
        if (searchEditText.length() > 0) {
            searchEditText.setText(searchEditText.getText().toString());
            // setText leaves the cursor at the start, so it is moved to the end of the restored
            // text.
            searchEditText.setSelection(searchEditText.length());
        }

        // emptyText is set when nothing was loaded and back to the list title when entries exist.
        if (allRecentPdfs.size() == 0) {
            emptyText.setText(StringDecoder.decode(-737663954811685L));
        } else {
            emptyText.setText(R.string.pdf_recent_title);
        }

    }
}
