package unnamed;

import android.content.Intent;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;
import in.alnovio.eyedpro.PdfPlusRecentListActivity;
import in.alnovio.eyedpro.database.pdfMetaData;

/** Row tap of an older recent list: opens the PDF in the output screen. */
public class RecentListItemHandler implements RecentPdfAdapter.OnItemClickListener {
    public final PdfPlusRecentListActivity activity;

    public RecentListItemHandler(PdfPlusRecentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecentPdf item, int position) {
        Intent intent = new Intent(activity, PdfPlusOutputActivity3.class);
        intent.putExtra(StringDecoder.decode(-56095594609445L), new pdfMetaData(item.name, item.path, null, null, null));
        activity.startActivity(intent);
    }
}
