/*
 * Starts speech once the output page has loaded in the PDF output activity's WebView. If the TTS
 * helper is ready, the output label is queued behind any current speech. Otherwise the old engine
 * is shut down and a new one is built, whose init listener takes over. Either way it then attaches
 * an utterance listener, marks the page loaded and refreshes the activity's controls.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.alnovio.eyedpro.PdfPlusOutputActivity2;
import in.alnovio.eyedpro.R;

public class OutputWebViewClient extends WebViewClient {

    public final PdfPlusOutputActivity2 activity;

    public OutputWebViewClient(PdfPlusOutputActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (activity.ttsHelper.isReady()) {
            activity.ttsParams.put(StringDecoder.decode(-117170029558565L), StringDecoder.decode(-117221569166117L));
            activity.ttsHelper.speak(activity.getResources().getString(R.string.label_activity_ocroutput), TextToSpeech.QUEUE_ADD, null);

        } else {
            // The previous engine is shut down before it is replaced, so its resources are
            // released.
            if (activity.ttsHelper.textToSpeech != null) {
                activity.ttsHelper.textToSpeech.shutdown();
            }
            activity.ttsHelper.textToSpeech = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener2(activity));
        }

        // On the not-ready path this targets the engine created just above, not the one that was
        // shut down.
        activity.ttsHelper.textToSpeech.setOnUtteranceProgressListener(new OutputUtteranceListener(activity));
        activity.pageLoaded = true;
        activity.onPageLoaded();
        activity.refreshControls();
    }
}
