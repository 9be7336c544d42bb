package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.Service.GeofenceLocationService;

import java.util.Locale;

/** Speech engine ready for the geofence guidance: speaks in the device language, or stays silent. */
public class DefaultTtsInitListener implements TextToSpeech.OnInitListener {
    public final GeofenceLocationService service;

    public DefaultTtsInitListener(GeofenceLocationService service) {
        this.service = service;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS || service.textToSpeech.setLanguage(Locale.getDefault()) < TextToSpeech.LANG_AVAILABLE) {
            service.ttsEnabled = false;
        }
    }
}
