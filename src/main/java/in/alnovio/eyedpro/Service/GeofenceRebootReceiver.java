package in.alnovio.eyedpro.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

// Hands the finished boot over to GeofenceRebootService, which registers the stored fences again
public class GeofenceRebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, GeofenceRebootService.class, 1001, intent);
    }
}
