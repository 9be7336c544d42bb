package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import java.util.ArrayList;

/** Shows a list of labels, one a row or grid cell (the main grid, the support list). */
public class CategoryAdapter extends ArrayAdapter<String> {
    public CategoryAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
