package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one gallery row. */
public class AlbumViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView countView;
    public TextView timeView;
}
