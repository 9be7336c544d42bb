package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.WhereAmIActivity3;

/** The travel-mode dialog's Cancel button: turns the toggle back off (without re-firing it) and closes the dialog. */
public class CancelTravelModeClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;
    public final Dialog dialog;

    public CancelTravelModeClickListener(WhereAmIActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.travelModeToggle.setOnCheckedChangeListener(null);
        activity.travelModeToggle.setChecked(false);
        activity.travelModeToggle.setOnCheckedChangeListener(activity.travelModeListener);
        DialogUtils.dismiss(dialog);
    }
}
