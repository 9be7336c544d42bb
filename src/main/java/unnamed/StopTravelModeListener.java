/*
 * Handles the click that ends travel mode. It sends a broadcast through a PendingIntent, resets
 * the activity's travel-mode toggle to off without firing its listener, and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity;

public class StopTravelModeListener implements View.OnClickListener {

    public final WhereAmIActivity activity;
    public final Dialog dialog;
    public StopTravelModeListener(WhereAmIActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showToast(activity.getResources().getString(R.string.stopping_travel_mode));
        Intent intent = new Intent(StringDecoder.decode(-665272281037605L));
        // Request code 0 and flags 0; the broadcast is fired immediately, and a cancelled intent
        // is only logged.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                activity.getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        //Revert back
        activity.travelModeToggle.setOnCheckedChangeListener(null);
        // The listener was detached just above so that unchecking does not invoke
        // travelModeListener; it is restored right after.
        activity.travelModeToggle.setChecked(false);
        activity.travelModeToggle.setOnCheckedChangeListener(activity.travelModeListener);
        DialogUtils.dismiss(dialog);
    }
}
