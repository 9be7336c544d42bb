package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.database.pdfMetaData;

import java.util.ArrayList;

/** Lists PDFs by name; a tap goes to the listener. Keeps the caller's list object. */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(pdfMetaData item, int position);
    }

    public final ArrayList<pdfMetaData> pdfs;
    public final Context context;
    public OnItemClickListener listener;

    public PdfListAdapter(ArrayList<pdfMetaData> pdfs, Context context, OnItemClickListener listener) {
        this.pdfs = pdfs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        pdfMetaData item = pdfs.get(position);
        holder.nameText.setText(item.name);
        holder.nameText.setContentDescription(item.name + ", " + context.getString(R.string.pdf_open_hint));
        holder.itemView.setOnClickListener(new PdfItemClickListener(this, item, position));
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public PdfViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.pdfNameTV);
        }
    }
}
