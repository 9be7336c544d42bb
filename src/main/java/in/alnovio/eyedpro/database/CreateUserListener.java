package in.alnovio.eyedpro.database;

import android.os.Message;
import android.util.Log;

import com.google.firebase.database.DatabaseException;

import in.alnovio.eyedpro.MainActivity;

import licensing.LicenseHelper;
import o.bXl;
import o.bXm;
import o.bXy;

/**
 * Callback for creating a user. It adopts the key chosen before the write.
 */
final class CreateUserListener implements bXy {
    CreateUserListener(String uk) {
        userKey = uk;
    }

    @Override
    public void Aux(bXl databaseError) {
        Log.e(FirebaseDBHelper.TAG, "createNewUser:Failed to add user.",
                new DatabaseException("Firebase Database error: " + databaseError.auX));
    }

    /**
     * Stores the key even when it is null; the key is null when the new path was empty.
     */
    @Override
    public void Aux(bXm dataSnapshot) {
        Log.d(FirebaseDBHelper.TAG, "createNewUser:user added");

        if (LicenseHelper.instance != null) {
            LicenseHelper.instance.setUserKey(userKey);
        }

        // Once set, this key makes later createNewUser calls do nothing.
        FirebaseDBHelper.rtdb_user_key = userKey;

        Message msg = MainActivity.handler.obtainMessage();
        msg.what = 7911;
        MainActivity.handler.sendMessage(msg);

    }

    private String userKey;
}
