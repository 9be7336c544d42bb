package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import in.alnovio.eyedpro.Models.MediaDataModel;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SelfieGalleryActivity;

import java.io.File;
import java.util.ArrayList;

/** Lists the saved photos; tapping a row opens the photo in a viewer, its delete button removes the file. */
public class GalleryAdapter extends BaseAdapter {
    public final ArrayList<MediaDataModel> items;
    public final Context context;
    public final SelfieGalleryActivity activity;

    public GalleryAdapter(ArrayList<MediaDataModel> items, Context context, SelfieGalleryActivity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaDataModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.selfie_gallery_row, parent, false);
        final MediaDataModel item = items.get(position);
        ((TextView) row.findViewById(R.id.media_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.media_size)).setText(item.size);
        ((TextView) row.findViewById(R.id.media_date)).setText(item.date);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.fromFile(new File(item.path)), "image/*");
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    CommonUtils.reportException(e, e);
                } catch (RuntimeException e) {
                    // newer platforms refuse file URIs passed to other apps
                    CommonUtils.reportException(e, e);
                }
            }
        });
        Button delete = row.findViewById(R.id.media_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new File(item.path).delete()) {
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        });
        return row;
    }
}
