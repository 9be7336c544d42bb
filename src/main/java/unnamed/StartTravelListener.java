package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;
import in.alnovio.eyedpro.WhereAmIActivity;

/**
 * Start in the start-travel-mode dialog: starts the travel-mode service with the address as its
 * first message and the chosen interval and distance (under the keys the service reads), then
 * closes the dialog.
 */
public class StartTravelListener implements View.OnClickListener {
    public final WhereAmIActivity activity;
    public final Dialog dialog;

    public StartTravelListener(WhereAmIActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Object time = ((Spinner) dialog.findViewById(R.id.spinner_time)).getSelectedItem();
        Object distance = ((Spinner) dialog.findViewById(R.id.spinner_distance)).getSelectedItem();
        Intent intent = new Intent(activity, WhereAmITravelModeService.class);
        intent.putExtra(StringTable.get(-820664197806885L), activity.addressText.getText().toString());
        if (time != null) {
            intent.putExtra(StringTable.get(-821128054274853L), WhereAmIActivity.timeOptions.get(time.toString()));
        }
        if (distance != null) {
            intent.putExtra(StringTable.get(-820990615321381L), WhereAmIActivity.distanceOptions.get(distance.toString()));
        }
        activity.travelModeIntent = intent;
        activity.startService(intent);
        dialog.dismiss();
    }
}
