/*
 * Dialog button handler that only cancels its own dialog; the activity passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
  
public CancelDialogListener(MainActivity activity) { }
  
@Override
public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
