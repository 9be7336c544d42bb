/*
 * A list adapter that shows one text row per label and reuses recycled rows through a ViewHolder
 * stored in each row's tag. A row's text is the label at that position. When flags also reaches
 * that position, a decoded separator and the matching suffix are appended. The same text is used
 * as the row's content description for accessibility.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.alnovio.eyedpro.R;

import java.util.ArrayList;

public class MarketListAdapter2 extends BaseAdapter {
    public Activity activity;
    public ArrayList labels;
    public ArrayList suffixes;
    public ArrayList flags;
    public LayoutInflater inflater = null;

    public MarketListAdapter2(Activity activity, ArrayList labels, ArrayList flags, ArrayList suffixes, ArrayList extras) {
        this.activity = activity;
        this.labels = labels;
        this.flags = flags;
        this.suffixes = suffixes;

        // The service name comes from StringDecoder, and the cast to LayoutInflater must succeed
        // for getView to inflate rows.
        inflater = (LayoutInflater) activity.getSystemService(StringDecoder.decode(-631586852535077L));
    }

    @Override
    public int getCount() {
        // The row count follows labels alone, even though suffixes and flags are also read by
        // position.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the stored label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder;

        if (convertView == null) {
            row = inflater.inflate(R.layout.market_list_item, parent, false);
            holder = new ViewHolder();
            row.setTag(holder);
        } else
            holder = (ViewHolder) row.getTag();

        String label = null;

        // If the position is outside labels or suffixes, no text is set, so a recycled row keeps
        // the text it showed before.
        if (labels.size() > 0 && position < labels.size() && position < suffixes.size()) {
            label = (String) labels.get(position);
            // With three flags, positions 0 to 2 get the separator and suffix, and position 3
            // shows the plain label.
            if (flags.size() > position)
                label = CommonUtils.newBuilderWithString(label).append(StringDecoder.decode(-631655572011813L)).append(suffixes.get(position)).toString();
            holder.text = row.findViewById(R.id.market_list_item_text1);
            holder.text.setText(label);
            holder.text.setContentDescription(label);
        }

        return row;
    }

    public static class ViewHolder {
        public TextView text;
    }
}
