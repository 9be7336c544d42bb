package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity;

/**
 * Handles the stop button of the travel-mode dialog. It broadcasts the stop request, unchecks the
 * toggle without re-firing its listener, then closes the dialog.
 */
public class StopTravelModeListener implements View.OnClickListener {

    public final WhereAmIActivity mActivityContext;
    public final Dialog dialog;
    public StopTravelModeListener(WhereAmIActivity whereAmIActivity, Dialog dialog) {
        this.mActivityContext = whereAmIActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        mActivityContext.showToast(mActivityContext.getResources().getString(R.string.stopping_travel_mode));
        Intent intent = new Intent(StringDecoder.decode(-665272281037605L));
        PendingIntent alarmIntent = PendingIntent.getBroadcast(
                mActivityContext.getApplicationContext(), 0, intent, 0);
        try {
            // A cancelled PendingIntent is only logged, and the toggle is reset and the dialog
            // dismissed anyway.
            alarmIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        //Revert back
        mActivityContext.travelModeToggle.setOnCheckedChangeListener(null);
        // The listener was detached just above, so this uncheck does not re-trigger
        // travelModeListener; the next line reattaches it.
        mActivityContext.travelModeToggle.setChecked(false);
        mActivityContext.travelModeToggle.setOnCheckedChangeListener(mActivityContext.travelModeListener);
        DialogUtils.dismiss(dialog);
    }
}
