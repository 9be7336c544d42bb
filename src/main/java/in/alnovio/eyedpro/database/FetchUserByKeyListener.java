/*
 * One-time read listener for a single user record under FirebaseDBHelper. Its reaction depends on
 * the message type it was built with. With 7910 it copies an existing record into
 * FirebaseDBHelper.user and notifies the handler. With 7911 it adopts the key given at
 * construction as the current record key and notifies the handler. Any other type does nothing.
 */
package in.alnovio.eyedpro.database;

import android.os.Message;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import in.alnovio.eyedpro.App;

final class FetchUserByKeyListener implements ValueEventListener {
    FetchUserByKeyListener(int mt, String key) {
        messageType = mt;
        userKey = key;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String fetchedKey;

        switch (messageType) {
            // user exists and fetched
            case 7910:
                // The snapshot's key is the last segment of the path that was read, so for a read
                // by key it equals userKey.
                fetchedKey = dataSnapshot.getKey();

                // A missing record still has its key; it leaves the user as it was and sends
                // nothing.
                if (fetchedKey != null && dataSnapshot.exists()) {
                    User user_tmp = dataSnapshot.getValue(User.class);
                    Log.d(FirebaseDBHelper.TAG, "fetchDataChangesInUserByKeySingle:H_FIREBASE_DB_USER_EXISTS_AND_FETCHED: key=" + fetchedKey);
                    FirebaseDBHelper.user = user_tmp;

                    Message msg = FirebaseDBHelper.handler.obtainMessage();
                    msg.what = 7910;
                    FirebaseDBHelper.handler.sendMessage(msg);
                }

                break;

            // new user created
            case 7911:
                // This case does not use the snapshot's contents at all. Only the key passed to
                // the constructor is stored, in both the app settings and the shared field.
                if (App.appInfo != null)
                    App.appInfo.setRtdbId(userKey);
                FirebaseDBHelper.rtdb_user_key = userKey;

                Message msg = FirebaseDBHelper.handler.obtainMessage();
                msg.what = 7911;
                Log.d(FirebaseDBHelper.TAG, "fetchDataChangesInUserByKeySingle:H_FIREBASE_DB_NEW_USER_CREATED: key=" + userKey);

                FirebaseDBHelper.handler.sendMessage(msg);


                break;

        }
    }

    private int messageType;
    private String userKey;
}
