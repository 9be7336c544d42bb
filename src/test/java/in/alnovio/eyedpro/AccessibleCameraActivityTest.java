package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.AppSettings;
import unnamed.StringDecoder;

/**
 * The jobs of the accessible selfie camera, opened as MainActivity.openAccessibleCamera opens it.
 * Left out of the run: onCreate stops at registerLightSensor, because the light sensor's system
 * service name is a hidden string (getSystemService answers null for it).
 */
@Ignore("stops in onCreate: the sensor service name is a hidden string")
@RunWith(RobolectricTestRunner.class)
public class AccessibleCameraActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noCamera() {
        System.clearProperty("eyedpro.camera.picture");
    }

    /** A drawn face: hair, skin oval, brows, eyes, nose and mouth, softened like a camera photo. */
    private static void face(Graphics2D g, int cx, int cy, int w) {
        int h = w * 13 / 10;
        g.setColor(new Color(40, 30, 25));
        g.fillOval(cx - w / 2 - w / 20, cy - h / 2 - h / 12, w + w / 10, h * 2 / 3);
        g.setColor(new Color(225, 190, 160));
        g.fillOval(cx - w / 2, cy - h / 2, w, h);
        g.setColor(new Color(60, 40, 30));
        g.fillRoundRect(cx - w * 7 / 20, cy - h / 6, w / 4, w / 20, 6, 6);
        g.fillRoundRect(cx + w / 10, cy - h / 6, w / 4, w / 20, 6, 6);
        g.setColor(Color.WHITE);
        g.fillOval(cx - w * 3 / 10, cy - h / 10, w / 5, w / 10);
        g.fillOval(cx + w / 10, cy - h / 10, w / 5, w / 10);
        g.setColor(new Color(40, 25, 20));
        g.fillOval(cx - w / 4, cy - h / 10, w / 10, w / 10);
        g.fillOval(cx + w * 3 / 20, cy - h / 10, w / 10, w / 10);
        g.setColor(new Color(190, 150, 125));
        g.fillOval(cx - w / 14, cy + h / 20, w / 7, w / 7);
        g.setColor(new Color(120, 50, 50));
        g.fillOval(cx - w / 6, cy + h / 5, w / 3, w / 10);
    }

    private File picture(String name, int faces) throws Exception {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(70, 90, 110));
        g.fillRect(0, 0, 640, 480);
        if (faces == 1) {
            face(g, 320, 240, 200);
        } else if (faces == 2) {
            face(g, 170, 240, 180);
            face(g, 470, 240, 180);
        }
        float[] k = new float[49];
        Arrays.fill(k, 1f / 49);
        img = new ConvolveOp(new Kernel(7, 7, k), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
        File f = tmp.newFile(name + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private AccessibleCameraActivity open(File picture) {
        App app = (App) RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(PreferenceManager.getDefaultSharedPreferences(app), app);
        System.setProperty("eyedpro.camera.picture", picture.getPath());
        AccessibleCameraActivity activity = Robolectric.buildActivity(AccessibleCameraActivity.class).setup().get();
        // the preview's surface comes up
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.preview.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        return activity;
    }

    /** Waits (at most 15 s of camera frames) for the spoken face count. */
    private String spokenFaces(AccessibleCameraActivity activity, int count) throws Exception {
        String expected = count + StringDecoder.decode(-883976310717221L) + activity.getString(R.string.event_face_detected_selfie);
        long end = System.currentTimeMillis() + 15000;
        String spoken = null;
        while ((spoken == null || !spoken.contains(expected)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            spoken = shadowOf(activity.tts).getLastSpokenText();
        }
        return spoken;
    }

    @Test
    public void speaksOneFace() throws Exception {
        AccessibleCameraActivity activity = open(picture("one", 1));
        String spoken = spokenFaces(activity, 1);
        assertEquals(activity.getString(R.string.event_light_dim) + StringDecoder.decode(-884126634572581L) + "1"
                + StringDecoder.decode(-883976310717221L) + activity.getString(R.string.event_face_detected_selfie), spoken);
    }

    @Test
    public void darkRoomGivesTheLowLightWarning() throws Exception {
        AccessibleCameraActivity activity = open(picture("dark", 1));
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadowSensors = shadowOf(sensors);
        android.hardware.Sensor light = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT);
        shadowSensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(light, new float[] {3f}).build());
        String spoken = spokenFaces(activity, 1);
        assertTrue(spoken, spoken.startsWith(activity.getString(R.string.event_light_dim)));
    }

    @Test
    public void shutterSavesASelfieThatTheGalleryListsAndDeletes() throws Exception {
        AccessibleCameraActivity activity = open(picture("selfie", 1));
        activity.findViewById(R.id.btn_take_picture).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.imageDir.isFile());
        activity.findViewById(R.id.button_gallery).performClick();
        android.content.Intent gallery = shadowOf(activity).getNextStartedActivity();
        SelfieGalleryActivity list = Robolectric.buildActivity(SelfieGalleryActivity.class, gallery).setup().get();
        android.widget.ListView files = list.findViewById(R.id.file_listview);
        assertEquals(1, files.getAdapter().getCount());
        android.view.View row = files.getAdapter().getView(0, null, files);
        row.findViewById(R.id.media_delete).performClick();
        assertEquals(0, files.getAdapter().getCount());
        assertTrue(!activity.imageDir.exists());
    }

    @Test
    public void speaksTwoFaces() throws Exception {
        AccessibleCameraActivity activity = open(picture("two", 2));
        String spoken = spokenFaces(activity, 2);
        assertTrue(spoken, spoken.endsWith("2" + StringDecoder.decode(-883976310717221L) + activity.getString(R.string.event_face_detected_selfie)));
    }
}
