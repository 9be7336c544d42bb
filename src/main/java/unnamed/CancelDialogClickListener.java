package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.WhereAmIActivity2;

/** Cancel in the start-travel-mode dialog: turns the toggle back off (without re-firing it) and closes the dialog. */
public class CancelDialogClickListener implements View.OnClickListener {
    public final WhereAmIActivity2 activity;
    public final Dialog dialog;

    public CancelDialogClickListener(WhereAmIActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.travelModeButton.setOnCheckedChangeListener(null);
        activity.travelModeButton.setChecked(false);
        activity.travelModeButton.setOnCheckedChangeListener(activity.travelModeListener);
        DialogUtils.dismiss(dialog);
    }
}
