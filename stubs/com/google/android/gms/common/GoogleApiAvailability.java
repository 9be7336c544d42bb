package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for Play services' GoogleApiAvailability. Availability is answered from whether the
 * package com.google.android.gms is installed and enabled, as PackageManager says (under
 * Robolectric a test or run installs it through the shadow PackageManager).
 */
public class GoogleApiAvailability {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            if (info.applicationInfo != null && !info.applicationInfo.enabled) {
                return ConnectionResult.SERVICE_DISABLED;
            }
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /** A dialog offering to get (or enable) Play services; its button starts the store page for result. */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        String message = errorCode == ConnectionResult.SERVICE_DISABLED
                ? "This app won't run unless you enable Google Play services."
                : "This app won't run without Google Play services, which are missing from your phone.";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(errorCode == ConnectionResult.SERVICE_DISABLED ? "Enable" : "Get Google Play services",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)), requestCode);
                                } catch (ActivityNotFoundException e) {
                                    dialog.dismiss();
                                }
                            }
                        })
                .create();
    }
}
