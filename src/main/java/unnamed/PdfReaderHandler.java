/*
 * Maps message codes posted on the given Looper to actions on PdfReaderActivityOld: 1 and 3 show
 * progress with different texts, 2 dismisses it, 4 refreshes the page, 5 shows a toast, 465
 * dismisses progress and shows a toast, and 123 starts text-to-speech reading. Any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.PdfReaderActivityOld;
import in.alnovio.eyedpro.R;

public class PdfReaderHandler extends Handler {
    public final PdfReaderActivityOld activity;

    public PdfReaderHandler(PdfReaderActivityOld mainActivity, Looper looper) {
        super(looper);
        activity = mainActivity;

    }

    @Override
    public void handleMessage(Message inputMessage) {
        int message_what = inputMessage.what;
        StringDecoder.decode(-139387895380773L);
        StringDecoder.decode(-139422255119141L);
        switch (message_what) {
            case 2:
                DialogUtils.dismissDialog(activity.progressDialog);
                break;
            case 1:
                PdfReaderActivityOld.showProgress(activity, StringDecoder.decode(-139490974595877L));
                break;
            case 5:
                activity.showToast(StringDecoder.decode(-139628413549349L));
                break;
            case 3:
                PdfReaderActivityOld.showProgress(activity, StringDecoder.decode(-139555399105317L));
                break;
            case 4:
                activity.refreshPage();
                break;
            case 123:
                // ttsInitialized is set only at the end of this branch, so a repeated 123 message
                // does not start reading a second time.
                if (!activity.ttsInitialized) {
                    // A ready speech wrapper gets an utterance parameter and announces the screen
                    // label. Otherwise a new TextToSpeech engine is created, and its
                    // TtsInitListener is called back once the engine has initialized.
                    if (activity.speech.isInitialized()) {
                        activity.speechParams.put(StringDecoder.decode(-34414599699237L), StringDecoder.decode(-34466139306789L));
                        activity.speech.speak(activity.getResources().getString(R.string.label_activity_ocroutput), 1, null);
                    } else {
                        activity.speech.tts = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener(activity));
                    }
                    // Attaches the progress listener to whichever engine speech.tts now holds,
                    // whether existing or just created.
                    activity.speech.tts.setOnUtteranceProgressListener(new TtsUtteranceListener(activity));
                    activity.speechActive = true;
                    activity.startReading();
                    activity.updateButtons();
                    activity.ttsInitialized = true;
                }

                break;
            case 465:
                DialogUtils.dismissDialog(activity.progressDialog);
                activity.showToast(StringDecoder.decode(-139821687077669L));

                break;
        }

    }
}
