package unnamed;

import android.content.DialogInterface;

import java.util.Map;

import in.alnovio.eyedpro.ManualLicenseActivity;

/** Confirms claiming the licence key: saves the user's licence data. */
public class ConfirmOkListener implements DialogInterface.OnClickListener {
    public final ManualLicenseActivity activity;
    public final String key;
    public final Map data;
    public final int status;

    public ConfirmOkListener(ManualLicenseActivity activity, String key, Map data, int status) {
        this.activity = activity;
        this.key = key;
        this.data = data;
        this.status = status;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ManualLicenseActivity.showWaitAndSave(activity, key, data, status);
    }
}
