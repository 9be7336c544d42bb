package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

/** Opens the app's system settings (its notifications and permissions). */
public class SettingsClickListener implements View.OnClickListener {
    public final SendBirdMessagingChannelListActivity activity;

    public SettingsClickListener(SendBirdMessagingChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
