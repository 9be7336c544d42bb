/*
 * List adapter that shows one row for each map in items. A row layout holds an image and a time
 * label, and each row fills them from two keys of its map, both obtained through StringDecoder.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import in.alnovio.eyedpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<HashMap<String, String>> items;

	public AlbumAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map, so a caller that needs the data must
		// read items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		AlbumViewHolder holder;

		// A recycled row brings its cached holder through the tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new AlbumViewHolder();
			rowView = LayoutInflater.from(activity).inflate(R.layout.single_album_row, parent, false);
			holder.imageView = rowView.findViewById(R.id.galleryImage);
			holder.timeView = rowView.findViewById(R.id.gallery_time);
			rowView.setTag(holder);

		} else {

			holder = (AlbumViewHolder) convertView.getTag();

		}
		// Sets the image view's id to the row position; on a recycled row this overwrites the id
		// set for the previous position.
		holder.imageView.setId(position);


		HashMap<String, String> item = items.get(position);
		holder.timeView.setText(item.get(StringDecoder.decode(-61962519935781L)));

		// A missing path, which makes new File throw, and any thumbnail failure are both
		// swallowed, so the row is still returned.
		try {
			ImageUtils.loadThumbnail(new File(item.get(StringDecoder.decode(-62022649477925L))), holder.imageView);
		} catch (Exception e) {

		}
		return rowView;
	}


}
