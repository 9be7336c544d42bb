package unnamed;

import android.content.Intent;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;
import in.alnovio.eyedpro.PdfPlusRecentListActivity3;
import in.alnovio.eyedpro.database.pdfMetaData;

/** Row tap of the recent list: reopens the PDF in the output screen. */
public class RecentList3ItemHandler implements PdfListAdapter.OnItemClickListener {
    public final PdfPlusRecentListActivity3 activity;

    public RecentList3ItemHandler(PdfPlusRecentListActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(pdfMetaData item, int position) {
        Intent intent = new Intent(activity, PdfPlusOutputActivity3.class);
        intent.putExtra(StringDecoder.decode(-56095594609445L), item);
        activity.startActivity(intent);
    }
}
