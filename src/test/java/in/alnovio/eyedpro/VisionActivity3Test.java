package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import java.awt.Color;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AnnotateServer;
import standin.CameraPicture;
import unnamed.StringDecoder;

/**
 * The live-preview version: a photo from the camera is saved, shown as the first thumbnail and
 * described by Cloud Vision (the local annotate stand-in); the description becomes the thumbnail's
 * content description and a toast. The camera's photo is handed to the screen's picture callback,
 * as the camera does: a tap on the preview stops before it, in the shutter cue (onShutter), whose
 * audio service name is a hidden string (getSystemService answers null).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class VisionActivity3Test {
    Application app;
    AnnotateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = VisionPictures.startAnnotateServer(true);
    }

    @After
    public void tearDown() throws Exception {
        VisionPictures.stopAnnotateServer(server);
    }

    @Test
    public void photoIsSavedShownAndDescribed() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        Intent start = new Intent(app, VisionActivity3.class).putExtra(StringDecoder.decode(-661423990340389L), true);
        VisionActivity3 activity = Robolectric.buildActivity(VisionActivity3.class, start).setup().get();
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.message_camera_active_image)));

        activity.pictureCallback.onPictureTaken(CameraPicture.capture(), activity.camera);

        assertEquals(View.VISIBLE, activity.imageView1.getVisibility());
        OcrPictures.await(() -> activity.imageView1.getContentDescription() != null);
        String described = activity.imageView1.getContentDescription().toString();
        assertTrue(described, described.contains("Red") && described.contains("Blue")
                && described.indexOf("Red") < described.indexOf("Blue"));
        assertTrue(VisionPictures.toasts().contains(described));
        assertEquals(1, server.requestCount);

        // the next photo goes to the second thumbnail, with its own description
        VisionPictures.cameraSeesColours(new Color(40, 170, 60), new Color(250, 230, 40));
        activity.pictureCallback.onPictureTaken(CameraPicture.capture(), activity.camera);
        OcrPictures.await(() -> activity.imageView2.getContentDescription() != null);
        String second = activity.imageView2.getContentDescription().toString();
        assertTrue(second, second.contains("Green") && second.contains("Yellow"));
        assertEquals(described, activity.imageView1.getContentDescription().toString());
    }

    @Test
    public void textModeSeparatesTheFoundTexts() {
        Intent start = new Intent(app, VisionActivity3.class).putExtra(StringDecoder.decode(-661423990340389L), false);
        VisionActivity3 activity = Robolectric.buildActivity(VisionActivity3.class, start).setup().get();
        // each text carries the marker the screen looks for; the first also one of the two it starts on
        String marker = StringDecoder.decode(-662600811379493L);
        String first = StringDecoder.decode(-662583631510309L) + " Exit " + marker, second = "Gate 2 " + marker;
        BatchAnnotateImagesResponse response = new BatchAnnotateImagesResponse().setResponses(Arrays.asList(
                new AnnotateImageResponse().setTextAnnotations(Arrays.asList(
                        new EntityAnnotation().setDescription(first), new EntityAnnotation().setDescription(second)))));

        assertEquals(StringDecoder.decode(-662514912033573L) + first + StringDecoder.decode(-662609401314085L) + second,
                VisionActivity3.buildResultText(activity, response));
    }
}
