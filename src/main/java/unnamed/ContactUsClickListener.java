package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.MainActivity;

/** The blocked-app dialog's only button: opens support. */
public class ContactUsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ContactUsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.openSupport(activity);
    }
}
