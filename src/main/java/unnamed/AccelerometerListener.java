/*
 * Feeds accelerometer readings into the selfie camera activity. Accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import in.alnovio.eyedpro.SelfieCameraActivityOld;

public class AccelerometerListener implements SensorEventListener {

    public final SelfieCameraActivityOld activity;

    public AccelerometerListener(SelfieCameraActivityOld activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only values[0] is read, the x-axis acceleration for an accelerometer. Each event
        // overwrites the previous scale value.
        activity.scale = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
