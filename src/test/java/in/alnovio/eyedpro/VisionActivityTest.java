package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.AnnotateServer;
import standin.CameraPicture;
import unnamed.StringDecoder;

/**
 * The first describe-a-picture screen: its button has the system camera app take the photo, which
 * Cloud Vision (the local annotate stand-in) turns into a numbered list of what is in it, shown
 * under the photo and in a toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class VisionActivityTest {
    Application app;
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = VisionPictures.startAnnotateServer(false);
    }

    @After
    public void tearDown() throws Exception {
        VisionPictures.stopAnnotateServer(server);
    }

    @Test
    public void photoFromTheCameraAppIsDescribed() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        Intent start = new Intent(app, VisionActivity.class).putExtra(StringDecoder.decode(-205036470500133L), true);
        VisionActivity activity = Robolectric.buildActivity(VisionActivity.class, start).setup().get();
        activity.findViewById(R.id.vision_camera_button).performClick();

        // the user grants what the screen asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(2, asked.requestedPermissions, granted);

        // the camera app (its stand-in) writes its photo to the output address the request carries
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, capture.requestCode);
        Uri output = null;
        Bundle extras = capture.intent.getExtras();
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Uri) {
                output = (Uri) extras.get(key);
            }
        }
        File photo = new File(output.getPath());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), CameraPicture.capture());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        TextView details = activity.findViewById(R.id.image_details);
        OcrPictures.await(() -> details.getVisibility() == View.VISIBLE);
        String shown = details.getText().toString();
        assertTrue(shown, shown.startsWith(activity.getString(R.string.label_image_analysis)));
        assertTrue(shown, shown.contains("1") && shown.contains("Red") && shown.contains("2") && shown.contains("Blue"));
        assertTrue(VisionPictures.toasts().contains(shown));
        assertEquals(1, server.requestCount);
    }
}
