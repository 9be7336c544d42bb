/*
 * Lets the user pick a language name from ten spinners that all list LanguageNames.entries, and
 * hands the chosen name to App.appInfo.setTtsEngine. Every spinner reports to this activity's
 * single onItemSelected. That method counts callbacks and skips the selections the spinners report
 * on their own when they are laid out. The lifecycle hooks share that counter: onStart, onRestart
 * and onPause rewind it, and onResume either rewinds it on the first resume or sets it so the very
 * next callback is applied. Which spinner fired does not change the value passed on.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import unnamed.LanguageNames;
import unnamed.StringDecoder;

public class TTSEngineSetting extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so it outlives the activity. It is set by the first selection callback of any kind,
     * including the skipped layout ones, and nothing here clears it.
     */
    public static boolean languageSelected;
    /**
     * Starts at -9 and is rewound to resetCount on lifecycle steps, except that a later resume sets
     * it to 1, since spinners do not replay selections then. Because the counter is
     * incremented before the check, it must pass 2 before anything is applied (-9 to 2 is eleven
     * calls). That means the first ten callbacks after a reset, as many as there are spinners, are
     * ignored.
     */
    public int selectionCount = -9;
    public int resetCount = -9;
    /**
     * Stays false until the first onResume has run, which lets onResume tell a first showing of
     * the screen apart from a return to it.
     */
    private boolean resumedBefore;
    /**
     * One adapter backs all ten spinners, so they offer the same entries in the same order and a
     * position means the same name in each.
     */
    public ArrayAdapter adapter;

    public Spinner latinSpinner, hindiSpinner, bengaliSpinner, nepaliSpinner;
    public Spinner vietnameseSpinner, chineseSpinner, russianSpinner, norwegianSpinner;
    public Spinner tamilSpinner, arabicSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttsengine_setting);
        @SuppressWarnings("unused")
        App appInfo = ((App) getApplicationContext());
        // Spinner element
        latinSpinner = (Spinner) findViewById(R.id.spinner_latin);
        hindiSpinner = (Spinner) findViewById(R.id.spinner_hindi);
        bengaliSpinner = (Spinner) findViewById(R.id.spinner_bengali);
        nepaliSpinner = (Spinner) findViewById(R.id.spinner_nepali);
        vietnameseSpinner = (Spinner) findViewById(R.id.spinner_vietnamese);
        chineseSpinner = (Spinner) findViewById(R.id.spinner_chinese);
        russianSpinner = (Spinner) findViewById(R.id.spinner_russian);
        norwegianSpinner = (Spinner) findViewById(R.id.spinner_norwegian);
        tamilSpinner = (Spinner) findViewById(R.id.spinner_tamil);
        arabicSpinner = (Spinner) findViewById(R.id.spinner_arabic);
        // Spinner Drop down elements
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LanguageNames.entries);
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        // attaching data adapter to spinner
        latinSpinner.setAdapter(adapter);
        hindiSpinner.setAdapter(adapter);
        bengaliSpinner.setAdapter(adapter);
        nepaliSpinner.setAdapter(adapter);
        vietnameseSpinner.setAdapter(adapter);
        chineseSpinner.setAdapter(adapter);
        russianSpinner.setAdapter(adapter);
        norwegianSpinner.setAdapter(adapter);
        tamilSpinner.setAdapter(adapter);
        arabicSpinner.setAdapter(adapter);

        latinSpinner.setOnItemSelectedListener(this);
        hindiSpinner.setOnItemSelectedListener(this);
        bengaliSpinner.setOnItemSelectedListener(this);
        nepaliSpinner.setOnItemSelectedListener(this);
        vietnameseSpinner.setOnItemSelectedListener(this);
        chineseSpinner.setOnItemSelectedListener(this);
        russianSpinner.setOnItemSelectedListener(this);
        norwegianSpinner.setOnItemSelectedListener(this);
        tamilSpinner.setOnItemSelectedListener(this);
        arabicSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!languageSelected) {
            languageSelected = true;
        }
        selectionCount++;
        // Example after a reset to -9: calls one to ten raise the counter to -8 through 1 and are
        // dropped, and the eleventh makes it 2 and is applied. After a later resume the counter
        // starts at 1, so the first call makes it 2 and is applied at once.
        if (selectionCount > 1) {
            String languageName = parent.getItemAtPosition(position).toString();

            // The case is chosen by the view id of the spinner that fired. An id with no case
            // falls through to the same setTtsEngine call below.
            switch (parent.getId()) {
                case R.id.spinner_latin:
                    StringDecoder.decode(-295759064693541L);
                    break;

                case R.id.spinner_hindi:
                    StringDecoder.decode(-295784834497317L);
                    break;

                case R.id.spinner_bengali:
                    StringDecoder.decode(-295797719399205L);
                    break;

                case R.id.spinner_nepali:
                    StringDecoder.decode(-295810604301093L);
                    break;

                case R.id.spinner_vietnamese:
                    StringDecoder.decode(-295823489202981L);
                    break;

                case R.id.spinner_chinese:
                    StringDecoder.decode(-295836374104869L);
                    break;

                case R.id.spinner_russian:
                    StringDecoder.decode(-295849259006757L);
                    break;

                case R.id.spinner_norwegian:
                    StringDecoder.decode(-295862143908645L);
                    break;

                case R.id.spinner_tamil:
                    StringDecoder.decode(-295875028810533L);
                    break;

                case R.id.spinner_arabic:
                    StringDecoder.decode(-295887913712421L);
                    break;
            }

            App.appInfo.setTtsEngine(languageName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle hook rewinds the counter; onResume sets its final value when the screen is
        // shown again, as spinners do not replay their selections then.
        selectionCount = resetCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once resumedBefore is true the counter is put one step below the threshold, so the next
        // user choice counts. On the first resume it goes back to resetCount so the layout
        // callbacks are skipped.
        selectionCount = resumedBefore ? 1 : resetCount;
        resumedBefore = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStart and onResume run after this, so the value left here only affects callbacks that
        // arrive before them.
        selectionCount = resetCount;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rewinding on pause keeps stray callbacks from being applied while the screen is hidden.
        // The next onResume sets the real starting value.
        selectionCount = resetCount;
    }
}
