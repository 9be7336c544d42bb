package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

/** Init listener of a screen's speech engine: logs an engine that failed to start. */
public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Context context;

    public TtsInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e(context.getClass().getSimpleName(), "text to speech failed to start: " + status);
        }
    }
}
