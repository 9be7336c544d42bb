package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import in.alnovio.eyedpro.Service.ConnectivityChangeReceiver;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.LanguageNames;
import unnamed.StringTable;

/** The drawer's settings screens, the engine list, the widget and the connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private App app;

    /** The settings object as the app makes it at start (and again after a restart). */
    private AppSettings startSettings() {
        return new AppSettings(new AppContextProvider(app), app);
    }

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    /** Taps this drawer entry on the main screen and starts the screen it asks for. */
    private static <T extends Activity> T fromDrawer(int entry, Class<T> screen) {
        MainActivity main = MainActivityTest.start();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(entry, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void languagePickedFromTheDrawerRestartsTheMainScreenInIt() {
        languageSetting screen = fromDrawer(R.id.language_setting, languageSetting.class);
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.language, App.appInfo.language);
    }

    @Test
    public void debugLoggingTurnsOnFromTheDrawer() {
        SettingsActivity settings = fromDrawer(R.id.settings, SettingsActivity.class);
        settings.debugToggle.performClick();
        assertTrue(startSettings().debugEnabled);
    }

    @Test
    public void aboutUsFromTheDrawerShowsItsThreeLinks() {
        AboutUsActivity about = fromDrawer(R.id.aboutus, AboutUsActivity.class);
        assertTrue(Screen.texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                about.getString(R.string.about_website), about.getString(R.string.about_facebook), about.getString(R.string.about_twitter))));
    }

    @Test
    public void numberedResultsSettingHoldsAfterRestart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ToggleButton numbered = settings.findViewById(R.id.numToggleButton);
        assertTrue(numbered.isChecked());
        numbered.performClick();

        App.appInfo = startSettings();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((ToggleButton) settings.findViewById(R.id.numToggleButton)).isChecked());
    }

    @Test
    public void engineListChoiceReachesTheOcrScreen() {
        EngineList list = Robolectric.buildActivity(EngineList.class).setup().get();
        ListView languages = list.findViewById(R.id.sampleListView);
        final int hindi = java.util.Arrays.asList(LanguageNames.LANGUAGES).indexOf("hi");
        languages.performItemClick(null, hindi, hindi);
        assertEquals(OcrCaptureActivity6.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // what OcrCaptureActivity6 reads at start
        assertEquals("hi", startSettings().ocrLanguage);
        assertEquals(LanguageNames.names.get("hi"), startSettings().ocrLanguageName);
    }

    @Test
    public void speechEngineChosenAfterComingBackToTheScreenIsKept() {
        App.appInfo = startSettings();
        ActivityController<TTSEngineSetting> controller = Robolectric.buildActivity(TTSEngineSetting.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().restart().start().resume();
        controller.get().hindiSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageNames.entries[3], startSettings().ttsEngine);
    }

    @Test
    public void widgetShowsItsLayout() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(ExampleAppWidgetProvider.class, R.layout.appwidget_provider_layout);
        assertEquals(app.getString(R.string.app_name), ((TextView) shadowOf(widgets).getViewFor(id)).getText().toString());
    }

    public static class Events {
        final List<JSONObject> seen = new ArrayList<>();

        @Subscribe
        public void on(JSONObject event) {
            seen.add(event);
        }
    }

    @Test
    public void connectivityChangeSetsTheSessionFlagAndPostsItsEvent() throws JSONException {
        Events events = new Events();
        App.deviceInfo.register(events);
        Intent change = new Intent().putExtra(StringTable.get(-838037340519205L), true);
        new ConnectivityChangeReceiver().onReceive(app, change);
        assertTrue(App.sessionFlag);
        assertEquals(4434, events.seen.get(0).getInt(StringTable.get(-838436772477733L)));
    }
}
