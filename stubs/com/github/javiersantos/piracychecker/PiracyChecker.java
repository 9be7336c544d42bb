package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.provider.Settings;

import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for javiersantos' PiracyChecker, under the library's minified member names:
 * h = Google Play licensing (LVL) enabled, j = its licence key, i = installer check enabled,
 * k = allowed installers, l = callback, a() = start. As in the library, the LVL answer comes
 * first (through the LVL stand-in, whose server always refuses), then the installer is compared
 * with the allowed stores' packages.
 */
public class PiracyChecker {
    private static final byte[] SALT = {-46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89};

    public final Context context;
    public boolean h;
    public boolean i;
    public String j;
    public List<InstallerID> k = new ArrayList<>();
    public PiracyCheckerCallback l;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public void a() {
        if (h) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            LicenseChecker checker = new LicenseChecker(context, new ServerManagedPolicy(context,
                    new AESObfuscator(SALT, context.getPackageName(), deviceId)), j);
            checker.checkAccess(new LicenseCheckerCallback() {
                @Override
                public void allow(int reason) {
                    verifyInstaller(true);
                }

                @Override
                public void dontAllow(int reason) {
                    verifyInstaller(false);
                }

                @Override
                public void applicationError(int errorCode) {
                    if (l != null) {
                        l.c(PiracyCheckerError.NOT_MARKET_MANAGED);
                    }
                }
            });
        } else {
            verifyInstaller(true);
        }
    }

    private void verifyInstaller(boolean licensed) {
        if (l == null) {
            return;
        }
        if (!licensed) {
            l.b(PiracyCheckerError.NOT_LICENSED, null);
            return;
        }
        if (i) {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            boolean allowed = false;
            for (InstallerID id : k) {
                if (installer != null && id.toIDs().contains(installer)) {
                    allowed = true;
                }
            }
            if (!allowed) {
                l.b(PiracyCheckerError.INVALID_INSTALLER_ID, null);
                return;
            }
        }
        l.a();
    }
}
