/*
 * Shows stored notifications as a vertical card list. onCreate opens the app's SQLCipher database
 * with a passphrase, runs one query and keeps only rows whose one text column fully matches a
 * pattern. Each kept row becomes a NotificationModel, and the title, body, data and readable sent
 * time of each are then copied into StringGroup items for NotificationAdapter. Everything runs
 * synchronously in onCreate, on the main thread.
 */
package in.alnovio.eyedpro;

import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.Models.NotificationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import unnamed.AppDatabaseHelper;
import unnamed.NotificationAdapter;
import unnamed.StringDecoder;
import unnamed.StringGroup;
import unnamed.ActivityHelper;

public class NotificationCenterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        RecyclerView rv = (RecyclerView) findViewById(R.id.cardList);
        // The RecyclerView's own size does not depend on its contents, so adapter changes do not
        // trigger a relayout.
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        SQLiteOpenHelper dbHelper = AppDatabaseHelper.getInstance(getApplicationContext());
        Objects.requireNonNull(dbHelper);
        String selectQuery =  StringDecoder.decode(-105049631849253L) + "10";
        List<NotificationModel> notificationList = new ArrayList<>();
        // get reference to writable DB
        SQLiteDatabase database = dbHelper.getWritableDatabase(StringDecoder.decode(-105307329887013L));
        Cursor cursor = database.rawQuery(selectQuery, null);
        // The finally block closes the cursor even when a row's parsing throws.
        try {

        if (cursor.moveToFirst()) {
            do {
                // String.matches needs the whole column value to match the pattern; other rows are
                // skipped, and a null value here throws.
                if(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105354574527269L))).matches(StringDecoder.decode(-105440473873189L))){
                    NotificationModel notification = new NotificationModel();
                    // The id is read by column position 1, not by name, so it depends on the
                    // column order of the query result.
                    notification.setId(cursor.getInt( 1));
                    notification.setMessageID(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105496308448037L))));
                    notification.setFrom(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105543553088293L))));
                    notification.setTo(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105577912826661L))));
                    // Sent and received times are stored as text and parsed to long; a null or
                    // non-numeric value throws NumberFormatException out of onCreate after the
                    // cursor is closed.
                    notification.setSentTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105603682630437L)))));
                    notification.setReceivedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105646632303397L)))));
                    notification.setMessageType(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105706761845541L))));
                    notification.setMessageCustomType(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105762596420389L))));
                    notification.setAndroidChannelID(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105848495766309L))));
                    notification.setLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105930100144933L))));
                    notification.setNotificationBody(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-105955869948709L))));
                    notification.setData(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-106033179360037L))));
                    notification.setNotificationTitle(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-106054654196517L))));
                    notification.setExpiry(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-106136258575141L))));
                    // Adding notification to list
                    notificationList.add(notification);
                }
            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close(); //close the cursor
        }


        ArrayList<StringGroup> translations = new ArrayList<>();
        // Cards keep the query's row order; note that field fourth gets the readable time and
        // third the data.
        for(int i=0;i<notificationList.size();i++){
            StringGroup currentGrp = new StringGroup();
            // title, body, data and readable sent time for each card
            currentGrp.first = notificationList.get(i).getNotificationTitle();
            currentGrp.second = notificationList.get(i).getNotificationBody();
            String.valueOf(notificationList.get(i).getSentTime());
            currentGrp.fourth = notificationList.get(i).getSentTimeReadable();
            currentGrp.third = notificationList.get(i).getData();
            translations.add(currentGrp);
        }

        // Built with the application context, so the adapter holds no reference to this activity.
        NotificationAdapter adapter = new NotificationAdapter(translations,this.getApplicationContext());
        rv.setAdapter(adapter);

        ActivityHelper.trackScreen(1501, this);

    }
}
