package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import in.alnovio.eyedpro.Models.FileDataModel;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SavedOCRTextFilesActivity;

/** Rows of the saved OCR texts: a tap reopens the text, the delete button removes the file after asking. */
public class FileListAdapter extends BaseAdapter {
    public final ArrayList<FileDataModel> items;
    public final Context context;
    public final SavedOCRTextFilesActivity activity;
    /** The folder of the listed files. */
    public String path;

    public FileListAdapter(ArrayList<FileDataModel> items, Context context, SavedOCRTextFilesActivity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.path = items.isEmpty() ? null : items.get(0).getParentPath();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ocr_file_row, parent, false);
        final FileDataModel item = items.get(position);
        ((TextView) row.findViewById(R.id.ocr_file_name)).setText(item.getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.openOcrFile(item.getFilePath());
                } catch (IOException e) {
                    Toast.makeText(activity, R.string.err_something_wrong, Toast.LENGTH_LONG).show();
                }
            }
        });
        row.findViewById(R.id.ocr_file_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.message_ocr_delete_file)
                        .setPositiveButton(R.string.button_ok,
                                new DeleteFileClickListener(FileListAdapter.this, item.getFilePath(), position))
                        .setNegativeButton(R.string.button_cancel, null)
                        .show();
            }
        });
        return row;
    }
}
