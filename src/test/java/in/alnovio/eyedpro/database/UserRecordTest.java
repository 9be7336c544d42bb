package in.alnovio.eyedpro.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.alnovio.eyedpro.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityHelper;
import unnamed.AppContextProvider;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class UserRecordTest {
    private final List<Integer> messages = new ArrayList<>();
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        App.appInfo.deviceId = "device-1";
        App.appInfo.userId = "user@example.com";
        FirebaseDBHelper.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        restart();
    }

    @After
    public void tearDown() {
        restart();
        FirebaseDBHelper.handler = null;
    }

    /** A new process: the helper's shared state is gone and the database is read again from its file. */
    private void restart() {
        FirebaseApp.initializeApp(app);
        FirebaseDBHelper.mFirebaseDatabase = null;
        FirebaseDBHelper.rtdb_user_key = null;
        FirebaseDBHelper.user = null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> users() {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("user_analytics").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (Map<String, Object>) value[0];
    }

    @Test
    public void userIsCreatedOnceAndFoundOnNextStart() {
        new FirebaseDBHelper(app).fetchUser("user@example.com", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7911), messages);
        final String key = App.appInfo.rtdbId;
        final Map<String, Object> record = (Map<String, Object>) users().get(key);
        assertEquals("device-1", record.get("deviceID"));
        assertEquals("user@example.com", record.get("email"));

        restart();
        new FirebaseDBHelper(app).fetchUser("user@example.com", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7911, 7910), messages);
        assertEquals(key, FirebaseDBHelper.rtdb_user_key);
        assertEquals("user@example.com", FirebaseDBHelper.user.getEmail());
        assertEquals(1, users().size());
    }

    @Test
    public void featureUseRaisesItsCount() {
        new FirebaseDBHelper(app).fetchUser("user@example.com", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        final Activity screen = Robolectric.buildActivity(Activity.class).create().get();

        ActivityHelper.record(801, screen);
        ActivityHelper.trackScreen(801, screen);
        shadowOf(Looper.getMainLooper()).idle();

        final Map<String, Object> record = (Map<String, Object>) users().get(App.appInfo.rtdbId);
        assertEquals(2L, ((Map<String, Object>) record.get("user_stats")).get("801"));
    }

    @Test
    public void recordWithoutEmailGetsTheAccountEmail() {
        App.appInfo.accountEmail = "user@example.com";
        FirebaseDBHelper.getFirebaseDatabase().getReference("user_analytics").child("k1").child("deviceID").setValue("device-1");
        FirebaseDBHelper.rtdb_user_key = "k1";
        new FirebaseDBHelper(app).doSmallDummyUpdateToFetchUser("device-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user@example.com", ((Map<String, Object>) users().get("k1")).get("email"));
    }

    @Test
    public void fetchByMissingKeyKeepsTheUserAndSendsNothing() {
        new FirebaseDBHelper(app).fetchUser("user@example.com", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        new FirebaseDBHelper(app).fetchDataChangesInUserByKeySingle("deleted", 7910);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7911), messages);
        assertEquals("user@example.com", FirebaseDBHelper.user.getEmail());
    }
}
