package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.R;

/**
 * Interval spinner of the start-travel-mode dialog: the dialog's start button announces the chosen
 * interval to screen readers.
 */
public class TimeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Activity activity;

    public TimeSpinnerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
        View start = adapterView.getRootView().findViewById(R.id.dialogButtonStart);
        if (start != null) {
            start.setContentDescription(activity.getString(R.string.button_start_trav_mode) + adapterView.getItemAtPosition(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
