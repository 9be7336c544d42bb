package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity2;

/**
 * Start in the start-travel-mode dialog: starts the travel-mode service with the address and the
 * chosen interval and distance (under the keys the service reads), then closes the dialog.
 */
public class StartTravelClickListener implements View.OnClickListener {
    public final WhereAmIActivity2 activity;
    public final Dialog dialog;

    public StartTravelClickListener(WhereAmIActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Object time = ((Spinner) dialog.findViewById(R.id.spinner_time)).getSelectedItem();
        Object distance = ((Spinner) dialog.findViewById(R.id.spinner_distance)).getSelectedItem();
        activity.travelModeIntent.putExtra(StringTable.get(-820664197806885L), activity.addressText);
        if (time != null) {
            activity.travelModeIntent.putExtra(StringTable.get(-821128054274853L), WhereAmIActivity2.timeOptions.get(time.toString()));
        }
        if (distance != null) {
            activity.travelModeIntent.putExtra(StringTable.get(-820990615321381L), WhereAmIActivity2.distanceOptions.get(distance.toString()));
        }
        activity.startService(activity.travelModeIntent);
        DialogUtils.dismiss(dialog);
    }
}
