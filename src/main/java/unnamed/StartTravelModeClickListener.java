package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

/**
 * The travel-mode dialog's Start button: starts the travel-mode service with the message, the
 * chosen interval and distance (the values of the dialog's spinner choices), and closes the dialog.
 */
public class StartTravelModeClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;
    public final Dialog dialog;

    public StartTravelModeClickListener(WhereAmIActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Object time = ((Spinner) dialog.findViewById(R.id.spinner_time)).getSelectedItem();
        Object distance = ((Spinner) dialog.findViewById(R.id.spinner_distance)).getSelectedItem();
        // the extras the service reads
        activity.travelModeIntent.putExtra(StringTable.get(-820664197806885L), activity.addressText);
        if (time != null) {
            activity.travelModeIntent.putExtra(StringTable.get(-821128054274853L), WhereAmIActivity3.timeOptions.get(time.toString()));
        }
        if (distance != null) {
            activity.travelModeIntent.putExtra(StringTable.get(-820990615321381L), WhereAmIActivity3.distanceOptions.get(distance.toString()));
        }
        activity.startService(activity.travelModeIntent);
        DialogUtils.dismiss(dialog);
    }
}
