package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.WhereAmIActivity;

/** Cancel in the start-travel-mode dialog: closes it and turns the toggle back off without a stop broadcast. */
public class CancelListener implements View.OnClickListener {
    public final WhereAmIActivity activity;
    public final Dialog dialog;

    public CancelListener(WhereAmIActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.travelModeToggle.setOnCheckedChangeListener(null);
        activity.travelModeToggle.setChecked(false);
        activity.travelModeToggle.setOnCheckedChangeListener(activity.travelModeListener);
    }
}
