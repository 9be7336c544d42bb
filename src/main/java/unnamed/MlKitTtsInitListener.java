/*
 * Init callback for the text-to-speech of PdfPlusOutputActivityMLKit. On success it sets the
 * engine language from the activity's setting and adds one speech parameter. Then, on the UI
 * thread, it marks speech ready, refreshes the controls, sets forward play direction and starts
 * playback.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

import java.util.Locale;

public class MlKitTtsInitListener implements TextToSpeech.OnInitListener {
    public final PdfPlusOutputActivityMLKit activity;

    public MlKitTtsInitListener(PdfPlusOutputActivityMLKit pdfPlusOutputActivityMLKit) {
        this.activity = pdfPlusOutputActivityMLKit;
    }

    @Override
    public void onInit(int i) {
        // -1 is TextToSpeech.ERROR, and a failed init leaves the activity untouched.
        if (i != -1) {
            // Language, optionally followed by a country
            String[] split = this.activity.ttsLanguage.split(StringTable.decode(-525642894244645L));
            // Two or more parts give a language-and-country Locale and any extra parts are
            // ignored, while one part gives a language-only Locale.
            Locale locale = split.length > 1 ? new Locale(split[0], split[1]) : new Locale(split[0]);
            this.activity.ttsEngine.setLanguage(locale);
            this.activity.ttsParams.put(StringTable.decode(-525651484179237L), StringTable.decode(-525703023786789L));
            PdfPlusOutputActivityMLKit pdfPlusOutputActivityMLKit = this.activity;
            String tag = pdfPlusOutputActivityMLKit.tag;
            StringTable.decode(-525728793590565L);
            pdfPlusOutputActivityMLKit.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PdfPlusOutputActivityMLKit pdfPlusOutputActivityMLKit2 = MlKitTtsInitListener.this.activity;
                    // The ready flag is set before updateControls and startPlayback so both see a
                    // usable engine.
                    pdfPlusOutputActivityMLKit2.ttsReady = true;
                    pdfPlusOutputActivityMLKit2.updateControls();
                    // Direction is set before startPlayback, so playback after init always begins
                    // going forward.
                    MlKitTtsInitListener.this.activity.playDirection = PdfPlusOutputActivityMLKit.PLAY_DIRECTION.FORWARD;
                    MlKitTtsInitListener.this.activity.startPlayback();
                }
            });
        }
    }
}
