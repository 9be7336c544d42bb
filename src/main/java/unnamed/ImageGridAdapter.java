package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import in.alnovio.eyedpro.R;

/** The gallery's album grid: cover picture, album name and its picture count. */
public class ImageGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<HashMap<String, String>> items;

    public ImageGridAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AlbumViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.single_album_row, parent, false);
            holder = new AlbumViewHolder();
            holder.imageView = row.findViewById(R.id.galleryImage);
            holder.titleView = row.findViewById(R.id.gallery_title);
            holder.countView = row.findViewById(R.id.gallery_count);
            row.setTag(holder);
        } else {
            holder = (AlbumViewHolder) row.getTag();
        }
        HashMap<String, String> item = items.get(position);
        holder.titleView.setText(item.get(ImageUtils.KEY_ALBUM));
        holder.countView.setText(item.get(ImageUtils.KEY_COUNT));
        try {
            ImageUtils.loadThumbnail(new File(item.get(ImageUtils.KEY_PATH)), holder.imageView);
        } catch (Exception e) {
            // a picture that does not load leaves its cover empty
        }
        return row;
    }
}
