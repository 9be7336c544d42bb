package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;

import in.alnovio.eyedpro.R;

import java.util.ArrayList;

/**
 * Rows of the nearby-places list: a place's name with its distance in whole metres. The lists are
 * the screen's own, so the screen fills them and calls notifyDataSetChanged.
 */
public class PlacesAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    public final ArrayList<String> names;
    public final ArrayList<Float> distances;
    public final String key;

    public PlacesAdapter(Activity activity, ArrayList<String> names, ArrayList<Float> distances, String key) {
        super(activity, android.R.layout.simple_list_item_1, names);
        this.activity = activity;
        this.names = names;
        this.distances = distances;
        this.key = key;
    }

    @Override
    public String getItem(int position) {
        String name = names.get(position);
        if (position < distances.size() && distances.get(position) != null) {
            return activity.getString(R.string.place_row, name, Math.round(distances.get(position)));
        }
        return name;
    }
}
