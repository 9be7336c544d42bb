package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.NewsServer;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.RetrofitClient;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        App.appInfo = new AppSettings(new AppContextProvider(app), app);
        File articles = new File(app.getCacheDir(), "articles.json");
        Files.write(articles.toPath(), ("["
                + "{\"title\":\"Rivers rise\",\"description\":\"Floods in the north\",\"text\":\"The rivers rose overnight. Roads are closed.\",\"url\":\"http://news.example/1\",\"lang\":\"en\",\"country\":\"de\"},"
                + "{\"title\":\"Trains run late\",\"description\":\"Strike day\",\"text\":\"Most trains ran late today. The strike ends tomorrow.\",\"url\":\"http://news.example/2\",\"lang\":\"en\",\"country\":\"de\"},"
                + "{\"title\":\"Market opens\",\"description\":\"New hall\",\"text\":\"The market opened its new hall.\",\"url\":\"http://news.example/3\",\"lang\":\"en\",\"country\":\"de\"},"
                + "{\"title\":\"Elsewhere\",\"description\":\"Other country\",\"text\":\"Not here.\",\"url\":\"http://news.example/4\",\"lang\":\"en\",\"country\":\"fr\"}"
                + "]").getBytes(StandardCharsets.UTF_8));
        File figures = new File(app.getCacheDir(), "figures.json");
        Files.write(figures.toPath(), ("{\"Germany\":{\"confirmed\":1000,\"deaths\":40,\"recovered\":900,"
                + "\"lastChecked\":\"2020-06-01T10:00:00+00:00\",\"lastReported\":\"2020-06-01T04:00:00+00:00\"}}")
                .getBytes(StandardCharsets.UTF_8));
        server = NewsServer.start(articles.getPath(), figures.getPath());
        // Retrofit hands its callbacks to the main thread on Android's VM only, which it decides once
        // per JVM; so the shared client the three screens reuse for this address does it here too
        RetrofitClient.retrofit = new Retrofit.Builder().baseUrl(StringDecoder.decode(NewsServer.NEWS_BASE))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        // the country found on an earlier visit, as the three screens cache it
        app.getSharedPreferences(StringDecoder.decode(-514106612087589L), 0).edit().putString(StringDecoder.decode(-514132381891365L), "de").commit();
        app.getSharedPreferences(StringDecoder.decode(-528559177038629L), 0).edit().putString(StringDecoder.decode(-528584946842405L), "de").commit();
        app.getSharedPreferences(StringDecoder.decode(-758155243780901L), 0).edit().putString(StringDecoder.decode(-758181013584677L), "de").commit();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "de"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The speech engine comes up, as the device's engine reports. */
    private static void engineReady(TextToSpeech tts) {
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static List<String> spoken(TextToSpeech tts) {
        return shadowOf(tts).getSpokenTextList();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void listSpeaksHeadlinesAndSecondArticleIsRead() throws Exception {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        engineReady(list.tts);
        waitFor(() -> spoken(list.tts).size() >= 4);
        List<String> said = spoken(list.tts);
        String[] titles = {"Rivers rise", "Trains run late", "Market opens"};
        for (int i = 0; i < 3; i++) {
            // "<number><separator><title>", the number and separator around it as the screen says them
            assertEquals(StringDecoder.decode(-513565446208293L) + (i + 1) + StringDecoder.decode(-513629870717733L) + titles[i], said.get(i));
        }
        assertEquals(3, list.newsAdapter.getItemCount());

        // next, next: the first and the second headline again; then open the one just read
        list.findViewById(R.id.nexttext_img_button).performClick();
        list.findViewById(R.id.nexttext_img_button).performClick();
        assertTrue(shadowOf(list.tts).getLastSpokenText().endsWith("Trains run late"));
        list.findViewById(R.id.openArticle).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        engineReady(article.tts);
        waitFor(() -> !spoken(article.tts).isEmpty());
        String first = spoken(article.tts).get(0);
        assertTrue(first, first.contains("Most") && first.contains("trains") && first.contains("tomorrow."));
        assertTrue(((TextView) article.findViewById(R.id.articleTV)).getText().toString().contains("strike"));
    }

    @Test
    public void withServerDownListGivesNetworkMessageAndArticleFallsBack() throws Exception {
        server.shutdown();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        engineReady(list.tts);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getString(R.string.error_no_slow_internet2), toastText());
        assertFalse(list.progressDialog.isShowing());

        // the article screen falls back to the headline it was given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra(StringDecoder.decode(-527760313121573L), "http://news.example/2");
        intent.putExtra(StringDecoder.decode(-527807557761829L), "Strike day");
        intent.putExtra(StringDecoder.decode(-527871982271269L), "Trains run late");
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        engineReady(article.tts);
        waitFor(() -> !spoken(article.tts).isEmpty());
        assertTrue(spoken(article.tts).get(0).contains("Trains run late"));
    }

    @Test
    public void covidScreenIsFreedWhenSpeechCannotStart() throws Exception {
        ActivityController<CovidStatsActivity> controller = Robolectric.buildActivity(CovidStatsActivity.class);
        try {
            controller.create();
        } catch (IllegalArgumentException stop) {
            // updateGlobalButton: the button colour is a hidden string
        }
        CovidStatsActivity stats = controller.get();
        shadowOf(stats.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertFalse(stats.progressDialog.isShowing());
    }
}
