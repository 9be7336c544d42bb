/*
 * Shows COVID case counts for the device's country and reads them aloud with text-to-speech.
 * onCreate starts the speech engine, resolves a country code through getCountryCode2, turns it
 * into a country name and shows a progress dialog. It then passes that name to fetchStats, which
 * queries the stats service asynchronously. Two flags coordinate the dialog: the Retrofit callback
 * dismisses it only once ttsReady is set, and onInit dismisses it only once speechText is filled.
 * On the successful path, the dismiss listener starts speaking. Pause stops speech, and resume
 * restarts the same text from the beginning.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Models.CovidStatsModel.CovidStats;
import in.alnovio.eyedpro.retrofit.data.remote.CovidStatsAPIService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import unnamed.DialogUtils;
import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.BackClickListener;
import unnamed.GlobalDataClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.ReplayClickListener;
import unnamed.RetrofitClient;
import unnamed.SearchNewsListener;
import unnamed.StringDecoder;

public class CovidStatsActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Speech engine created in onCreate. It is usable only after onInit reports success, which is
     * tracked by ttsReady.
     */
    public TextToSpeech tts;
    public ProgressDialog progressDialog;
    /**
     * Set only in onInit after the language and the progress listener are configured. fetchStats'
     * callbacks read it to decide whether they may close the progress dialog.
     */
    public boolean ttsReady;
    public boolean paused;
    /**
     * Text read aloud by speak(). It is filled by the fetchStats callbacks, either with the stats
     * or with a fallback message, so a non-empty value also means the request has finished.
     */
    public String speechText;
    /**
     * True when no country could be detected and the query fell back to a fixed value.
     * updateGlobalButton uses it to pick the button colours.
     */
    public boolean locationUnknown;

    /**
     * Starts as a decoded default. onCreate overwrites it with the display name of the detected
     * country, or with a fallback, and that name is what fetchStats sends as the query.
     */
    public String countryCode = StringDecoder.decode(-756514566273829L);
    /**
     * Runs whenever the progress dialog closes. If speech is ready and text exists, it speaks the
     * stats. Otherwise it speaks a fixed message directly through tts, even when onInit did not
     * succeed.
     */
    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (ttsReady&&speechText!=null&&!speechText.isEmpty()) {
                paused=false;
                speak();
            } else {
                tts.speak(StringDecoder.decode(-716176233429797L), TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    };

    /**
     * Builds a long toast from a custom layout. The accessibility delegate on both the root and
     * the text view sets the message as the event's content description, so screen readers
     * announce it.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toast_layout_root));
        View.AccessibilityDelegate accessibilityDelegate= new View.AccessibilityDelegate(){
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };
        layout.setAccessibilityDelegate(accessibilityDelegate);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(accessibilityDelegate);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Resolves a country code in this order: last known location from one provider, then from a
     * second provider, then reverse geocoding, then the SIM or network ISO code, and finally a
     * value cached in shared preferences. A fresh code from geocoding or telephony is written to
     * preferences before it is returned. The method can return null if nothing was ever cached.
     */
    public final String getCountryCode2() {
        String countryCode = null;
        LocationManager locationManager;
        Location location = null;
        List<Address> addresses;
        TelephonyManager telephonyManager;
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        try {
            locationManager = ((LocationManager)getSystemService(StringDecoder.decode(-757695682280229L)));
            //verify that the location service is available
            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(StringDecoder.decode(-757734336985893L));
                if (location == null)
                    location = locationManager.getLastKnownLocation(StringDecoder.decode(-757751516855077L));

                if (location == null) {
                    // With no last-known fix from either provider, this returns the cached code at
                    // once and does not try the telephony lookup below.
                    return getSharedPreferences(StringDecoder.decode(-757785876593445L), Context.MODE_PRIVATE).getString(StringDecoder.decode(-757811646397221L), null);
                }

                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                try {
                    // Asks for at most one address. An exception, an empty list or a null country
                    // code falls through to the telephony lookup.
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        countryCode = addresses.get(0).getCountryCode();
                        if (countryCode != null) {
                            prefs = getSharedPreferences(StringDecoder.decode(-757858891037477L), Context.MODE_PRIVATE);
                            editor = prefs.edit();
                            editor.putString(StringDecoder.decode(-757884660841253L), countryCode).apply();
                            return countryCode;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (SecurityException e) {
            StringDecoder.decode(-758004919925541L);
            e.getMessage();
            // A SecurityException from the location calls means location access was refused, so
            // the cached code is used instead.
            return getSharedPreferences(StringDecoder.decode(-758082229336869L), Context.MODE_PRIVATE).
                    getString(StringDecoder.decode(-758107999140645L), null);
        }

        //if no country was found from the location get country using Telephony info
        try {
            telephonyManager = ((TelephonyManager)getSystemService(StringDecoder.decode(-758228258224933L)));
            //Check if SIM country Iso is available
            countryCode = telephonyManager.getSimCountryIso();
            // Only a two-letter SIM code is accepted, lower-cased with Locale.US so the result
            // does not depend on the device locale. For example, "IN" becomes "in".
            if (countryCode != null && countryCode.length() == 2) {
                countryCode = countryCode.toLowerCase(Locale.US);

            } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {

                // CDMA phones get no code here, so they end up using the cached value.
                countryCode = null;

            } else {

                // For GSM-style phones without a usable SIM code, the registered network's ISO
                // code goes through the same two-letter check.
                countryCode = telephonyManager.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    countryCode = countryCode.toLowerCase(Locale.US);
                } else
                    countryCode = null;
            }
        } catch (Exception ex) {
            countryCode = null;

        }
        // Telephony gave nothing usable, so the last cached code is returned. That value is null
        // on a first run.
        if (countryCode == null) {
            return getSharedPreferences(StringDecoder.decode(-758155243780901L), Context.MODE_PRIVATE).
                    getString(StringDecoder.decode(-758181013584677L), null);
        }
        try {
            // Caches the telephony-derived code so that later calls can fall back to it when no
            // lookup succeeds.
            prefs = getSharedPreferences(StringDecoder.decode(-757931905481509L), Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString(StringDecoder.decode(-757957675285285L), countryCode).apply();
            return countryCode;
        } catch (SecurityException e) {
            StringDecoder.decode(-758004919925541L);
            e.getMessage();
            return getSharedPreferences(StringDecoder.decode(-758082229336869L), Context.MODE_PRIVATE).
                    getString(StringDecoder.decode(-758107999140645L), null);
        }

    }

    /**
     * Sends the query to the stats service and fills the screen from the reply on the main thread.
     * Each callback sets speechText, so onInit can tell the request is done.
     */
    public final void fetchStats(String query) {
        String q=query;

        // One specific query is replaced by another before the request is sent.
        if (query.equalsIgnoreCase(StringDecoder.decode(-757425099340581L))) {
            q = StringDecoder.decode(-757437984242469L);
        }
        int defaultValue = Constants.DEFAULT_VALUE;
        final String requestedQuery = q;
        // A new client and service proxy are built on every call. enqueue runs the request off the
        // main thread.
        CovidStatsAPIService apiService = RetrofitClient.getClient(StringDecoder.decode(-610897995070245L)).create(CovidStatsAPIService.class);
        Call<CovidStats> call =apiService.getArticle(q);
        call.enqueue(new Callback<CovidStats>() {
            @EverythingIsNonNull
            @Override
            public void onFailure(Call<CovidStats> call, Throwable t) {
                showToast(StringDecoder.decode(-775128954534693L));
                // A fallback sentence is stored so that the dialog-dismiss logic and replay still
                // have something to speak.
                speechText=StringDecoder.decode(-775240623684389L);
                // If speech is not ready yet, the dialog stays open. onInit closes it later
                // because speechText is now non-empty.
                if (ttsReady) {DialogUtils.dismissDialog(progressDialog);}
            }

            @EverythingIsNonNull
            @Override
            public void onResponse(Call<CovidStats> call, Response<CovidStats> response) {
                try {
                    // A particular location value in the reply gets a fixed header. A toast is
                    // also shown unless the user asked for one of two specific queries. A null
                    // body or a null location throws here and is handled by the catch below.
                    if(response.body().getData().getLocation().equalsIgnoreCase(StringDecoder.decode(-773316478335781L))) {
                        ((TextView) findViewById(R.id.header)).setText(StringDecoder.decode(-773346543106853L));
                        if(!(requestedQuery.toLowerCase().equalsIgnoreCase(StringDecoder.decode(-773432442452773L))
                                ||requestedQuery.toLowerCase().equalsIgnoreCase(StringDecoder.decode(-773462507223845L)))) {
                            showToast(StringDecoder.decode(-773488277027621L));
                        }
                    } else {
                        ((TextView) findViewById(R.id.header)).setText(StringDecoder.decode(-773866234149669L) +
                                response.body().getData().getLocation());
                    }

                    ((TextView) findViewById(R.id.confirmed)).setText(response.body().getData().getConfirmed() + StringDecoder.decode(-773943543560997L));
                    ((TextView) findViewById(R.id.deceased)).setText(response.body().getData().getDeaths() + StringDecoder.decode(-773947838528293L));
                    ((TextView) findViewById(R.id.recovered)).setText(response.body().getData().getRecovered() + StringDecoder.decode(-773952133495589L));
                    ((TextView) findViewById(R.id.active)).setText((response.body().getData().getConfirmed() -
                            response.body().getData().getDeaths() - response.body().getData().getRecovered()) + StringDecoder.decode(-773956428462885L));
                    // The last-reported timestamp is parsed with one pattern and re-formatted with
                    // another. If parsing fails, the current time is shown instead.
                    SimpleDateFormat originalFormat = new SimpleDateFormat(StringDecoder.decode(-773960723430181L));
                    Date dt;
                    try {
                        dt = originalFormat.parse(response.body().getData().getLastReported());
                    } catch (Exception e) {
                        dt = new Date();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-774068097612581L));
                    ((TextView) findViewById(R.id.updated)).setText(StringDecoder.decode(-774162586893093L) +
                            simpleDateFormat.format(dt).toUpperCase());
                    // The stats block becomes visible only after every field has been filled.
                    findViewById(R.id.statsLayout).setVisibility( View.VISIBLE );
                    tts.setSpeechRate(0.95f);
                    // The spoken summary repeats the header and the counts. Active cases are
                    // derived as confirmed minus recovered minus deaths; for example, 100
                    // confirmed, 60 recovered and 5 deaths gives 35.
                    speechText= ((TextView) findViewById(R.id.header)).getText() + StringDecoder.decode(-774239896304421L)
                            + response.body().getData().getConfirmed()+StringDecoder.decode(-774373040290597L)
                            + response.body().getData().getRecovered()+ StringDecoder.decode(-774506184276773L)
                            +response.body().getData().getDeaths()+StringDecoder.decode(-774626443361061L)
                            +(response.body().getData().getConfirmed()-
                            response.body().getData().getRecovered()-response.body().getData().getDeaths())
                            + StringDecoder.decode(-774746702445349L)
                            +simpleDateFormat.format(dt);
                } catch (Exception e) {
                    // Any exception while filling the screen leads here, including a missing body
                    // or bad fields. The screen may then be partly filled.
                    showToast(StringDecoder.decode(-774862666562341L));
                    speechText=StringDecoder.decode(-774974335712037L);
                }
                // This applies the same rule as onFailure: the dialog closes now only if speech is
                // ready, otherwise onInit closes it.
                if (ttsReady) {DialogUtils.dismissDialog(progressDialog);}
            }
        });
    }

    public void speak() {
        paused=false;
        // QUEUE_FLUSH drops whatever is currently being spoken, so each call restarts the text
        // from the beginning.
        tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Colours the global-data button according to whether the country was detected.
     */
    public final void updateGlobalButton() {
        if (locationUnknown) {
            findViewById(R.id.show_global_data).setBackgroundColor(Color.parseColor(StringDecoder.decode(-757558243326757L)));
            ((ImageButton) findViewById(R.id.show_global_data)).setColorFilter(Color.parseColor(StringDecoder.decode(-757592603065125L)));
        } else {
            findViewById(R.id.show_global_data).setBackgroundColor(Color.parseColor(StringDecoder.decode(-757626962803493L)));
            ((ImageButton) findViewById(R.id.show_global_data)).setColorFilter(Color.parseColor(StringDecoder.decode(-757661322541861L)));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_stats);
        // Initialisation is asynchronous. onInit is called back later, usually after the request
        // below has been sent.
        tts = new TextToSpeech(this, this);
        paused=false;
        ((ImageView) findViewById(R.id.playpause_img_button)).
                setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp,getTheme()));
        ((ImageView) findViewById(R.id.playpause_img_button)).setContentDescription(getResources().getString(R.string.button_pause));
        // The result may be a cached value or null.
        String detectedCode=getCountryCode2();
        if (detectedCode!=null) {
            countryCode = detectedCode;
            // getDisplayCountry turns the code into a country name in the default locale; for
            // example, "in" shows as "India" on an English device. The name replaces the code and
            // becomes the query.
            Locale locale = new Locale(StringDecoder.decode(-757098681826085L), countryCode);
            countryCode = locale.getDisplayCountry();
            progressDialog = ProgressDialog.show(this,
                    StringDecoder.decode(-757102976793381L), StringDecoder.decode(-757107271760677L) + countryCode, true);
            locationUnknown=false;

        } else {
            // With no code available, a fixed fallback query is used and locationUnknown is set.
            countryCode = StringDecoder.decode(-757210350975781L);
            progressDialog = ProgressDialog.show(this,
                    StringDecoder.decode(-757236120779557L), StringDecoder.decode(-757240415746853L) + countryCode, true);
            locationUnknown=true;
        }
        // The listener can be attached after show() because both closing paths, the Retrofit
        // callback and onInit, run later on the main thread.
        progressDialog.setOnDismissListener(onDismissListener);

        final String keyword = StringDecoder.decode(-757356379863845L);
        updateGlobalButton();
        // updateGlobalButton must run first because it reads the locationUnknown value set just
        // above.
        fetchStats(countryCode);
        final EditText et = (EditText) findViewById(R.id.searchET);
        findViewById(R.id.searchNews).setOnClickListener(new SearchNewsListener(this, et));
        findViewById(R.id.replay_img_button).setOnClickListener(new ReplayClickListener(this));
        findViewById(R.id.back_img_button).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.playpause_img_button).setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.show_global_data).setOnClickListener(new GlobalDataClickListener(this));
        ActivityHelper.initActivity(802, this);

    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown!
            tts.stop();
            // stop then shutdown releases the speech engine. After this, tts must not be used.
            tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Every branch ends with the progress dialog closed or ready to close, so the screen is
        // not left blocked.
        if (status == TextToSpeech.SUCCESS) {
            // Speech is always in US English, whatever the device locale.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                StringDecoder.decode(-756540336077605L);
                StringDecoder.decode(-756557515946789L);
                showToast(StringDecoder.decode(-756690659932965L));
                // Closing the dialog here triggers the dismiss listener. Because ttsReady is still
                // false, it takes its fallback branch.
                DialogUtils.dismissDialog(progressDialog);
            } else {
                UtteranceProgressListener progressListener = new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Progress callbacks arrive on a speech-engine thread, so the icon change
                        // is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ImageView) findViewById(R.id.playpause_img_button)).setImageDrawable(getResources()
                                        .getDrawable(R.drawable.ic_play_arrow_white_24dp, getTheme()));
                                ((ImageView) findViewById(R.id.playpause_img_button))
                                        .setContentDescription(getResources().getString(R.string.button_play));
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                };
                tts.setOnUtteranceProgressListener(progressListener);
                // This is set only after the listener is installed, so any speech started from now
                // on reports completion.
                ttsReady = true;
                if (speechText != null && !speechText.isEmpty())
                {
                    // If the request already finished, this is the point where the dialog closes
                    // and speaking starts. Otherwise the Retrofit callback closes it.
                    DialogUtils.dismissDialog(progressDialog);
                }
            }
        } else {
            StringDecoder.decode(-756828098886437L);
            StringDecoder.decode(-756845278755621L);
            showToast(StringDecoder.decode(-756939768036133L));
            DialogUtils.dismissDialog(progressDialog);
        }
    }
    @Override
    public void onPause() {
        if (tts!=null) {
            // Speech is cut off when the screen leaves the foreground.
            tts.stop();
            paused=true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // On returning, the whole text is spoken again from the start. This also runs on the first
        // resume, but speechText is normally still empty then.
        if (ttsReady && speechText != null && !speechText.isEmpty()) {
            paused=false;
            speak();
        }
        super.onResume();
    }
}
