package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for LVL's LicenseChecker. The licence server here always refuses: every check gets the
 * server answer NOT_LICENSED, which goes through the policy, and the callback hears the policy's
 * decision (on the main thread, after the call returns, as an answer from the server would).
 */
public class LicenseChecker {
    private final Context context;
    private final Policy policy;
    private final String publicKey;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = encodedPublicKey;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResponseData data = new ResponseData();
                data.responseCode = Policy.NOT_LICENSED;
                data.packageName = context.getPackageName();
                data.timestamp = System.currentTimeMillis();
                policy.processServerResponse(Policy.NOT_LICENSED, data);
                if (policy.allowAccess()) {
                    callback.allow(Policy.LICENSED);
                } else {
                    callback.dontAllow(Policy.NOT_LICENSED);
                }
            }
        });
    }

    public synchronized void onDestroy() {
    }
}
