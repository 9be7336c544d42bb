/*
 * Probes at class load whether MotionEvent offers the per-pointer touch methods, caching each
 * Method for reflective calls and recording the outcome in supportsMultiTouch. When every lookup
 * succeeds it also reads ACTION_POINTER_UP and ACTION_POINTER_INDEX_SHIFT, replacing the initial
 * values 6 and 8. Each instance keeps a listener, a velocity state, an active-pointer count and
 * two sample sets. The static buffers are shared by all instances.
 */
package unnamed;

import android.view.MotionEvent;

import java.lang.reflect.Method;

public class TouchCompat<T> {
    public interface Listener<T> {
    }

    public static final boolean supportsMultiTouch;
    public static Method getPointerCountMethod;
    public static Method getPointerIdMethod;
    public static int actionPointerUp = 6;
    public static int actionPointerIndexShift = 8;
    public static Method getPressureMethod;
    public static Method getHistoricalXMethod;
    public static Method getHistoricalYMethod;
    public static Method getHistoricalPressureMethod;
    public static Method getXMethod;
    public static Method getYMethod;

    // Look up the multi-touch MotionEvent API reflectively
    static {
        // If any single lookup throws, multi-touch is treated as unavailable, though methods found
        // before the failure stay assigned.
        boolean available = true;
        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", int.class);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", int.class);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX", int.class, int.class);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY", int.class, int.class);
            getHistoricalPressureMethod = MotionEvent.class.getMethod("getHistoricalPressure", int.class, int.class);
            getXMethod = MotionEvent.class.getMethod("getX", int.class);
            getYMethod = MotionEvent.class.getMethod("getY", int.class);
        } catch (Exception e) {
            available = false;
        }
        supportsMultiTouch = available;
        if (available) {
            // A failure here leaves the initial values in place without changing
            // supportsMultiTouch.
            try {
                actionPointerUp = MotionEvent.class.getField("ACTION_POINTER_UP").getInt(null);
                actionPointerIndexShift = MotionEvent.class.getField("ACTION_POINTER_INDEX_SHIFT").getInt(null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parallel per-pointer arrays with room for 20 pointers, where index i in each array describes
     * the same pointer.
     */
    public static class Samples {
        public float[] xValues;
        public float[] yValues;
        public float[] pressureValues;
        public int[] pointerIds;

        public Samples() {
            xValues = new float[20];
            yValues = new float[20];
            pressureValues = new float[20];
            pointerIds = new int[20];
        }
    }

    public static class VelocityState {
    }

    public TouchCompat.Listener<T> listener;
    public TouchCompat.VelocityState velocity = new TouchCompat.VelocityState();
    public int activePointers = 0;
    public TouchCompat.Samples previousSamples = new TouchCompat.Samples();
    public TouchCompat.Samples currentSamples = new TouchCompat.Samples();
    /**
     * Static, so every TouchCompat instance shares these 20-entry scratch arrays.
     */
    public static final float[] xBuffer = new float[20];
    public static final float[] yBuffer = new float[20];
    public static final float[] pressureBuffer = new float[20];
    public static final int[] idBuffer = new int[20];

    public TouchCompat(TouchCompat.Listener<T> listener, boolean flag) {
        this.listener = listener;
    }

}
