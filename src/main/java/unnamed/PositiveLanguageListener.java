package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.SettingsActivity;

/** Language dialog's yes: the app follows the device language. */
public class PositiveLanguageListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public PositiveLanguageListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.appInfo.setDefaultLangEnabled(true);
        dialog.dismiss();
    }
}
