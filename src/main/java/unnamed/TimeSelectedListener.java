package unnamed;

import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

/** The travel-mode dialog's interval spinner: the start button's description tells the chosen interval. */
public class TimeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final WhereAmIActivity3 activity;

    public TimeSelectedListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.startButton.setContentDescription(activity.getResources().getString(R.string.button_start_trav_mode)
                + activity.accessibilitySuffix + parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
