package in.alnovio.eyedpro.database;

import android.os.Message;
import android.util.Log;

import in.alnovio.eyedpro.MainActivity;

import licensing.LicenseHelper;
import o.bXl;
import o.bXm;
import o.bXy;
import o.bYN;

/**
 * One-shot callback whose work depends on the message type given by the caller. Errors are
 * ignored.
 */
final class FetchUserByKeyListener implements bXy {
    FetchUserByKeyListener(int mt, String key) {
        messageType = mt;
        userKey = key;
    }

    @Override
    public void Aux(bXl databaseError) {
    }

    @Override
    public void Aux(bXm dataSnapshot) {
        String fetchedKey;

        // Only 7910 and 7911 are handled. Any other type leaves all state unchanged and sends
        // nothing.
        switch (messageType) {
            // user exists and fetched
            case 7910:
                fetchedKey = dataSnapshot.aux();

                if (fetchedKey != null) {
                    User user_tmp = bYN.aUx(dataSnapshot.auX.aux.auX(), User.class);
                    Log.d(FirebaseDBHelper.TAG, "fetchDataChangesInUserByKeySingle:H_FIREBASE_DB_USER_EXISTS_AND_FETCHED: key=" + fetchedKey);
                    // Unlike the other fetches, this assigns the user even when deserialisation
                    // gives null.
                    FirebaseDBHelper.user = user_tmp;

                    Message msg = MainActivity.handler.obtainMessage();
                    msg.what = 7910;
                    MainActivity.handler.sendMessage(msg);
                }

                break;

            // new user created
            case 7911:
                // The snapshot is not read here. The key passed to the constructor is recorded and
                // 7911 is sent.
                if (LicenseHelper.instance != null)
                    LicenseHelper.instance.setUserKey(userKey);
                FirebaseDBHelper.rtdb_user_key = userKey;

                Message msg = MainActivity.handler.obtainMessage();
                msg.what = 7911;
                Log.d(FirebaseDBHelper.TAG, "fetchDataChangesInUserByKeySingle:H_FIREBASE_DB_NEW_USER_CREATED: key=" + userKey);

                MainActivity.handler.sendMessage(msg);


                break;

        }
    }

    private int messageType;
    private String userKey;
}
