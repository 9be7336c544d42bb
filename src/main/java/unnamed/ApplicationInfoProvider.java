package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class ApplicationInfoProvider extends LoginsProvider {

	@Override
	public Map<String, String> getLogins(Context paramContext) {
		HashMap<String, String> logins = new HashMap<String, String>();

		ApplicationInfo AppInfo = paramContext.getApplicationInfo();

		String SourceAppName, SourceAppTargetSdkVersion;

		// getApplicationLabel returns a CharSequence. The cast throws ClassCastException if the
		// label is not a plain String.
		SourceAppName = (String) paramContext.getPackageManager()
				.getApplicationLabel(AppInfo);
		logins.put("ApplicationName", SourceAppName);

		SourceAppTargetSdkVersion = String.valueOf(paramContext
				.getApplicationInfo().targetSdkVersion);
		logins.put("ApplicationTargetSdk", SourceAppTargetSdkVersion);

		// The version stays empty if the package lookup fails. versionName itself may still be
		// null.
		String SourceAppVersion = "";
		PackageManager packageManager = paramContext.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(
					paramContext.getPackageName(), 0);
			SourceAppVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		logins.put("ApplicationVersion", SourceAppVersion);

		return logins;
	}

}
