/*
 * Reacts to a broadcast by copying a boolean extra into App.sessionFlag and passing a two-field
 * JSON object to App.deviceInfo.countFiles; when the broadcast has no extras, neither step runs.
 */
package in.alnovio.eyedpro.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.StringTable;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    static {
        StringTable.get(-838604276202277L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringTable.get(-837809707252517L);
        StringTable.get(-837878426729253L);
        intent.getAction();
        StringTable.get(-837917081434917L);
        // Tells the source of intent
        String logstring = StringTable.get(-837985800911653L) + intent.getComponent();

        Bundle extras = intent.getExtras();

        if (extras != null) {
            for (String key : extras.keySet()) {
            }
            // Defaults to false when the key is absent, so any broadcast that has extras
            // overwrites the previous flag value.
            App.sessionFlag = extras.getBoolean(StringTable.get(-838037340519205L), false);
            CommonUtils.newBuilder(-838101765028645L).append(StringTable.get(-838187664374565L)).append(App.sessionFlag).toString();
            JSONObject jsonObject = new JSONObject();
            try {
                // If a put throws, the error goes to Crashlytics and countFiles still receives the
                // object with whatever fields were added before the failure.
                jsonObject.put(StringTable.get(-838273563720485L), StringTable.get(-838346578164517L));
                jsonObject.put(StringTable.get(-838436772477733L), 4434);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                // Any exception from countFiles is handed to CommonUtils.reportException instead
                // of leaving onReceive.
                App.deviceInfo.countFiles(jsonObject);
            } catch (Exception e) {
                CommonUtils.reportException(e, e);
            }
        } else {
            StringTable.get(-838492607052581L);
            StringTable.get(-838561326529317L);
        }
    }
}
