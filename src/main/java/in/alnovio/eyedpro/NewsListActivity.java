/*
 * Reads news headlines aloud one at a time through a TextToSpeech engine while a RecyclerView
 * shows the list. onCreate opens a loading dialog, starts the engine and requests articles for the
 * device language and a country code from getCountryCode3. Reading starts only through the
 * dialog's dismiss listener, and onInit dismisses the dialog only once the engine accepted a
 * language and articleWrapper is already set. The polling loop in startReading, the button
 * listeners (each given this activity) and the lifecycle methods share currentIndex, isPaused,
 * pausedIndex and tts. onPause shuts the engine down and saves the position, and onResume builds a
 * new engine and continues from there.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.Models.NewsModel.Article;
import in.alnovio.eyedpro.Models.NewsModel.ArticleWrapper;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import in.alnovio.eyedpro.retrofit.data.remote.NewsAPIService;

import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ReplayClickListener;
import unnamed.NewsCallback;
import unnamed.DialogUtils;
import unnamed.OpenArticleClickListener;
import unnamed.BackClickListener;
import unnamed.OpenCovidClickListener;
import unnamed.PrevClickListener;
import unnamed.NewsListClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.NewsAdapter;
import unnamed.StringDecoder;
import unnamed.Constants;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.RetrofitClient;

public class NewsListActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public FirebaseDBHelper firebaseHelper;
    public ArticleWrapper articleWrapper;
    public NewsAdapter newsAdapter;
    /**
     * Index of the next article to speak; speakNextArticle advances it after each headline. It is
     * static, so every instance shares it, and onCreate resets it to 0.
     */
    public static int currentIndex;
    public TextToSpeech tts;
    //for Pause/Play functionality
    public boolean isPaused;
    /**
     * -1 means no position has been saved yet; onPause copies currentIndex here, and onResume maps
     * -1 to 0.
     */
    public int pausedIndex = -1;
    /**
     * Set only in onInit after setLanguage reports usable language data, so it stays false when
     * the engine failed to start.
     */
    public boolean ttsReady;
    public ProgressDialog progressDialog;
    /**
     * One handler for all reading callbacks, so onPause can cancel every pending tick with a
     * single removeCallbacksAndMessages(null).
     */
    private final Handler readingHandler = new Handler();
    /**
     * Restarts reading when the dialog closes with the engine ready and articles present;
     * otherwise the existing engine speaks a fixed message instead.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if(ttsReady && (articleWrapper != null)){ //speak news
                // A saved position of 0 gets a fresh engine and restarts from the top; the initial
                // -1 does not match, so the first dismissal keeps the engine from onCreate.
                if(pausedIndex==0){
                    tts = new TextToSpeech(NewsListActivity.this,NewsListActivity.this);
                    currentIndex = pausedIndex;
                }
                isPaused = false;
                startReading();
            }else{
                tts.speak(StringDecoder.decode(-941825225227045L),TextToSpeech.QUEUE_FLUSH,null);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When this is the task's only activity, MainActivity is opened first so Back does not
        // leave the app.
        if (isTaskRoot()) {
            startActivity(new Intent(NewsListActivity.this,MainActivity.class));
            finish();
        }
        else { finish(); }
    }

    /**
     * Inflates the custom toast layout and sets the message as the accessibility content
     * description on both the root and the text view, so screen readers announce the message text.
     */
    public void showToast(String message){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };
        layout.setAccessibilityDelegate(delegate);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(delegate);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToast(toast,Toast.LENGTH_LONG,layout);
    }

    /**
     * Tries last known location from one provider, then a second, and reverse-geocodes it; failing
     * that, the SIM country, then the network country unless the phone is CDMA. Each found code is
     * cached in shared preferences, and the cached value is returned on SecurityException or when
     * nothing is found, so the result can still be null.
     */
    public final String getCountryCode3() {
        String code = null;
        try {
            LocationManager locationManager = (LocationManager) getSystemService(StringDecoder.decode(-513647050586917L));
            if (locationManager != null) {
                Location location = locationManager.getLastKnownLocation(StringDecoder.decode(-513685705292581L));
                if (location == null)
                    location = locationManager.getLastKnownLocation(StringDecoder.decode(-513702885161765L));
                // With no fix at all, the geocoder lookup is skipped and the telephony lookup
                // follows.
                if (location!=null)
                {
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                try {
                    // Only one address is requested; geocoder errors such as IOException are
                    // caught below and the telephony lookup follows.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        code = address.getCountryCode();
                        if (code != null) {
                            getSharedPreferences(StringDecoder.decode(-513810259344165L),Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(-513836029147941L),code).apply();
                            return code;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        } catch (SecurityException e) {
            StringDecoder.decode(-513956288232229L);
            e.getMessage();
            return getSharedPreferences(StringDecoder.decode(-514033597643557L),Context.MODE_PRIVATE).getString(StringDecoder.decode(-514059367447333L),null);
        }
        // fall back to the SIM or network country
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(StringDecoder.decode(-514179626531621L));
            String isoCode = telephonyManager.getSimCountryIso();
            // Only two-letter ISO codes are accepted; they are lower-cased with Locale.US so the
            // result does not depend on the device locale.
            if (isoCode != null && isoCode.length() == 2)
                code = isoCode.toLowerCase(Locale.US);
            else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                isoCode = telephonyManager.getNetworkCountryIso();
                if (isoCode != null && isoCode.length() == 2)
                    code = isoCode.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
        }
        // Nothing found: returns the last cached code, which is null if no lookup ever succeeded.
        if (code==null)
            return getSharedPreferences(StringDecoder.decode(-514106612087589L),Context.MODE_PRIVATE).getString(StringDecoder.decode(-514132381891365L),null);
        try {
            getSharedPreferences(StringDecoder.decode(-513883273788197L),Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(-513909043591973L),code).apply();
            return code;
        }  catch (SecurityException e) {
            StringDecoder.decode(-513956288232229L);
            e.getMessage();
            return getSharedPreferences(StringDecoder.decode(-514033597643557L),Context.MODE_PRIVATE).getString(StringDecoder.decode(-514059367447333L),null);
        }
    }

    /**
     * Polls every 500 ms; on each tick where the engine is idle it either starts the next headline
     * or, past the end, announces completion and resets. With 3 articles, currentIndex runs 0, 1,
     * 2, 3, and the tick that sees 3 equal to the size takes the end branch. The loop keeps
     * re-posting itself until isPaused becomes true.
     */
    public void startReading() {
        Handler handler = readingHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if TTS is not speaking and the current index is within the list bounds
                if (!tts.isSpeaking()) {
                    if (currentIndex < articleWrapper.getArticles().size()) {
                        // Speak the next article
                        speakNextArticle();
                        newsAdapter.notifyDataSetChanged(); // Update RecyclerView
                        RecyclerView recyclerView = findViewById(R.id.newsRecycler);
                        // speakNextArticle has already advanced the index, so subtracting 1
                        // scrolls to the headline now being spoken.
                        recyclerView.scrollToPosition(currentIndex - 1); // Scroll to the corresponding position
                    } else if (currentIndex == articleWrapper.getArticles().size()) {
                        tts.speak(StringDecoder.decode(-887184651287333L), TextToSpeech.QUEUE_FLUSH, null);
                        // Rewinding to 0 and setting isPaused ends the loop while leaving the list
                        // ready to play again from the top.
                        currentIndex = 0;
                        RecyclerView recyclerView = findViewById(R.id.newsRecycler);
                        recyclerView.scrollToPosition(currentIndex);
                        isPaused=true;
                        ImageView playPause = findViewById(R.id.playpause_img_button);
                        playPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp, getTheme()));
                        playPause.setContentDescription(getResources().getString(R.string.button_play));
                        // the engine stays up for next, previous and replay
                        tts.stop();
                        newsAdapter.notifyDataSetChanged();
                    }
                }
                // If not paused, continue the loop
                if (!isPaused) {
                    handler.postDelayed(this, 500); // 0.5 seconds delay
                }
            }
        }, 500); // Start after an initial delay of 0.5 seconds
    }

    /**
     * Maps the -1 sentinel to 0 once articles and engine are ready, then speaks a prefix, the
     * 1-based number and the title, flushing anything queued. For currentIndex 2 the spoken number
     * is 3. The index advances only when speak reports SUCCESS, so a rejected call is retried on
     * the next tick.
     */
    public void speakNextArticle() {
        if(currentIndex==-1 && articleWrapper!=null && ttsReady)
            currentIndex=0;
        if (currentIndex >= 0 && currentIndex < articleWrapper.getArticles().size()) {
            if (tts.speak(StringDecoder.decode(-513565446208293L)+ Integer.toString(currentIndex+1)+StringDecoder.decode(-513629870717733L)+ articleWrapper.getArticles().get(currentIndex).getTitle(), TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.SUCCESS)
                currentIndex++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        firebaseHelper = new FirebaseDBHelper(NewsListActivity.this);
        // a new visit reads from the first headline
        currentIndex = 0;

        findViewById(R.id.searchLayout).setVisibility(View.GONE);

        // Indeterminate dialog; its dismissal, not this call, is what starts reading.
        progressDialog = ProgressDialog.show(NewsListActivity.this, StringDecoder.decode(-513062935034661L),
                StringDecoder.decode(-513067230001957L), true);
        tts = new TextToSpeech(NewsListActivity.this, NewsListActivity.this);// Initialize tts

        getCountryCode3();
        StringDecoder.decode(-513170309217061L);
        StringDecoder.decode(-513196079020837L);

        // Start reading once the loading dialog is dismissed
        progressDialog.setOnDismissListener(dismissListener);

        // Initialize Retrofit
        int mode = Constants.mode;
        String baseUrl = StringDecoder.decode(-610618822196005L);
        // The shared Retrofit client is rebuilt when another screen left it on another base URL.
        NewsAPIService apiService = RetrofitClient.getClient(baseUrl).create(NewsAPIService.class);

        // Fetch news articles
        String countryCode3 = getCountryCode3();
        // Country code is lower-cased for the request, with a fixed value used when no code is
        // known.
        apiService.getAllNews(Locale.getDefault().getLanguage(), StringDecoder.decode(-513269093464869L),countryCode3!=null?countryCode3.toLowerCase():StringDecoder.decode(-513256208562981L))
                .enqueue(new NewsCallback(this));

        // Initialize buttons
        View backImgBtn = findViewById(R.id.back_img_button);
        View pausePlayTxtBtn = findViewById(R.id.playpause_img_button);
        View prevTxtImgBtn = findViewById(R.id.prevtext_img_button);
        View nextTxtImgBtn = findViewById(R.id.nexttext_img_button);
        View replayTxtImgBtn = findViewById(R.id.replay_img_button);
        View openArticleBtn = findViewById(R.id.openArticle);
        View openCalendarBtn = findViewById(R.id.openCovid);

        backImgBtn.setOnClickListener(new BackClickListener(this));

        prevTxtImgBtn.setOnClickListener(new PrevClickListener(this));

        nextTxtImgBtn.setOnClickListener(new NewsListClickListener(this));


        pausePlayTxtBtn.setOnClickListener(new PlayPauseClickListener(this));

        replayTxtImgBtn.setOnClickListener(new ReplayClickListener(this));

        openArticleBtn.setOnClickListener(new OpenArticleClickListener(this));

        openCalendarBtn.setOnClickListener(new OpenCovidClickListener(this));

        // The screen opens in the playing state, so the button shows pause.
        isPaused = false;
        ImageView pausePlayImg = findViewById(R.id.playpause_img_button);
        pausePlayImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp, getTheme()));
        pausePlayImg.setContentDescription(getResources().getString(R.string.button_pause));

        ActivityHelper.trackScreen(801, this);
    }

    /**
     * The locale combines the device language with the detected country, or Locale.US when none is
     * known. On any failure a toast is shown and ttsReady stays false, so a later dismissal takes
     * the listener's fallback branch.
     */
    @Override
    public void onInit(int code) {
        if (code == TextToSpeech.SUCCESS) {
            // Set language for TTS
            String countryCode3 = getCountryCode3();
            Locale locale;
            if (countryCode3 == null)
                locale = Locale.US;
            else
                locale = new Locale(Locale.getDefault().getLanguage(), countryCode3);
            int result = tts.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                StringDecoder.decode(-512504589286181L);
                StringDecoder.decode(-512521769155365L);
                showToast(StringDecoder.decode(-512654913141541L));
            } else {
                // TTS is ready; dismissing the dialog starts reading
                ttsReady = true;
                // With no articles yet the dialog stays open, and reading waits until it is
                // dismissed some other way.
                if (articleWrapper!=null)
                    DialogUtils.dismiss(progressDialog);
            }
        } else {
            // TTS initialization failed
            StringDecoder.decode(-512792352095013L);
            StringDecoder.decode(-512809531964197L);
            showToast(StringDecoder.decode(-512904021244709L));
        }
    }

    @Override
    public void onPause() {
        // shutdown releases the engine for good, which is why onResume and the dismiss listener
        // construct a new one; removing callbacks stops the polling loop.
        if(tts != null) {
            tts.stop();
            tts.shutdown();
            pausedIndex = currentIndex;
            isPaused=true;
            readingHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {if(articleWrapper!=null)
    {
        tts = new TextToSpeech(NewsListActivity.this,NewsListActivity.this);
        if(pausedIndex==-1)
            pausedIndex=0;
        currentIndex = pausedIndex;

        isPaused = false;
        startReading();
    }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clean up TTS resources
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
}
