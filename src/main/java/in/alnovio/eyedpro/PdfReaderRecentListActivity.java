/*
 * Shows the stored PDFs as a searchable list and starts PdfReaderOutputActivity for a chosen one.
 * onCreate may show two dialogs and a permission request, reads every row of one table into
 * allPdfs, and gives displayedPdfs to the adapter. Each search edit filters allPdfs by a
 * case-insensitive match on the name and refills displayedPdfs in place. The clear button restores
 * the full list the same way. openPdf is the hand-off: it looks up a saved uri by the PDF's path
 * and passes the metadata, the uri and the password as extras.
 */
package in.alnovio.eyedpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.util.ArrayList;

import unnamed.AppDatabaseHelper;
import unnamed.AppSettings;
import unnamed.AppContextProvider;
import unnamed.CommonUtils;
import unnamed.OnAddPdfClickListener;
import unnamed.OnOneTimeInfoOkListener;
import unnamed.OnRecentPdfClickListener;
import unnamed.OnDialogOkListener;
import unnamed.PdfListAdapter;
import unnamed.StringDecoder;

public class PdfReaderRecentListActivity extends AppCompatActivity {

    /**
     * Passed to requestPermissions in onCreate and matched again in onRequestPermissionsResult, so
     * both places must use this same value.
     */
    public int permissionRequestCode = 1;
    /**
     * Only the first entry of grantResults is checked; requiredPermissions holds one permission,
     * so that entry is its result.
     */
    public static final int GRANT_RESULT_INDEX = 0;

    public String[] requiredPermissions = {StringDecoder.decode(-536612240718629L)};

    public AppDatabaseHelper databaseHelper;
    public Button addPdfButton;

    public RecyclerView recentPdfList;
    public PdfListAdapter adapter;
    /**
     * The list that backs the adapter. After onCreate it is only cleared and refilled, never
     * reassigned, so the list given to the adapter stays the one the filters change.
     */
    public ArrayList<pdfMetaData> displayedPdfs;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    public TextView hintResultsView;
    /**
     * The unfiltered rows. Every search filters from here, so narrowing and then widening the
     * query brings back rows that an earlier filter dropped.
     */
    public ArrayList<pdfMetaData> allPdfs;
    public InputMethodManager inputMethodManager;

    static {
        StringDecoder.decode(-538557860903717L);
    }

    /**
     * The uri comes from shared preferences under a key built from data.path by
     * CommonUtils.appendDecodedToString, with a decoded default when no value is stored for that
     * path. The password is passed through unchanged.
     */
    public void openPdf(pdfMetaData data, String password){
        SharedPreferences sharedPreferencesLast=getSharedPreferences(StringDecoder.decode(-538355997440805L), Context.MODE_PRIVATE);
        String uri=sharedPreferencesLast.getString(CommonUtils.appendDecodedToString(new StringBuilder(), data.path, -538394652146469L), StringDecoder.decode(-538416126982949L));
        Intent openPdfActivity = new Intent(PdfReaderRecentListActivity.this,PdfReaderOutputActivity.class);
        openPdfActivity.putExtra(StringDecoder.decode(-538437601819429L),data);
        openPdfActivity.putExtra(StringDecoder.decode(-538471961557797L),uri);
        openPdfActivity.putExtra(StringDecoder.decode(-538506321296165L),password);
        startActivity(openPdfActivity);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started explicitly.
        super.onBackPressed();
        startActivity(new Intent(PdfReaderRecentListActivity.this, MainActivity.class));

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_reading_list);

        addPdfButton = findViewById(R.id.addPdf);
        addPdfButton.setOnClickListener(new OnAddPdfClickListener(PdfReaderRecentListActivity.this));

        databaseHelper = AppDatabaseHelper.getInstance(this);

