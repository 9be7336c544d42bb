/*
 * List adapter that shows one text row per entry of titles, using the market_list_item layout.
 * Each row shows its title. When keys has an entry at that position, a string from StringDecoder
 * and the matching value are appended. The same text is also set as the content description. The
 * three lists are read by index but may differ in length, so getView checks bounds before reading
 * them.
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

public class MarketListAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater = null;
    public ArrayList keys;
    public ArrayList titles;
    public ArrayList values;

    public static class ViewHolder {
        public TextView text;
    }

    public MarketListAdapter(Activity activity, ArrayList titles, ArrayList keys, ArrayList values) {
        this.activity = activity;
        this.titles = titles;
        this.keys = keys;
        this.values = values;
        // The inflater is the activity's system service whose name StringDecoder returns.
        this.inflater = (LayoutInflater) activity.getSystemService(StringDecoder.decode(-630783693650725L));
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position boxed as an Integer, not the title at that position.
        return Integer.valueOf(position);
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
            // New rows are inflated without attaching to parent, and a holder is tagged on the row
            // so a recycled row can reuse it.
            row = this.inflater.inflate(R.layout.market_list_item, parent, false);
            holder = new ViewHolder();
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row is filled only when position is below both the titles size and the values size.
        // Otherwise it is returned as inflated or recycled; for example, 5 titles and 3 values
        // leave rows 3 and 4 unfilled.
        if (this.titles.size() > 0 && position < this.titles.size() && position < this.values.size()) {
            String message = (String) this.titles.get(position);
            if (this.keys.size() > position) {
                message = CommonUtils.newBuilderWithString(message).append(StringDecoder.decode(-630852413127461L)).append(this.values.get(position)).toString();
            }
            holder.text = row.findViewById(R.id.market_list_item_text1);
            holder.text.setText(message);
            holder.text.setContentDescription(message);
        }
        return row;
    }
}
