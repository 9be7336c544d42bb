/*
 * On click, speaks a fixed message through the news activity's TTS engine, dropping anything
 * already queued.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;

import in.alnovio.eyedpro.NewsActivity;

public class SpeakOnClickListener implements View.OnClickListener {

    public final NewsActivity activity;

    public SpeakOnClickListener(NewsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Speak the message via TTS
        activity.tts.speak(StringDecoder.decode(-685608951184165L), TextToSpeech.QUEUE_FLUSH, null);
        // speak returns without waiting for speech to finish, so the segment index is reset to 0
        // right away.
        activity.segmentIndex=0;
    }
}
