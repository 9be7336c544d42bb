package in.alnovio.eyedpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): launches the launcher activity under Robolectric, the app's host
 * here, lets its start-up messages run, and prints what the screen shows. A runner, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws InterruptedException {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("start stopped: " + e);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("a start-up message stopped: " + e);
            }
        }
        System.out.println(Screen.describe(controller.get()));
    }
}
