package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.SettingsActivity;

/** Language dialog's no: English stays selected. */
public class NegativeLanguageListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public NegativeLanguageListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.engRadio.setChecked(true);
        dialog.dismiss();
    }
}
