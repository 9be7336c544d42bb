/*
 * Lets the user choose an OCR language from a fixed list. The choice is stored as both a code and
 * a display name in the shared settings. The screen then finishes: it just closes if the caller
 * passed a particular returnTo value, and otherwise it opens the OCR capture screen first.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LanguageNames;
import unnamed.StringDecoder;

public class EngineList extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_list);

        App app = (App)getApplicationContext();
        Intent intent = getIntent();
        final String returnTo = intent.getStringExtra(StringDecoder.decode(-200445150460709L));
        String useMode = intent.getStringExtra(StringDecoder.decode(-200518164904741L));
        final ListView listView = (ListView) findViewById(R.id.sampleListView);
        // The list shows the raw entries of LanguageNames.LANGUAGES, and each entry doubles as the
        // key for its display name.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, LanguageNames.LANGUAGES);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = (String)listView.getItemAtPosition(position);
                App.settings.setOcrLanguage(value);
                // The display name is looked up from the same entry. An entry with no mapping
                // stores null as the name.
                App.settings.setOcrLanguageName(LanguageNames.names.get(value));
                // A missing returnTo extra is null and takes the else branch, so it opens the
                // capture screen.
                if (returnTo != null && returnTo.equalsIgnoreCase(StringDecoder.decode(-917262307261221L))) {
                    finish();
                } else {
                    Intent i = new Intent(EngineList.this, OcrCaptureActivity6.class);
                    startActivity(i);
                    finish();
                }
            }
        });

    }

}
