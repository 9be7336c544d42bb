/*
 * Gathers three facts about the running app into a new map under fixed keys: its label, its target
 * SDK level as a decimal string, and its version name. Each call builds and returns a fresh
 * HashMap, so callers may change it freely.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class ApplicationInfoProvider extends LoginsProvider {

	@Override
	public Map<String, String> getLogins(Context context) {
		HashMap<String, String> logins = new HashMap<String, String>();

		ApplicationInfo appInfo = context.getApplicationInfo();

		String appName, targetSdkVersion;

		appName = (String) context.getPackageManager()
				.getApplicationLabel(appInfo);
		logins.put("ApplicationName", appName);

		targetSdkVersion = String.valueOf(context
				.getApplicationInfo().targetSdkVersion);
		logins.put("ApplicationTargetSdk", targetSdkVersion);

		// Stays empty when the package lookup throws NameNotFoundException, so the
		// ApplicationVersion key is always present in the returned map.
		String appVersion = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flags of 0 ask for no optional PackageInfo sections, since only versionName is read.
			PackageInfo info = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		logins.put("ApplicationVersion", appVersion);

		return logins;
	}

}
