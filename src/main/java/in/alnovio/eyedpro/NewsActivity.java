/*
 * Fetches an article by URL and reads it aloud one segment at a time, highlighting each segment
 * while it is spoken. onCreate starts the speech engine, shows a loading dialog and enqueues the
 * fetch. onResponse and onInit each dismiss the dialog only when the other has already finished,
 * and dismissing it starts playback. Playback is a 100 ms polling loop in startSpeaking that calls
 * speakNextSegment and highlightCurrentSegment whenever the engine is idle. segmentIndex,
 * articleText, tts and finished are public, and the button listeners receive this activity.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Models.NewsTextModel.ArticleWrapper;
import in.alnovio.eyedpro.database.FirebaseDBHelper;
import in.alnovio.eyedpro.retrofit.data.remote.AccessibleNewsAPIService;

import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import okhttp3.internal.annotations.EverythingIsNonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.PlayPauseClickListener;
import unnamed.SpeakOnClickListener;
import unnamed.DialogUtils;
import unnamed.StringDecoder;
import unnamed.Constants;
import unnamed.CommonUtils;
import unnamed.RetrofitClient;
import unnamed.NewsCloseListener;
import unnamed.PreviousTextClickListener;
import unnamed.NextTextClickListener;

public class NewsActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public TextToSpeech tts;
    /**
     * Index of the next segment to speak, not the one being spoken; it is zero before playback and
     * reset to zero once every segment has been spoken.
     */
    public int segmentIndex = 0;
    /**
     * Passed to String.split, so it is read as a regular expression; trailing empty segments
     * produced by the split are dropped and never counted.
     */
    public String delimiter = StringDecoder.decode(-527193377438501L);
    public String articleText;
    /**
     * finished stops the polling loop. ttsReady becomes true only in onInit, once the engine
     * accepted a language.
     */
    public boolean finished, ttsReady;
    /**
     * Its dismissal is the single point that starts playback, whether the fetch succeeded, failed
     * or the engine came up last.
     */
    public ProgressDialog loadingDialog;

    public FirebaseDBHelper dbHelper;
    /**
     * Holds every polling runnable posted by startSpeaking so onDestroy can remove them all at
     * once.
     */
    private final Handler pollHandler = new Handler();
    /**
     * Remembers the article's locale because onInit sets US English and would otherwise overwrite
     * a locale applied earlier by onResponse.
     */
    private Locale articleLocale;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Intent intent = getIntent();
        String article_url = intent.getStringExtra(StringDecoder.decode(-527760313121573L));
        String article_footer= intent.getStringExtra(StringDecoder.decode(-527807557761829L));
        String article_header= intent.getStringExtra(StringDecoder.decode(-527871982271269L));
        dbHelper=new FirebaseDBHelper(this);
        loadingDialog = ProgressDialog.show(this, StringDecoder.decode(-527927816846117L), StringDecoder.decode(-527932111813413L), true);

        // Engine setup is asynchronous; the result arrives in onInit, which may run before or
        // after the article response.
        tts = new TextToSpeech(this, this);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Fetched text is spoken only if the engine is ready; in every other case the
                // header and footer extras are read instead.
                if(ttsReady && articleText!=null && !articleText.isEmpty())
                {
                startSpeaking();
                }
                else
                {
                if(dbHelper==null) {
                    dbHelper= new FirebaseDBHelper(NewsActivity.this);
                }
                // Records stat code 803 on this fallback path, while the fetched path records 802.
                dbHelper.updateUserStat(App.appInfo.userId,803);
                String cc =detectCountry(NewsActivity.this);
                // Default device language paired with the detected country; with no country found
                // the whole locale falls back to US English.
                Locale locale = cc == null ? Locale.US : new Locale(Locale.getDefault().getLanguage(), cc);
                tts.setLanguage(locale);
                StringBuilder shownText = new StringBuilder();
                // Shown text and spoken text are built with different decode keys, so the screen
                // and the voice may differ.
                CommonUtils.appendDecoded(shownText, article_header, -777108934458149L);
                ((TextView) findViewById(R.id.articleTV)).setText(shownText.append(article_footer).toString());
                StringBuilder spokenText = new StringBuilder();
                CommonUtils.appendDecoded(spokenText, article_header, -777117524392741L);
                // Replaces any fetched text, so a response that arrived before the engine was
                // ready is discarded here.
                articleText = spokenText.append(article_footer).toString();
                startSpeaking();
            }

            }
        });

        finished = false;
        ((ImageView) findViewById(R.id.playpause_img_button)).setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp, getTheme()));
        ((ImageView) findViewById(R.id.playpause_img_button)).setContentDescription(getResources().getString(R.string.button_pause));

        AccessibleNewsAPIService accessibleNewsAPIService;
        int constantValue=Constants.value;

        String baseUrl = StringDecoder.decode(-610764851084069L);
        // The shared Retrofit client is rebuilt when another screen left it on another base URL.
        accessibleNewsAPIService = RetrofitClient.getClient(baseUrl).create(AccessibleNewsAPIService.class);
        Call<ArticleWrapper> call = accessibleNewsAPIService.getArticle(article_url);
        call.enqueue(new Callback<ArticleWrapper>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ArticleWrapper> call, Response<ArticleWrapper> response) {
                TextView articleTV = (TextView) findViewById(R.id.articleTV);
                try {
                    // A null body, blank text or a missing article, which throws a
                    // NullPointerException, all end in the catch block below.
                    if (response.body() == null) {
                        throw new Exception(StringDecoder.decode(-918323164183333L));
                    }
                    else if(response.body().getArticle().getText().trim().isEmpty())
                    {
                        throw new Exception(StringDecoder.decode(-918215790000933L));
                    }
                    else {
                        String cc = detectCountry(NewsActivity.this);
                        // Article language with the detected country, for example language fr and
                        // country in give Locale fr_IN; a null country ignores the article
                        // language and uses US English.
                        Locale locale = cc == null ? Locale.US : new Locale(response.body().getArticle().getLanguage(), cc);
                        tts.setLanguage(locale);
                        articleLocale = locale;
                        articleText = response.body().getArticle().getText();
                        String newLinePlaceHolder=StringDecoder.decode(-528657961286437L);
                        String doubleNewLinePlaceHolder=StringDecoder.decode(-528666551221029L);
                        StringBuilder sb = new StringBuilder();
                        // Splits on whitespace only, so the article's original line breaks and
                        // runs of spaces are lost and rebuilt below.
                        StringTokenizer st = new StringTokenizer(articleText);
                        // Counts the gaps between words, starting at one for the gap after the
                        // first word.
                        long linecharsCount = 1;

                        while(st.hasMoreTokens()){
                            sb.append(st.nextToken());
                            if (st.hasMoreTokens()){
                                // Every 40th gap gets the double placeholder: with 85 words there
                                // are 84 gaps, and gaps 40 and 80 (after words 40 and 80) are
                                // double while the rest are single; nothing follows the last word.
                                if ((linecharsCount) % 40 == 0) {
                                    sb.append(doubleNewLinePlaceHolder);
                                } else {
                                    sb.append(newLinePlaceHolder);
                                }
                                linecharsCount++;
                            }
                        }
                        articleText=sb.toString();
                        articleTV.setText(articleText);

                        if(dbHelper==null) {
                            dbHelper= new FirebaseDBHelper(NewsActivity.this);
                        }
                        dbHelper.updateUserStat(App.appInfo.userId,802);

                        // If the engine is not ready yet, onInit dismisses the dialog later
                        // because articleText is already set.
                        if(ttsReady)
                        {
                            DialogUtils.dismiss(loadingDialog);
                        }
                    }

                } catch (Exception ex) {
                    StringDecoder.decode(-918417653463845L);
                    ex.getMessage();
                    // Clearing the text makes the dismiss listener take the header and footer
                    // path.
                    articleText=null;
                    DialogUtils.dismiss(loadingDialog);
                    // QUEUE_FLUSH drops anything already queued on the engine.
                    tts.speak(StringDecoder.decode(-918512142744357L), TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ArticleWrapper> call, Throwable t) {
                // articleText is still unset here, so dismissal leads to the header and footer
                // path.
                DialogUtils.dismiss(loadingDialog);
            }
        });


        //Activity main buttons
        findViewById(R.id.back_img_button).setOnClickListener(new NewsCloseListener(this));
        findViewById(R.id.playpause_img_button).setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.prevtext_img_button).setOnClickListener(new PreviousTextClickListener(this));
        findViewById(R.id.nexttext_img_button).setOnClickListener(new NextTextClickListener(this));
        findViewById(R.id.replay_img_button).setOnClickListener(new SpeakOnClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine.
        pollHandler.removeCallbacksAndMessages(null);
        // Callbacks are removed first so no polling runnable touches the engine after shutdown.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // A usable US English voice is required before ttsReady is set. The article's own
            // locale is applied in onResponse, or here if the article arrived first.
            int result = tts.setLanguage(Locale.US);

            // On this path ttsReady stays false, so the dismiss listener uses the header and
            // footer text.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                StringDecoder.decode(-527201967373093L);
                StringDecoder.decode(-527219147242277L);
                showToast(StringDecoder.decode(-527352291228453L));
            } else {
                ttsReady = true;
                // Reapplies the article locale that the US English call above just replaced, for
                // the case where the response came first.
                if (articleLocale != null) tts.setLanguage(articleLocale);
                // Without text the dialog stays up until onResponse or onFailure dismisses it.
                if (articleText != null && !articleText.isEmpty()) {
                    DialogUtils.dismiss(loadingDialog);
                }
            }

        } else {
            StringDecoder.decode(-527489730181925L);
            StringDecoder.decode(-527506910051109L);
            showToast(StringDecoder.decode(-527601399331621L));
        }
    }

    /**
     * Returns a country code or null, preferring location, then SIM, then network. Each fresh code
     * is written to shared preferences, and that stored value is the last fallback.
     */
    public static String detectCountry(NewsActivity activity) {
        try {
            // Try the last known location
            LocationManager locationManager = (LocationManager) activity.getSystemService(StringDecoder.decode(-528099615537957L));
            Location location = null;

            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(StringDecoder.decode(-528138270243621L));
                if (location == null) {
                    location = locationManager.getLastKnownLocation(StringDecoder.decode(-528155450112805L));
                }
                // With a location manager but no last known fix, the stored value is returned at
                // once and the telephony checks are skipped.
                if (location == null) {
                    return activity.getSharedPreferences(StringDecoder.decode(-528189809851173L), Context.MODE_PRIVATE).getString(StringDecoder.decode(-528215579654949L), null);
                } else {
                    Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());

                    // Getting Address
                    try {
                        // Asks for at most one address; a geocoding error or an address without a
                        // country falls through to the telephony checks.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            String cc = addresses.get(0).getCountryCode();
                            if (cc != null) {
                                activity.getSharedPreferences(StringDecoder.decode(-528262824295205L), Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(-528288594098981L), cc).apply();
                                return cc;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Otherwise try TelephonyManager
            String cc = null;
            try {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(StringDecoder.decode(-528632191482661L));
                String simCountryIso = tm.getSimCountryIso();
                // Only two-letter codes are accepted, lowercased with a fixed locale so the result
                // does not depend on device language.
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    cc = simCountryIso.toLowerCase(Locale.US);
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String networkCountryIso = tm.getNetworkCountryIso();
                    if (networkCountryIso != null && networkCountryIso.length() == 2) {
                        cc = networkCountryIso.toLowerCase(Locale.US);
                    }
                }
            } catch (Exception e) {
                cc = null;
            }

            if (cc == null) {
                return activity.getSharedPreferences(StringDecoder.decode(-528559177038629L), Context.MODE_PRIVATE).getString(StringDecoder.decode(-528584946842405L), null);
            } else {
                activity.getSharedPreferences(StringDecoder.decode(-528335838739237L), Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(-528361608543013L), cc).apply();
                return cc;
            }
        } catch (SecurityException e) {
            StringDecoder.decode(-528408853183269L);
            e.getMessage();
            // A missing permission for location or telephony ends here with the stored code, or
            // null if none was ever saved.
            return activity.getSharedPreferences(StringDecoder.decode(-528486162594597L), Context.MODE_PRIVATE).getString(StringDecoder.decode(-528511932398373L), null);
        }
    }
    /**
     * Rebuilds the article view with the most recently spoken line highlighted. It is called right
     * after speakNextSegment has incremented segmentIndex, so segmentIndex counts the lines to
     * skip past.
     */
    public static void highlightCurrentSegment(NewsActivity activity) {
        int startsAt = -1;
        int endsAt=-1;
        try {
            // Walk line by line to the bounds of the current segment
            for (int i = 0; i < activity.segmentIndex; i++) {
                // Trace for segmentIndex 2: the first pass gives startsAt 0 and endsAt the first
                // newline, and the second starts just after that newline and ends at the next one.
                startsAt = endsAt + 1;
                endsAt = activity.articleText.indexOf('\n', startsAt + 1);
            }
            // With no further newline the highlight runs to the end of the text.
            if (endsAt < 0) endsAt = activity.articleText.length();
            SpannableString txt= new SpannableString(activity.articleText);
            // The span ends before the newline, so the line break itself is not coloured. A
            // segmentIndex of zero leaves startsAt at -1, setSpan throws and the view is left
            // unchanged.
            txt.setSpan(new BackgroundColorSpan(Color.parseColor(StringDecoder.decode(-528030896061221L))), startsAt, endsAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(-528065255799589L))), startsAt, endsAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) activity.findViewById(R.id.articleTV)).setText(txt);
        }
        catch (Exception ex)
        {

        }

    }
    /**
     * Shows a long custom toast and makes its accessibility event carry the message, so screen
     * readers announce it.
     */
    public void showToast(final String message) {
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(v, event);
                event.setContentDescription(message);
            }
        };
        layout.setAccessibilityDelegate(delegate);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(delegate);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Each call posts its own runnable that reschedules itself every 100 ms until finished is
     * true. onDestroy removes all of them.
     */
    public void startSpeaking() {
        final Handler handler = pollHandler;
        Runnable runnable = new Runnable() {
            public void run() {
                if (!tts.isSpeaking()) {
                    // The text is split again on every tick, so the segment count follows any
                    // change to articleText.
                    if (segmentIndex < articleText.split(delimiter).length) {
                        speakNextSegment();
                        highlightCurrentSegment(NewsActivity.this);
                    } else if (segmentIndex == articleText.split(delimiter).length) {
                        segmentIndex = 0;
                        // the engine stays up for next, previous and replay
                        tts.stop();
                        tts.speak(StringDecoder.decode(-601981642963749L), TextToSpeech.QUEUE_FLUSH, null);
                        // Stops rescheduling after this tick and switches the button to its play
                        // state.
                        finished = true;
                        ((ImageView) findViewById(R.id.playpause_img_button)).setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp, getTheme()));
                        ((ImageView) findViewById(R.id.playpause_img_button)).setContentDescription(getResources().getString(R.string.button_play));
                    }
                }
                if (!finished)
                    handler.postDelayed(this, 100);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    public void speakNextSegment() {
        // Speaks only the segment at segmentIndex; an index past the last segment throws, is
        // caught, and leaves segmentIndex unchanged.
        String[] parts = articleText.split(delimiter);
        try {
            tts.speak(parts[segmentIndex], TextToSpeech.QUEUE_FLUSH, null);
            // Incremented only after speak returns without throwing, so the highlight always
            // refers to the segment just sent.
            segmentIndex++;
        } catch (Exception e) {
        }
    }
}
