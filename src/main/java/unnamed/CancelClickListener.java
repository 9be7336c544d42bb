/*
 * Cancels the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import android.app.Activity;

public class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(final Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
