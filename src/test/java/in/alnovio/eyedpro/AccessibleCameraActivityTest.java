package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import in.alnovio.eyedpro.util.GraphicOverlay;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.RateManager;
import unnamed.StringDecoder;

/**
 * The selfie camera's jobs as far as they run: the main grid's entry and the selfie gallery. The
 * camera screen itself stops in onCreate at the hidden sensor-service name, before its face
 * detection, light sensor, speech and buttons are set up.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibleCameraActivityTest {
    @Before
    public void freshProcess() {
        App.appInfo = null;
        RateManager.instance = null;
    }

    /** Taps the main grid's selfie camera entry, which asks for its permissions. */
    private static MainActivity tapSelfieCamera() {
        final MainActivity main = MainActivityTest.tapEntry(R.string.main_item_accessible_camera);
        assertEquals(135, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        return main;
    }

    /** The user allows the camera's permissions, under the names the grid entry asks for and checks. */
    private static void allow(MainActivity main) {
        shadowOf(main.getApplication()).grantPermissions(StringDecoder.decode(-162262891199269L),
                StringDecoder.decode(-162374560348965L), StringDecoder.decode(-162486229498661L),
                StringDecoder.decode(-162666618125093L), StringDecoder.decode(-182865849318181L),
                StringDecoder.decode(-182977518467877L));
        main.onRequestPermissionsResult(135, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void gridEntryOpensTheSelfieCameraOnceItsPermissionsAreAllowed() {
        final PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.enabled = true;
        final MainActivity main = tapSelfieCamera();
        shadowOf(main.getPackageManager()).installPackage(gms);
        main.onRequestPermissionsResult(135, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.message_perm_grant), Screen.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        allow(main);
        assertEquals(AccessibleCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheEntryOffersThemInsteadOfTheCamera() {
        final MainActivity main = tapSelfieCamera();
        allow(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        final List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.addAll(Screen.texts(dialog.getWindow().getDecorView()));
        }
        assertTrue(shown.toString(), shown.contains("Get Google Play services"));
    }

    /** Two faces in view; one is briefly hidden and comes back, then the other leaves. */
    @Test
    public void aFaceThatReappearsIsCountedAgain() {
        final AccessibleCameraActivity camera = Robolectric.buildActivity(AccessibleCameraActivity.class).get();
        camera.tts = new TextToSpeech(camera, null);
        camera.faceOverlay = new GraphicOverlay(camera, null);
        final AccessibleCameraActivity.FaceTracker first = camera.new FaceTracker(camera.faceOverlay);
        final AccessibleCameraActivity.FaceTracker second = camera.new FaceTracker(camera.faceOverlay);
        first.onMissing(null);
        first.onUpdate(null, null);
        second.onMissing(null);
        assertEquals(camera.getString(R.string.event_light_dim) + StringDecoder.decode(-884126634572581L) + 1
                + StringDecoder.decode(-883976310717221L) + camera.getString(R.string.event_face_detected_selfie),
                shadowOf(camera.tts).getLastSpokenText());
    }

    @Test
    public void galleryListsTheSavedSelfiesOrSaysThereAreNone() throws Exception {
        final SelfieGalleryActivity empty = Robolectric.buildActivity(SelfieGalleryActivity.class).setup().get();
        assertEquals(empty.getString(R.string.event_no_ocr_saved_files), Screen.toast());

        // the gallery's folder and its two kinds of photo names (hidden; the stand-in decoder gives the ids)
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + StringDecoder.decode(-790655261309733L));
        folder.mkdirs();
        final String one = "one" + StringDecoder.decode(-790985973791525L), two = "two" + StringDecoder.decode(-791054693268261L);
        Files.write(new File(folder, one).toPath(), new byte[2048]);
        Files.write(new File(folder, two).toPath(), new byte[2048]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[2048]);
        final SelfieGalleryActivity gallery = Robolectric.buildActivity(SelfieGalleryActivity.class).setup().get();
        final ListView list = gallery.findViewById(R.id.file_listview);
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(Screen.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        assertEquals(2, titles.size());
        assertTrue(titles.toString(), titles.get(0).endsWith(one) ^ titles.get(1).endsWith(one));
        assertTrue(titles.toString(), titles.get(0).endsWith(two) ^ titles.get(1).endsWith(two));
    }
}
