package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity2;

/**
 * Stop in the stop-travel-mode dialog: sends the screen's stop broadcast, turns the toggle off
 * (without re-firing it) and closes the dialog.
 */
public class StopTravelClickListener implements View.OnClickListener {
    public final WhereAmIActivity2 activity;
    public final Dialog dialog;

    public StopTravelClickListener(WhereAmIActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showToast(activity.getResources().getString(R.string.stopping_travel_mode));
        // the same broadcast as the screen's toggle sends when switched off
        Intent intent = new Intent(StringDecoder.decode(-405267845839653L));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        activity.travelModeButton.setOnCheckedChangeListener(null);
        activity.travelModeButton.setChecked(false);
        activity.travelModeButton.setOnCheckedChangeListener(activity.travelModeListener);
        DialogUtils.dismiss(dialog);
    }
}
