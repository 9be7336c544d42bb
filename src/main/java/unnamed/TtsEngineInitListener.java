package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.Locale;

/** Travel mode's speech engine (the named engine) is ready: it speaks the app's language. */
public class TtsEngineInitListener implements TextToSpeech.OnInitListener {
    public final WhereAmITravelModeService service;

    public TtsEngineInitListener(WhereAmITravelModeService service) {
        this.service = service;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && service.tts != null) {
            service.tts.setLanguage(new Locale(service.languageCode));
        } else {
            Log.w(App.TAG, "speech engine not ready: " + status);
        }
    }
}
