package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import in.alnovio.eyedpro.SelfieCameraActivityOld;

/** Init listener of the old selfie screen's speech engine: logs an engine that failed to start. */
public class TtsInitListener3 implements TextToSpeech.OnInitListener {
    public final SelfieCameraActivityOld activity;

    public TtsInitListener3(SelfieCameraActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e(SelfieCameraActivityOld.class.getSimpleName(), "text to speech failed to start: " + status);
        }
    }
}
