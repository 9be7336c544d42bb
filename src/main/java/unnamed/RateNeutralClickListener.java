package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import java.util.Date;

/** "Remind me later": the remind interval starts again from now. */
public class RateNeutralClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final RateDialogCallback callback;

    public RateNeutralClickListener(Context context, RateDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_remind_interval", new Date().getTime()).apply();
        if (callback != null) {
            callback.onButtonClicked(which);
        }
    }
}
