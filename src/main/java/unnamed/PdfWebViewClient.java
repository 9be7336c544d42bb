/*
 * When the WebView finishes a page, prepares text-to-speech on the cloud output activity. If the
 * activity's TTS holder is ready, it stores an entry in extras and queues the activity label for
 * speaking. Otherwise it replaces the engine with a new TextToSpeech whose TtsInitListener gets
 * the init result. In both cases it attaches a TtsListener, marks the page loaded, and calls
 * onPageReady and then refreshView.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.alnovio.eyedpro.PdfPlusOutputActivityNativeCloud;
import in.alnovio.eyedpro.R;

public class PdfWebViewClient extends WebViewClient {

  public final PdfPlusOutputActivityNativeCloud cloudActivity;

  public PdfWebViewClient(PdfPlusOutputActivityNativeCloud cloudActivity) {
    this.cloudActivity = cloudActivity;
  }

  @Override
  public void onPageFinished(WebView webview, String url) {
    if (cloudActivity.ttsHolder.isReady()) {
      cloudActivity.extras.put(StringTable.decode(-670452011596581L), StringTable.decode(-670503551204133L));
      // speak
      cloudActivity.ttsHolder.speak(
              cloudActivity.getResources().getString(R.string.label_activity_ocroutput),
              TextToSpeech.QUEUE_ADD, null);
    } else {
      // setup
      if (cloudActivity.ttsHolder.tts != null) {
        // The old engine is shut down before the field is replaced, so it is not left bound
        // without a reference.
        cloudActivity.ttsHolder.tts.shutdown();
      }
      // TextToSpeech reports initialization later through the listener, so speech does not start
      // in this branch.
      cloudActivity.ttsHolder.tts = new TextToSpeech(cloudActivity.getApplicationContext(),
              new TtsInitListener(cloudActivity));
    }
    // Runs after either branch, so a freshly created engine gets the progress listener before its
    // initialization completes.
    cloudActivity.ttsHolder.tts.
            setOnUtteranceProgressListener(new TtsListener(cloudActivity));

    // pageLoaded is set first so that onPageReady and refreshView both see the page as loaded.
    cloudActivity.pageLoaded = true;
    cloudActivity.onPageReady();
    cloudActivity.refreshView();
  }
}
