package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import in.alnovio.eyedpro.R;

/** What is new in this version, shown once per version; -1 as the last shown version means a first run. */
public class ChangelogDialog implements DialogInterface.OnClickListener {
    private static final String PREFS = "changelog";
    private static final String LAST_VERSION = "last_version_shown";
    public final Context context;
    public final SharedPreferences prefs;
    public final int lastShownVersion;
    public int currentVersion;

    public ChangelogDialog(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.lastShownVersion = prefs.getInt(LAST_VERSION, -1);
        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersion = 0;
        }
    }

    /** The dialog with this version's changes, or the whole log. */
    public Dialog create(boolean fullLog) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.changelog_title)
                .setMessage(fullLog ? R.string.changelog_full : R.string.changelog_current)
                .setPositiveButton(R.string.button_ok, this)
                .create();
    }

    /** OK: this version's log has been seen. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefs.edit().putInt(LAST_VERSION, currentVersion).apply();
        dialog.dismiss();
    }
}
