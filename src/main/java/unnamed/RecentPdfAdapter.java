package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.R;

import java.util.ArrayList;

/** Lists the older recent lists' PDFs by name; a tap goes to the handler. Keeps the caller's list object. */
public class RecentPdfAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecentPdf item, int position);
    }

    public final ArrayList<RecentPdf> pdfs;
    public final Context context;
    public final OnItemClickListener listener;

    public RecentPdfAdapter(ArrayList<RecentPdf> pdfs, Context context, OnItemClickListener listener) {
        this.pdfs = pdfs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PdfListAdapter.PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfListAdapter.PdfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfListAdapter.PdfViewHolder holder, final int position) {
        final RecentPdf item = pdfs.get(position);
        holder.nameText.setText(item.name);
        holder.nameText.setContentDescription(item.name + ", " + context.getString(R.string.pdf_open_hint));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }
}
