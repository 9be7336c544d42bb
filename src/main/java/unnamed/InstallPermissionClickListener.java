/*
 * Dialog button handler that either starts an update download or opens another screen. It reads a
 * secure setting whose name comes from StringTable, and on Android O and later it also checks
 * whether the app may request package installs. The download with the stored message starts only
 * when the setting equals 1 and installs are allowed. Otherwise it starts an activity whose Intent
 * action and data Uri come from StringTable.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import in.alnovio.eyedpro.MainActivity;

import java.io.IOException;

public class InstallPermissionClickListener implements android.content.DialogInterface.OnClickListener {

    public final String message;
    public final MainActivity activity;

    public InstallPermissionClickListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {

            boolean continueDownloading = false;

            // getInt without a default throws SettingNotFoundException if the setting is absent;
            // the catch below then skips both the download and the fallback activity.
            if (Settings.Secure.getInt(activity.getContentResolver(),
                    StringTable.decode(-473214228462373L)) == 1) {

                continueDownloading = true;

            }

            boolean allowed = false;
            // canRequestPackageInstalls exists only from API 26, so older versions count as
            // allowed and depend on the setting check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //noinspection NewApi
                allowed = activity.getPackageManager().canRequestPackageInstalls();
            } else {
                allowed = true;
            }

            // Both checks must pass; if either fails, the download is skipped and the fallback
            // activity opens instead.
            if (continueDownloading && allowed) {
                MainActivity.downloadUpdateFile(activity, message);
            } else {

                activity.startActivity(new Intent(
                        StringTable.decode(-473317307677477L),
                        Uri.parse(StringTable.decode(
                                -473506286238501L))));

            }

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The IOException can only come from downloadUpdateFile; it is printed, and nothing
            // else tells the user.
            e.printStackTrace();
        }

    }

}
