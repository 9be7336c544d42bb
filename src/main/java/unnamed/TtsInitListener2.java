/*
 * Speech-engine init callback for the PDF output screen. Unless init reports ERROR, it builds a
 * Locale from the activity's locale code, sets the language and a parameter, and then, on the UI
 * thread, marks speech ready, refreshes the controls, sets direction CURRENT and starts reading.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.PdfPlusOutputActivity2;

import java.util.Locale;

public class TtsInitListener2 implements TextToSpeech.OnInitListener {
    public final PdfPlusOutputActivity2 activity;

    public TtsInitListener2(PdfPlusOutputActivity2 activity) { this.activity = activity;}

    @Override
    public void onInit(int status) {

        // On ERROR nothing runs, so ttsReady is left unchanged.
        if(status != TextToSpeech.ERROR) {
            String[] separated = activity.localeCode.split( StringDecoder.decode(-200140207782693L) );

            Locale locale;
            // One part gives a language-only Locale. Two or more give language and country, and
            // any further parts are ignored.
            if (separated.length > 1)
                locale = new Locale(separated[0], separated[1]);
            else
                locale = new Locale(separated[0]);

            activity.ttsHelper.setLanguage(locale);
            activity.ttsParams.put( StringDecoder.decode(-200148797717285L),  StringDecoder.decode(-200200337324837L));

            StringDecoder.decode(-200226107128613L);

            // runOnUiThread runs the block at once if already on the UI thread, and posts it
            // otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.ttsReady = true;
                    activity.refreshControls();

                    activity.playDirection = PdfPlusOutputActivity2.PLAY_DIRECTION.CURRENT;
                    activity.startReading();
                }
            });
        }


    }
}
