/*
 * Filters the PDF list of the select activity as the user types. On each change it keeps the
 * entries from activity.pdfResults whose name contains the query, comparing both in lower case. It
 * replaces the contents of activity.allPdfs with those entries and notifies the adapter.
 * pdfResults stays the full source, so every change filters from scratch rather than narrowing the
 * previous result.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.alnovio.eyedpro.PdfPlusSelectNewPdfActivity3;
import in.alnovio.eyedpro.database.pdfMetaData;

import java.util.ArrayList;

public class SearchTextWatcher implements TextWatcher {

    public final PdfPlusSelectNewPdfActivity3 activity;

    public SearchTextWatcher(PdfPlusSelectNewPdfActivity3 activity) {

        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // search result loop
        ArrayList<pdfMetaData> filterList = new ArrayList<>();

        for (pdfMetaData pdf : activity.pdfResults) {

            String title = pdf.name.toLowerCase();
            // An empty query matches every name, because contains("") is always true.
            String query = s.toString().toLowerCase();

            if (title.contains(query)) {

                filterList.add(pdf);
            }
        }
        // With no match the shown list is emptied, not left holding the previous results.
        if (filterList.size() == 0) {

            activity.hintResultsText.setVisibility(View.VISIBLE);
            activity.hintResultsText.setText(StringDecoder.decode(-723610821819173L));

            activity.allPdfs.clear();
            activity.pdfListAdapter.notifyDataSetChanged();

        } else {

            activity.hintResultsText.setVisibility(View.VISIBLE);
            // The match count leads the hint text; for example, 3 matches put "3" before the
            // decoded suffix.
            activity.hintResultsText.setText(filterList.size() + StringDecoder.decode(-723782620511013L));

            activity.allPdfs.clear();
            // Clearing before addAll keeps the adapter's list from mixing old and new matches.
            activity.allPdfs.addAll(filterList);
            activity.pdfListAdapter.notifyDataSetChanged();
        }
        // search result loop end
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
