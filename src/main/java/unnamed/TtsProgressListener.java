/*
 * Speech progress callbacks for PdfPlusOutputActivity, which the TextToSpeech engine calls off the
 * UI thread. onDone counts a finished utterance and calls onSpeechDone on the UI thread, but only
 * while the activity's speaking flag is set. An interrupted stop clears that flag and calls
 * onSpeechStopped on the UI thread.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import in.alnovio.eyedpro.PdfPlusOutputActivity;

public class TtsProgressListener extends UtteranceProgressListener {

  public final PdfPlusOutputActivity activity;

  public TtsProgressListener(PdfPlusOutputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(String utteranceId) {
    StringTable.decode(-808028404022053L);
    StringTable.decode(-808247447354149L);
  }

  @Override
  public void onDone(String utteranceId) {
    StringTable.decode(-808372001405733L);
    StringTable.decode(-808599634672421L);
    if (activity.speaking) {
      // Incremented on the callback thread before posting, so onSpeechDone already sees the new
      // count.
      activity.doneCount++;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.onSpeechDone();
        }
      });
    }
  }

  @Override
  public void onError(String utteranceId) {
    StringTable.decode(-808719893756709L);
  }

  @Override
  public void onStop(String utteranceId, boolean interrupted) {
    // A stop that was not interrupted changes neither the flag nor the activity.
    if (interrupted) {
      StringTable.decode(-808904577350437L);
      // Cleared before posting, so any later onDone neither counts nor notifies.
      activity.speaking = false;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.onSpeechStopped();
        }
      });
    }
  }
}
