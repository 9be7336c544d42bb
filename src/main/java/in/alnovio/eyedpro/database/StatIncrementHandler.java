package in.alnovio.eyedpro.database;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/** Adds one to a feature's use count in the user record. */
final class StatIncrementHandler implements Transaction.Handler {
    private final int code;

    StatIncrementHandler(int code) {
        this.code = code;
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {
        Long count = currentData.getValue(Long.class);
        currentData.setValue(count == null ? 1L : count + 1);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        if (error != null || currentData == null) {
            Log.e(FirebaseDBHelper.TAG, "updateUserStat: " + code + " failed: "
                    + (error != null ? error.getMessage() : "no data"));
            return;
        }
        Log.d(FirebaseDBHelper.TAG, "updateUserStat: " + code + " -> " + currentData.getValue());
    }
}
