package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import in.alnovio.eyedpro.MainActivity;

/** Update dialog: opens the app's store page. */
public class UpdatePlayStoreClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdatePlayStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /** Opens the store page of the given package, on the web when no store app is there. */
    public static void openStorePage(MainActivity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        openStorePage(activity, activity.getPackageName());
    }
}
