package unnamed;

import android.content.Context;

import in.alnovio.eyedpro.database.pdfMetaData;

import java.util.ArrayList;

/** The recent list's adapter: the PDF list adapter over the stored PDFs. */
public class PdfMetaDataAdapter extends PdfListAdapter {
    public PdfMetaDataAdapter(ArrayList<pdfMetaData> pdfs, Context context, OnItemClickListener listener) {
        super(pdfs, context, listener);
    }
}
