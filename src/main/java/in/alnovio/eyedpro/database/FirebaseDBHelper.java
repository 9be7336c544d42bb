/*
 * Keeps one device's user record under the user_analytics node of the realtime database in step
 * with a process-wide copy. Nearly all state is static (the database, the current User, the record
 * key rtdb_user_key and the handler), so every instance reads and writes the same values. The
 * usual path starts with fetchUser, which looks the record up by device id and either adopts the
 * match or pushes a new record. Results reach the UI as handler messages 7910 (fetched) or 7911
 * (created). After rtdb_user_key and user are set, the update methods each write one child of that
 * record with updateChildren.
 */
package in.alnovio.eyedpro.database;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;

import in.alnovio.eyedpro.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDBHelper {

    /**
     * Shared log tag, also used by the listener classes in this package.
     */
    static String TAG = "FirebaseDBHelper";
    Context context;
    /**
     * Current user record, replaced by successful fetches, creations and reads. isUser and the
     * increment and set methods test it for null before use.
     */
    static User user;
    static String android_id;

    /**
     * Key of the current record under user_analytics. It is set from a device-id match, a newly
     * pushed record or the first constructor, and it builds the path of every per-user read and
     * write. While it is non-null, createNewUser does nothing.
     */
    static String rtdb_user_key;


    /**
     * Set by the four-argument constructor or lazily by getFirebaseDatabase. Most methods use it
     * directly, so one of those must run first.
     */
    static FirebaseDatabase mFirebaseDatabase;
    static DatabaseReference mUserAnalyticsDBReference;

    /** MainActivity's handler; it receives 7910 (user fetched), 7911 (user created) and 7917. */
    public static Handler handler;

    /** Results of the licence and integrity checks (AppIntegrityChecker, MainActivityHandler). */
    public static String certificateB64, certificateValid, playStoreInstall, licenseJs, licenseLvl, piracyCheck, rootCheck;

    /**
     * The fields are static, so this constructor overwrites the database, key and device id seen
     * by every other instance.
     */
    public FirebaseDBHelper(FirebaseDatabase firebaseDatabase, Context context, String android_id, String rtdb_user_key) {
        this.mFirebaseDatabase = firebaseDatabase;
        this.context = context;
        mUserAnalyticsDBReference = this.mFirebaseDatabase.getReference("user_analytics");
        this.android_id = android_id;
        this.rtdb_user_key = rtdb_user_key;
    }

    /**
     * Leaves all static state as it is. Methods that use mFirebaseDatabase directly still need the
     * other constructor or getFirebaseDatabase to have run.
     */
    public FirebaseDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared database, creating the default instance on first use. The user_analytics
     * reference is refreshed on every call, not only the first.
     */
    public static FirebaseDatabase getFirebaseDatabase() {
        if (mFirebaseDatabase == null) {
            mFirebaseDatabase = FirebaseDatabase.getInstance();
        }
        // reference to the user_analytics node
        mUserAnalyticsDBReference = mFirebaseDatabase.getReference("user_analytics");
        return mFirebaseDatabase;
    }

    /**
     * Finds this device's record (device id from the app settings) or creates it with the
     * account e-mail given as user. The password is not kept in the record.
     */
    public void fetchUser(String user, String password) {
        // Called for its side effect: mFirebaseDatabase must be set before fetchUserByDeviceID
        // dereferences it.
        getFirebaseDatabase();
        // Requires App.appInfo to be set. The device id comes from the app settings, not from the
        // parameters, and the user argument becomes the e-mail of a newly created record.
        android_id = App.appInfo.deviceId;
        fetchUserByDeviceID(android_id, user);
    }

    /**
     * Raises the use count of a feature (its code) in user_stats of the current user's record,
     * through a transaction. The record's key is the one found or created by fetchUser, or the
     * one kept in the app settings (rtdbId).
     */
    public void updateUserStat(String userId, int code) {
        // The shared key wins over the stored one. For example, if rtdb_user_key is null and
        // appInfo.rtdbId is "abc", the key is "abc". If both are null, the method logs and makes
        // no write.
        String key = rtdb_user_key != null ? rtdb_user_key : App.appInfo == null ? null : App.appInfo.rtdbId;
        if (key == null) {
            Log.e(TAG, "updateUserStat: no user record yet for " + userId);
            return;
        }
        // Goes through getFirebaseDatabase, so it works even when no constructor set the database.
        // For code 12 and key "abc", the path is user_analytics/abc/user_stats/12.
        getFirebaseDatabase().getReference().child("user_analytics").child(key).child("user_stats")
                .child(String.valueOf(code)).runTransaction(new StatIncrementHandler(code));
    }

    public boolean isUser() {
        return user != null;
    }

    private boolean isPurchasedModuleListUpdated() {
        return purchasedModuleListUpdated;
    }

    /**
     * Written by the result listeners of updatePurchasedModule: true after a successful write,
     * false after a failure.
     */
    static boolean purchasedModuleListUpdated;

    /**
     * Reads the current record once and, in the same call, writes deviceID into it. It needs
     * rtdb_user_key and mFirebaseDatabase to be set. The read result replaces user, may start an
     * e-mail update, and always ends with 7910.
     */
    public void doSmallDummyUpdateToFetchUser(String deviceID) {
        Log.d(TAG, "doSmallDummyUpdateToFetchUser: doing now.....");
        DatabaseReference rtdb_user_ref = mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);

        rtdb_user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "doSmallDummyUpdateToFetchUser:Failed.",
                        new DatabaseException("Firebase Database error: " + databaseError.getMessage()));
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "doSmallDummyUpdateToFetchUser:user fetched");

                User user_tmp = dataSnapshot.getValue(User.class);
                Log.d(TAG, "doSmallDummyUpdateToFetchUser: Changes in user rtdb_user_key=" + rtdb_user_key);
                // A missing record deserializes to null. In that case the old user is kept, but
                // 7910 is still sent below.
                if (user_tmp != null) {
                    user = user_tmp;
                }

                // if email not available, update it in db from the account email
                if (user_tmp != null && (user_tmp.getEmail() == null || !user_tmp.getEmail().contains("@"))) {
                    // The address is replaced only when the stored email has no "@"; the account
                    // email from the app settings is then written to the user node.
                    if (App.appInfo != null) {
                        updateEmailInRtDBUser(App.appInfo.accountEmail);
                    }
                }

                Message msg = handler.obtainMessage();
                msg.what = 7910;
                handler.sendMessage(msg);

            }
        });

        rtdb_user_ref.child("deviceID").setValue(deviceID);

    }

    // modifies the class member
    private void updateEmailInRtDBUser(String email) {
        // Writes the e-mail into the current record and, through a one-time read of that record,
        // refreshes user and posts 7917. It depends on rtdb_user_key being the record just
        // fetched.
        Log.d(TAG, "updateEmailInRtDBUser: doing now.....");

        DatabaseReference rtdb_user_ref =
                mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);

        rtdb_user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "updateEmailInRtDBUser:Failed.",
                        new DatabaseException("Firebase Database error: " + databaseError.getMessage()));

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "updateEmailInRtDBUser:user fetched");

                User user_tmp = dataSnapshot.getValue(User.class);
                Log.d(TAG, "updateEmailInRtDBUser: email updated in user rtdb_user_key=" + rtdb_user_key);
                if (user_tmp != null) {
                    user = user_tmp;
                }
                Message msg = handler.obtainMessage();
                msg.what = 7917;
                handler.sendMessage(msg);


            }
        });

        rtdb_user_ref.child("email").setValue(email);
    }

    /**
     * Overwrites the whole user_stats child with the local user's map. It needs user and
     * rtdb_user_key to be set. Only success is logged, and the handler is not notified.
     */
    public void updateUserStats() {
        Log.d(TAG, "updateUserStats: doing now.....");
        DatabaseReference rtdb_ref = mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);
        Map<String, Object> stats = new HashMap<>();
        stats.put("user_stats", user.getUser_stats());

        rtdb_ref.updateChildren(stats).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "updateUserStats: success");
            }
        });
    }

    /**
     * Same read-and-write as doSmallDummyUpdateToFetchUser, but it only refreshes user. There is
     * no e-mail check and no handler message.
     */
    public void doSmallDummyUpdateToFetchUserSilent(String deviceID) {
        Log.d(TAG, "doSmallDummyUpdateToFetchUserSilent: doing now.....");
        DatabaseReference rtdb_user_ref =
                mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);

        rtdb_user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "doSmallDummyUpdateToFetchUserSilent:Failed.",
                        new DatabaseException("Firebase Database error: " + databaseError.getMessage()));
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "doSmallDummyUpdateToFetchUserSilent:user fetched");
                User user_tmp = dataSnapshot.getValue(User.class);
                Log.d(TAG, "doSmallDummyUpdateToFetchUserSilent: Changes in user rtdb_user_key=" + rtdb_user_key);
                if (user_tmp != null)
                    user = user_tmp;


            }
        });

        rtdb_user_ref.child("deviceID").setValue(deviceID);

    }

    // 1. checks existence of user with this device ID in DB
    // 2. if user exists then it sets the user key and the class user variable
    // 3. else creates a new user DB entry
    public void fetchUserByDeviceID(String deviceID, String email) {
        // The query returns a parent snapshot whose children are the records whose deviceID equals
        // the argument. There may be none.
        mFirebaseDatabase.getReference().child("user_analytics").orderByChild("deviceID").equalTo(deviceID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled query is logged only. No record is created and no message is sent.
                Log.e(TAG, "createNewUserIfNotAlready:onCancelled");

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean user_found = false;
                // Only the first child with a key is adopted. The break leaves any further records
                // with the same device id unused.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    String key = child.getKey();
                    if (key != null) {
                        user_found = true;
                        User fetchedUser = child.getValue(User.class);
                        Log.d(TAG, "fetchUserByDeviceID:user id retreived successfully: key=" + key);
                        // The app settings (rtdbId) and the shared field get the same key, and the
                        // user is replaced before 7910 is sent.
                        if (App.appInfo != null) App.appInfo.setRtdbId(key);
                        rtdb_user_key = key;
                        user = fetchedUser;

                        Message msg = handler.obtainMessage();
                        msg.what = 7910;
                        handler.sendMessage(msg);

                        break;
                    }
                }
                // An empty result leads to creation, which itself does nothing if rtdb_user_key is
                // already set.
                if (!user_found) {
                    Log.e(TAG, "fetchUserByDeviceID:user does not exist. ERROR");
                    //create new user
                    // email and deviceid given in function are concrete.
                    createNewUser(deviceID, email);
                }
            }
        });
    }

    public void createNewUser(String deviceID, String email) {
        // Prevents a second record once a key is known, for example after a match was found or a
        // constructor supplied one. The new User replaces the shared user before the push, so
        // local counters and setters act on this object.
        if (rtdb_user_key == null) {
            user = new User();
            user.setDeviceID(deviceID);
            user.setEmail(email);
            createNewUserSingle(user);
        }

    }

    /**
     * The parameter hides the static field. createNewUser passes that same shared object.
     */
    private void createNewUserSingle(User user) {
        Log.d(TAG, "FirebaseDBHelper.createNewUser");

        DatabaseReference db_ref = mFirebaseDatabase.getReference("user_analytics");

        // the key of a newly pushed child is the last segment of its path
        DatabaseReference pushRef = db_ref.push();
        // push generates the child key on the client, so the key is available before anything is
        // written.
        Path path = pushRef.getPath();
        String key;
        // An empty path gives a null key. Otherwise the key is the last segment.
        if (!path.isEmpty()) {
            ChildKey lastSegment = path.getBack();
            key = lastSegment.asString();
        } else
            key = null;
        // The listener watches the whole user_analytics node once and is registered before the
        // write. When it fires, CreateUserListener adopts the pushed key and posts 7911.
        db_ref.addListenerForSingleValueEvent(new CreateUserListener(key));
        String userkey = key;
        DatabaseReference user_map = db_ref.child(userkey);
        // Writes the full User object at user_analytics/<key>.
        user_map.setValue(user);

    }

    public void updatePurchasedModule(ArrayList<String> newModuleViewIDs) {
        Log.d(TAG, "updatePurchasedModule: doing now");
        // Without a user there is nothing to attach the list to, so nothing is written.
        if (!isUser()) {
            Log.e(TAG, "updatePurchasedModule: DONT HAVE USER TILL NOW");
            return;
        }
        // This check only adds a log line; the list is still replaced and written.
        if (isPurchasedModuleListUpdated()) {
            Log.e(TAG, "updatePurchasedModule: already updated!");
        }
        Log.d(TAG, "updatePurchasedModule: doing now.....");
        // The local list is replaced before the write, whatever its outcome.
        user.purchased_modules = newModuleViewIDs;
        DatabaseReference rtdb_ref = mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);
        Map<String, Object> purchased_modules = new HashMap<>();
        purchased_modules.put("purchased_modules", user.purchased_modules);

        // Each handler sets purchasedModuleListUpdated, so the flag reflects the latest completed
        // write.
        rtdb_ref.updateChildren(purchased_modules).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "updatePurchasedModule: exception: " + e.getLocalizedMessage());
                purchasedModuleListUpdated = false;
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "updatePurchasedModule: success");
                purchasedModuleListUpdated = true;
            }
        });

    }

    /**
     * Writes the local user's sec_details as a single child of the current record. It needs user
     * and rtdb_user_key to be set.
     */
    public void updateUserSecs() {
        Log.d(TAG, "updateUserSecs: doing now.....");
        DatabaseReference rtdb_ref = mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);
        Map<String, Object> secDetails = new HashMap<>();
        secDetails.put("sec_details", user.getSecDetails());
        rtdb_ref.updateChildren(secDetails).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "updateUserSecs: success");
            }
        });

    }

    public void updateInstallationDetails(String manufacturer, int api_level, String version_release, String brand, String devicename, String frm_ply_str, int version_code) {
        // With no user, the method returns before touching the local object or the database.
        if (user == null) return;

        // The details are folded into the local user first, then only its installation_details
        // child is written.
        user.updateInstallationDetails(manufacturer, api_level, version_release, brand, devicename, frm_ply_str, version_code);
        Log.d(TAG, "updateInstallationDetails: doing now.....");
        DatabaseReference rtdb_ref = mFirebaseDatabase.getReference().child("user_analytics").child(rtdb_user_key);
        Map<String, Object> inst_details = new HashMap<>();
        inst_details.put("installation_details", user.getInstallation_details());
        rtdb_ref.updateChildren(inst_details).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "updateInstallationDetails: success");
            }
        });

    }

    /**
     * No database write is made here. The count changes on the local user only, and calls made
     * before a user exists are ignored.
     */
    public void incrementTotal_pdf_reader_reqs() {
        if (user != null)
            user.incrementTotal_pdf_reader_reqs();
    }

    public void incrementTotal_see_object_reqs() {
        if (user != null)
            user.incrementTotal_see_object_reqs();
    }

    public void incrementTotal_read_text_reqs() {
        if (user != null)
            user.incrementTotal_read_text_reqs();
    }

    public void incrementTotal_aroundme_reqs() {
        if (user != null)
            user.incrementTotal_aroundme_reqs();
    }

    public void incrementTotal_whereami_reqs() {
        if (user != null)
            user.incrementTotal_whereami_reqs();
    }

    public void incrementTotal_adv_ocr_reqs() {
        if (user != null)
            user.incrementTotal_adv_ocr_reqs();
    }

    public void incrementTotal_pdf_plus_reqs() {
        if (user != null)
            user.incrementTotal_pdf_plus_reqs();
    }

    public void incrementTotal_shared_to_vision_read_reqs() {
        if (user != null)
            user.incrementTotal_shared_to_vision_read_reqs();
    }

    public void incrementTotal_shared_to_vision_obj_reqs() {
        if (user != null)
            user.incrementTotal_shared_to_vision_obj_reqs();
    }

    /**
     * Like the counters, each setter stores a check result on the local user only and ignores
     * calls made while user is null.
     */
    public void set_crtfct_vld(String res) {
        if (user != null)
            user.set_crtfct_vld(res);
    }

    public void set_crtfct_b64(String res) {
        if (user != null)
            user.set_crtfct_b64(res);
    }

    public void set_rt_check(String res) {
        if (user != null)
            user.set_rt_check(res);
    }

    public void set_prt_app_instlld(String res) {
        if (user != null)
            user.set_prt_app_instlld(res);
    }

    public void set_lcnse_gm(String res) {
        if (user != null)
            user.set_lcnse_gm(res);
    }

    public void set_lcnse_lvl(String res) {
        if (user != null)
            user.set_lcnse_lvl(res);
    }

    public void set_lcnse_js(String res) {
        if (user != null)
            user.set_lcnse_js(res);
    }

    public void set_frm_ply_str(String res) {
        if (user != null)
            user.set_frm_ply_str(res);
    }

    /**
     * Registers a persistent listener, so user is replaced on every later change to this record.
     * Each call adds another listener on the same path. No handler message is sent.
     */
    public void addListenerForChangesInUserByKey(String key) {
        mFirebaseDatabase.getReference().child("user_analytics").child(key)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // if user changed, update the local reference
                        String key = dataSnapshot.getKey();
                        if (key != null) {
                            User user_tmp = dataSnapshot.getValue(User.class);
                            Log.d(TAG, "addListenerForChangesInUserByKey: Changes in user key=" + key);
                            // A deleted or missing record gives null, which leaves the current
                            // user in place.
                            if (user_tmp != null)
                                user = user_tmp;
                        }

                    }
                });

    }

    // fetches the user with the given key once and notifies according to messageType
    public void fetchDataChangesInUserByKeySingle(String key, int messageType) {
        // The messageType chooses the reaction inside FetchUserByKeyListener. With 7911, only the
        // key is used and the record's contents are ignored.
        mFirebaseDatabase.getReference().child("user_analytics").child(key)
                .addListenerForSingleValueEvent(new FetchUserByKeyListener(messageType, key));
    }
}
