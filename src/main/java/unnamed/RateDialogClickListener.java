/*
 * On any button of the rate dialog, stores false under the agree-to-show key in a private
 * preferences file, then passes the pressed button to the callback when one is set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final RateDialogCallback callback;

	public RateDialogClickListener(final Context context, final RateDialogCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// 이 값을 false 로 바꾼다
		final String FILE_NAME = "android_rate_pref_file";
		final String IS_AGREE_SHOW_DIALOG = "android_rate_is_agree_show_dialog";
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(IS_AGREE_SHOW_DIALOG, false);
		// apply updates the in-memory preferences at once but writes to disk in the background, so
		// the callback may run before the write finishes.
		editor.apply();

		if(callback != null) {
			callback.onButtonClicked(which);
		}
	}
}
