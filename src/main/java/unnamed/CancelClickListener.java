package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(final MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancels on any button, which also runs the dialog's cancel listener.
		dialog.cancel();
	}
}
