package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.Color;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.AwsServer;
import standin.CameraPicture;
import standin.TranslateServer;
import unnamed.IdConstants;
import unnamed.LabelDetectionTask;
import unnamed.RekognitionClientWrapper;
import unnamed.StringDecoder;
import unnamed.TranslationHelper;

/**
 * The Amazon camera screen: a tap on the preview takes the photo, which the real AWS SDK sends to
 * Rekognition's DetectLabels (the local AWS stand-in, after a Cognito identity from it); the
 * numbered labels are shown over the preview, in a toast, and announced.
 * LabelDetectionTask has the labels translated to the device language (English here) through
 * TranslationHelper, which the local translate stand-in hands back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionAmazonActivityTest {
    Application app;
    AwsServer aws;
    TranslateServer translate;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        translate = new TranslateServer();
        translate.start();
        // as the main screen does at start
        new TranslationHelper(app);
        VisionPictures.screenReaderOn(app);
        aws = new AwsServer();
        aws.start();
    }

    @After
    public void tearDown() throws Exception {
        aws.stop();
        translate.stop();
        System.clearProperty(CameraPicture.PROPERTY);
    }

    @Test
    public void photoOfTwoColourCardsIsLabelled() throws Exception {
        VisionPictures.cameraSeesColours(new Color(220, 30, 30), new Color(30, 60, 220));
        Intent intent = new Intent(app, VisionAmazonActivity.class)
                .putExtra(StringDecoder.decode(-908461919271717L), IdConstants.idFirst);
        VisionAmazonActivity activity = Robolectric.buildActivity(VisionAmazonActivity.class, intent).setup().get();
        View preview = activity.cameraFragment.textureView;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        OcrPictures.await(() -> activity.lastResult != null && !VisionPictures.announced(app).isEmpty());
        String result = activity.lastResult;
        assertTrue(result, result.contains("1") && result.contains("Red") && result.contains("2") && result.contains("Blue")
                && result.indexOf("Red") < result.indexOf("Blue"));
        assertEquals(result, activity.cameraFragment.textView.getText().toString());
        assertTrue(VisionPictures.toasts().contains(result));
        assertTrue(VisionPictures.announced(app).toString().contains("Blue"));
        assertEquals(Arrays.asList("GetId", "GetCredentialsForIdentity", "DetectLabels"), aws.operations);
    }

    @Test
    public void failedLabelRequestIsReportedOnce() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // the AWS services cannot be reached
        System.setProperty(RekognitionClientWrapper.LOCAL_ENDPOINT, "http://127.0.0.1:" + closedPort + "/");
        final List<Integer> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what);
            }
        };
        // mode 2 sends the photo's bytes as they are
        new LabelDetectionTask(app, handler, new byte[]{1, 2, 3}, 0, null, 0, 2, true, 0, null).run();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(-7920), posted);
    }
}
