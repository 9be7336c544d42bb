/*
 * Speaks the service's static pending message as soon as text-to-speech reports initialization,
 * replacing anything already queued.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

public class TtsInitListener4 implements TextToSpeech.OnInitListener {
    public final WhereAmITravelModeService service;

    public TtsInitListener4(WhereAmITravelModeService service) {
        this.service = service;
    }

    @Override
    public void onInit(int status) {
        this.service.tts.speak(WhereAmITravelModeService.pendingMessage, TextToSpeech.QUEUE_FLUSH, null);
    }
}
