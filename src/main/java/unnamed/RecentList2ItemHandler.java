package unnamed;

import android.content.Intent;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;
import in.alnovio.eyedpro.PdfPlusRecentListActivity2;
import in.alnovio.eyedpro.database.pdfMetaData;

/** Row tap of an older recent list: opens the PDF in the output screen. */
public class RecentList2ItemHandler implements RecentPdfAdapter.OnItemClickListener {
    public final PdfPlusRecentListActivity2 activity;

    public RecentList2ItemHandler(PdfPlusRecentListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecentPdf item, int position) {
        Intent intent = new Intent(activity, PdfPlusOutputActivity3.class);
        intent.putExtra(StringDecoder.decode(-56095594609445L), new pdfMetaData(item.name, item.path, null, null, null));
        activity.startActivity(intent);
    }
}
