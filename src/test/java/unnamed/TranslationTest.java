package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.alnovio.eyedpro.App;
import standin.TranslateServer;

/**
 * Results in another language: labels (the Cloud Translate client, as the Amazon screen formats
 * them) and recognised text (the Translate v2 client, as the camera screen's task asks) come back
 * translated through the local translate stand-in where an apertium pair covers the language
 * (English-Spanish), and unchanged where none does (German).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    final TranslateServer server = new TranslateServer();
    final Locale locale = Locale.getDefault();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // as the screens do at start
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(app), app);
        }
        new TranslationHelper(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void labelsComeBackInTheDeviceLanguage() {
        LabelDetectionTask task = new LabelDetectionTask(app, new Handler(Looper.getMainLooper()), new byte[0], 0, null, 0, 0, true, 0, null);
        Locale.setDefault(new Locale("es"));
        String spanish = task.formatLabels(Arrays.asList("Red", "Blue"));
        assertTrue(spanish, spanish.contains("Rojo") && spanish.contains("Azul") && !spanish.contains("Red"));
        Locale.setDefault(Locale.GERMAN);
        String german = task.formatLabels(Arrays.asList("Red", "Blue"));
        assertTrue(german, german.contains("Red") && german.contains("Blue"));
    }

    @Test
    public void recognisedTextComesBackInTheAskedLanguage() {
        ImageTranslateTask task = new ImageTranslateTask(app, null, (Bitmap) null, 0, "es", ImageTranslateTask.MODE_DETECT_TEXT, 0, true);
        assertEquals(Arrays.asList("El coche rojo"), task.translateList(new ArrayList<>(Arrays.asList("The red car")), "es"));
        assertEquals(Arrays.asList("The red car"), task.translateList(new ArrayList<>(Arrays.asList("The red car")), "de"));
    }
}
