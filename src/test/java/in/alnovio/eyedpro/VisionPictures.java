package in.alnovio.eyedpro;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.hardware.Camera;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import standin.AnnotateServer;
import standin.CameraPicture;
import unnamed.ImageAnnotationTask;

/** Pictures for the describe-a-picture tests, and what a screen showed and announced. */
final class VisionPictures {
    private VisionPictures() {
    }

    /**
     * Starts the local annotate stand-in and points Cloud Vision requests (ImageAnnotationTask) at it;
     * with backCamera the device also gets a back camera (its info), for the screens that open one.
     */
    static AnnotateServer startAnnotateServer(boolean backCamera) throws IOException {
        if (backCamera) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
        }
        AnnotateServer server = new AnnotateServer();
        System.setProperty(ImageAnnotationTask.LOCAL_ROOT_URL, server.start());
        return server;
    }

    /** Stops the server and clears its address and the camera's picture. */
    static void stopAnnotateServer(AnnotateServer server) throws IOException {
        server.stop();
        System.clearProperty(ImageAnnotationTask.LOCAL_ROOT_URL);
        System.clearProperty(CameraPicture.PROPERTY);
    }

    /** A photo of side-by-side colour areas (a red and a blue card, say), set as what the camera sees. */
    static File cameraSeesColours(Color... colours) throws IOException {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int width = image.getWidth() / colours.length;
        for (int i = 0; i < colours.length; i++) {
            g.setColor(colours[i]);
            g.fillRect(i * width, 0, i == colours.length - 1 ? image.getWidth() - i * width : width, image.getHeight());
        }
        g.dispose();
        File file = File.createTempFile("vision-picture", ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        System.setProperty(CameraPicture.PROPERTY, file.getPath());
        return file;
    }

    /** A screen reader is on, so that announcements are sent (and recorded by the host). */
    static void screenReaderOn(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(reader));
    }

    /** The texts announced to the screen reader so far. */
    static List<String> announced(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<String> texts = new ArrayList<>();
        for (AccessibilityEvent event : shadowOf(manager).getSentAccessibilityEvents()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                texts.add(event.getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the toasts shown so far (the app's toasts carry their text in a custom view). */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.text);
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }
}
