/*
 * Single-shot read listener that finishes creating a new user record. When its read returns data,
 * it stores the pushed key in the app settings (if present) and in FirebaseDBHelper's shared key
 * field, then posts 7911 to the helper's handler. A cancelled read is only logged.
 */
package in.alnovio.eyedpro.database;

import android.os.Message;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.ValueEventListener;

import in.alnovio.eyedpro.App;

final class CreateUserListener implements ValueEventListener {
    CreateUserListener(String uk) {
        userKey = uk;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e(FirebaseDBHelper.TAG, "createNewUser:Failed to add user.",
                new DatabaseException("Firebase Database error: " + databaseError.getMessage()));
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d(FirebaseDBHelper.TAG, "createNewUser:user added");

        if (App.appInfo != null) {
            App.appInfo.setRtdbId(userKey);
        }

        // Once this key is non-null, FirebaseDBHelper.createNewUser makes no further records.
        FirebaseDBHelper.rtdb_user_key = userKey;

        Message msg = FirebaseDBHelper.handler.obtainMessage();
        msg.what = 7911;
        FirebaseDBHelper.handler.sendMessage(msg);

    }

    private String userKey;
}
