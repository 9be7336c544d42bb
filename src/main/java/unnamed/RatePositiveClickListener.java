package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Rate it now": opens the app's store page and never asks again. */
public class RatePositiveClickListener implements DialogInterface.OnClickListener {
    public final RateDialogOptions options;
    public final Context context;
    public final RateDialogCallback callback;

    public RatePositiveClickListener(RateDialogOptions options, Context context, RateDialogCallback callback) {
        this.options = options;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (callback != null) {
            callback.onButtonClicked(which);
        }
    }
}
