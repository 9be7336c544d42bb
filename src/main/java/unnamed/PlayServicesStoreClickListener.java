package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.MainActivity;

/** Play services update dialog: opens the store page of Google Play services. */
public class PlayServicesStoreClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PlayServicesStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdatePlayStoreClickListener.openStorePage(activity, "com.google.android.gms");
    }
}
