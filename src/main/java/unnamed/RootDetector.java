/*
 * Checks a device for signs of root access: hasBinary looks for a named file in each directory of
 * RootPaths.paths, and hasRootApps asks the package manager whether any listed package is
 * installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

public class RootDetector {
    public final Context context;

    public RootDetector(Context ctx) {
        this.context = ctx;
    }

    public boolean hasBinary(String name) {
        boolean result = false;
        String[] pathsArray = RootPaths.paths;
        int count = pathsArray.length;

        // Every path is checked with no early exit, so each match is logged, and the result is
        // true if any path matched.
        for (int j = 0; j < count; j++) {
            String path = pathsArray[j];
            String fullPath = CommonUtils.concatTwoStrings(path, name);
            if (new File(path, name).exists()) {
                String message = fullPath + " binary detected!";
                Logger2.flush();
                String.valueOf(message);
                result = true;
            }
        }

        return result;
    }

    public final boolean hasRootApps(List<String> packages) {
        PackageManager pm = this.context.getPackageManager();
        boolean result = false;

        for (String packageName : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means the package exists.
                pm.getPackageInfo(packageName, 0);
                Logger2.log(packageName + " ROOT management app detected!");
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                // package is not installed
            }
        }

        return result;
    }
}
