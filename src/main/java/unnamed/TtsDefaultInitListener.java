package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.Locale;

/** Travel mode's speech engine (the default engine) is ready: it speaks the app's language. */
public class TtsDefaultInitListener implements TextToSpeech.OnInitListener {
    public final WhereAmITravelModeService service;

    public TtsDefaultInitListener(WhereAmITravelModeService service) {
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
