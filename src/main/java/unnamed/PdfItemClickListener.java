/*
 * A click handler bound to one list row. It captures the adapter, the row's pdfMetaData and its
 * position, and on click passes the metadata and position to the adapter's listener as it stands
 * at that moment.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.database.pdfMetaData;

public class PdfItemClickListener implements View.OnClickListener {


    public final PdfListAdapter adapter;
    public final pdfMetaData metaData;
    public final int position;

    public PdfItemClickListener(PdfListAdapter adapter, pdfMetaData metaData, int position) {
        this.adapter = adapter;
        this.metaData = metaData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(metaData, position);

    }

}
