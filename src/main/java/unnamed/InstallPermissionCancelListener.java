package unnamed;

import android.content.DialogInterface;
import in.alnovio.eyedpro.MainActivity;

/** Install-permission dialog's cancel: closes it, the update is not installed. */
public class InstallPermissionCancelListener implements DialogInterface.OnClickListener {
    public InstallPermissionCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