        final SharedPreferences sp = getSharedPreferences(StringDecoder.decode(-536848463919909L), Context.MODE_PRIVATE);
        // When this value is absent, a string is written under a decoded key and an alert with one
        // OK button is shown.
        String savedIMEI = sp.getString(StringDecoder.decode(-536887118625573L), null);
        if(savedIMEI == null){
            SharedPreferences.Editor ed =  sp.edit();
            ed.putString(StringDecoder.decode(-536934363265829L), StringDecoder.decode(-536981607906085L));
            ed.apply();
            AlertDialog dialog = new AlertDialog.Builder(PdfReaderRecentListActivity.this).create();
            dialog.setTitle(StringDecoder.decode(-537063212284709L));
            dialog.setMessage(StringDecoder.decode(-537101866990373L));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,  StringDecoder.decode(-537282255616805L), OnDialogOkListener.INSTANCE);
            dialog.show();
        }

        // Stays true only if every listed permission is already granted. The loop stops at the
        // first one that isn't, and a null array counts as all granted.
        boolean allGranted = true;
        if (requiredPermissions != null) {
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (!allGranted) {
            // The whole array is requested even if only some entries are missing, and the result
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(PdfReaderRecentListActivity.this, requiredPermissions, permissionRequestCode);
        }

        // App.appInfo is shared and created lazily, so this screen can run before any other screen
        // has set it up.
        if(App.appInfo == null){
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        // The dialog can't be cancelled, so only its OK button dismisses it. That button's
        // listener receives this activity.
        if(!App.appInfo.pdfReaderInfoShown){
            new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.dialog_pdfReader_one_time_info)
                .setMessage(R.string.message_pdfReader_one_time_info)
                .setPositiveButton(R.string.button_ok, new OnOneTimeInfoOkListener(this))
                .setCancelable(false)
                .show();
        }

        displayedPdfs = new ArrayList<>();

        allPdfs = new ArrayList<>();

        // Five columns are selected with a decoded ordering clause. Their positions fix the
        // getString indexes used below.
        Cursor cursor = databaseHelper.getReadableDatabase(StringDecoder.decode(-111577982139173L)).query(StringDecoder.decode(-111625226779429L), new String[]{StringDecoder.decode(-111676766386981L), StringDecoder.decode(-111715421092645L), StringDecoder.decode(-111754075798309L), StringDecoder.decode(-111805615405861L), StringDecoder.decode(-111827090242341L)}, null, null, null, null, StringDecoder.decode(-111870039915301L), null);

        ArrayList<pdfMetaData> pdfs = new ArrayList<>();

        // An empty result leaves moveToFirst false, so both lists stay empty and the list shows no
        // rows.
        if(cursor.moveToFirst()){
            do{
                String n = cursor.getString(0);
                String path = cursor.getString(1);
                // The constructor takes rt third and the password fourth, so column 3 is read
                // before column 2 to match that order.
                String rt = cursor.getString(3);
                String t = cursor.getString(4);
                String pswd = cursor.getString(2);
                pdfs.add(new pdfMetaData(n, path, rt, pswd, t));
            }while(cursor.moveToNext());
        }

        // Every row has been copied out by now, so the cursor can be closed before the adapter is
        // built.
        cursor.close();

        displayedPdfs = pdfs;

        // allPdfs gets the same elements in a separate list, so later clear calls on displayedPdfs
        // leave it intact.
        allPdfs.addAll(displayedPdfs);

        recentPdfList = findViewById(R.id.recentPdfRV);
        // The click listener receives this activity, so a tap on a row is handled outside this
        // file.
        adapter = new PdfListAdapter(displayedPdfs, this, new OnRecentPdfClickListener(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recentPdfList.setLayoutManager(layoutManager);
        recentPdfList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        searchEditText = findViewById(R.id.searchKeyET);
        clearSearchButton = findViewById(R.id.clearSearchKeyIV);
        hintResultsView = findViewById(R.id.hintResultsTV);

        // Kept so the clear button can hide the soft keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(StringDecoder.decode(-536792629345061L));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a lowercase substring test on the name, so "rep" matches "Report"
                // and "PREPARE". Empty text matches every row, because every string contains "".
                ArrayList<pdfMetaData> temp = new ArrayList<>();
                for(pdfMetaData pdf: allPdfs){
                    if(pdf.name.toLowerCase().contains(s.toString().toLowerCase())){
                        temp.add(pdf);
                    }
                }
                // When nothing matches, the list is emptied and the decoded no-results text is
                // shown in the hint.
                if(temp.size() == 0){
                    hintResultsView.setVisibility(View.VISIBLE);
                    hintResultsView.setText(StringDecoder.decode(-589169755519781L));
                    displayedPdfs.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    hintResultsView.setVisibility(View.VISIBLE);
                    // The hint shows the match count followed by decoded text. With three matches
                    // it begins with "3".
                    hintResultsView.setText((temp.size() + StringDecoder.decode(-589341554211621L)));
                    displayedPdfs.clear();
                    displayedPdfs.addAll(temp);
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
                // Restores the full list first. The setText below also fires onTextChanged, which
                // filters allPdfs again with the text set there and shows the hint, so the hint is
                // hidden after it.
                hintResultsView.setVisibility(View.GONE);
                displayedPdfs.clear();
                displayedPdfs.addAll(allPdfs);
                adapter.notifyDataSetChanged();
                hintResultsView.setText(StringDecoder.decode(-398842574764837L));
                searchEditText.setText(StringDecoder.decode(-398846869732133L));
                hintResultsView.setVisibility(View.GONE);
                // Focus is dropped, then the keyboard is hidden using the field's window token.
                searchEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 and permissionRequestCode are handled here: they show a toast when the first
        // result is denied. Every other code goes to the superclass.
        switch (requestCode == permissionRequestCode ? 123 : requestCode) {
            case 123:
                // The length test covers a cancelled request, which delivers an empty results
                // array. Without it, reading index 0 would throw.
                if (grantResults.length > GRANT_RESULT_INDEX && grantResults[GRANT_RESULT_INDEX] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, StringDecoder.decode(-538270098094885L), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
