/*
 * Stores the receiving context in GeofenceTrasitionService.appContext and enqueues the unchanged
 * intent as work for that service.
 */
package in.alnovio.eyedpro.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import unnamed.StringTable;

// Hands geofence events over to GeofenceTrasitionService
public class GeofenceReceiver extends BroadcastReceiver {
    static {
        StringTable.get(-817528871680805L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTrasitionService.appContext=context;
        // Job id 1000 must stay the same for every enqueue of this service class.
        JobIntentService.enqueueWork(context,GeofenceTrasitionService.class,1000,intent);

    }

}
