package unnamed;

import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity2;

/** Distance spinner of the start-travel-mode dialog: keeps the choice and tells it in the start button's description. */
public class DistanceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final WhereAmIActivity2 activity;

    public DistanceSpinnerListener(WhereAmIActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.defaultText = parent.getItemAtPosition(position).toString();
        activity.dialogStartButton.setContentDescription(activity.getResources().getString(R.string.button_start_trav_mode)
                + activity.startTravelLabel + activity.defaultText);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
