/*
 * Click handler that undoes a search on the PDF picker screen. It refills the activity's shown
 * list from the saved full results, tells the adapter, resets the hint and search texts, hides the
 * hint, and then drops focus and closes the soft keyboard.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.PdfPlusSelectNewPdfActivity3;

public class ClearSearchClickListener implements View.OnClickListener {
    public final PdfPlusSelectNewPdfActivity3 activity;

    public ClearSearchClickListener(PdfPlusSelectNewPdfActivity3 activity) { this.activity = activity;}

    @Override
    public void onClick(View view) {
        // refill the list from the stored results and reset the search field
        activity.hintResultsText.setVisibility(View.GONE);
        // The list is cleared before the saved results are added, so it never holds both filtered
        // and full entries.
        activity.allPdfs.clear();
        activity.allPdfs.addAll(activity.pdfResults);

        activity.pdfListAdapter.notifyDataSetChanged();
        activity.hintResultsText.setText(StringDecoder.decode(-936903192705829L));
        activity.searchEditText.setText(StringDecoder.decode(-936907487673125L));
        // setText refilters and shows the hint again
        activity.hintResultsText.setVisibility(View.GONE);
        activity.searchEditText.clearFocus();
        // The search field's window token tells the input manager which window's keyboard to
        // close.
        activity.inputMethodManager.hideSoftInputFromWindow( activity.searchEditText.getWindowToken(),0);
    }
}
