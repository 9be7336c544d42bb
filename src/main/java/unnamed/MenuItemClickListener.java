package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import in.alnovio.eyedpro.ColorReadingBlobActivity;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.MarketActivity3;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.favouritePlaces;

/** The main grid: each entry, found by its label, runs MainActivity's opener for it. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String label = String.valueOf(parent.getItemAtPosition(position));
        if (label.equals(activity.getString(R.string.main_item_accessible_camera))) {
            activity.openAccessibleCamera();
        } else if (label.equals(activity.getString(R.string.main_item_where_am_i))) {
            activity.openWhereAmI();
        } else if (label.equals(activity.getString(R.string.main_item_around_me))) {
            activity.openNearbyCategories();
        } else if (label.equals(activity.getString(R.string.main_item_see_object))) {
            activity.openVisionReader();
        } else if (label.equals(activity.getString(R.string.main_item_read_text))) {
            activity.openOcrCapture();
        } else if (label.equals(activity.getString(R.string.main_item_read_text_offline))) {
            activity.openOfflineOcr();
        } else if (label.equals(activity.getString(R.string.main_item_favourite_places))) {
            activity.startActivity(new Intent(activity, favouritePlaces.class));
        } else if (label.equals(StringDecoder.decode(-154802533006117L))) {
            activity.openNewsListFlow();
        } else if (label.equals(activity.getString(R.string.market_item_advanced_ocr))) {
            activity.openVisionCamera();
        } else if (label.equals(activity.getString(R.string.market_item_color_reader))) {
            activity.startActivity(new Intent(activity, ColorReadingBlobActivity.class));
        } else if (label.equals(activity.getString(R.string.market_item_pdf_reader_plus))) {
            MainActivity.openPdfList(activity);
        } else if (label.equals(activity.getString(R.string.main_item_market))) {
            activity.startActivity(new Intent(activity, MarketActivity3.class));
        } else if (label.equals(activity.getString(R.string.main_item_contact))) {
            MainActivity.openSupport(activity);
        } else if (label.equals(activity.getString(R.string.main_item_exit))) {
            activity.finish();
        }
    }
}
