package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of the landmark list: each landmark's name and its distance in whole metres. */
public class LandmarkAdapter extends ArrayAdapter<Place2> {
    public final String userKey;

    public LandmarkAdapter(Activity activity, ArrayList<Place2> landmarks, String userKey) {
        super(activity, android.R.layout.simple_list_item_1, landmarks);
        this.userKey = userKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Place2 landmark = getItem(position);
        row.setText(landmark.publicPlaceName + ", " + Math.round(landmark.distance) + " m");
        return row;
    }
}
