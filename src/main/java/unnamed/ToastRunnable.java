/*
 * Shows a short toast with the stored message when run.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
	public final Activity activity;
	public final String message;

	public ToastRunnable(final CameraPreviewFragment object, final Activity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// Toast needs a thread with a Looper, so post this runnable to the UI thread.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
