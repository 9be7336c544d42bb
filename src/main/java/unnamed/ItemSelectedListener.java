/*
 * Spinner selection handler that stores the chosen item's text on the activity. It then rebuilds
 * the start button's content description from a string resource, the activity's accessibility
 * suffix with a decoded part, and the chosen text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

public class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final WhereAmIActivity3 activity;

    public ItemSelectedListener(WhereAmIActivity3 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.placeholderText = parent.getItemAtPosition(position).toString();
        Button button = activity.startButton;
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getResources().getString(R.string.button_start_trav_mode));
        CommonUtils.appendWithDecoded(builder, activity.accessibilitySuffix, -709819681831717L);
        button.setContentDescription(builder.append(activity.placeholderText).toString());

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

}
