/*
 * Init callback for the older PDF reader's text-to-speech. On success it sets the engine language
 * from the activity's setting and adds one speech parameter. Then, on the UI thread, it marks
 * speech ready, refreshes the controls and starts playback.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.PdfReaderActivityOld2;

import java.util.Locale;

public class LegacyTtsInitListener implements TextToSpeech.OnInitListener {
    public final PdfReaderActivityOld2 activity;

    public LegacyTtsInitListener(PdfReaderActivityOld2 pdfReaderActivityOld2)
    {
        this.activity = pdfReaderActivityOld2;
    }

    @Override
    public void onInit( int i )
    {
        // -1 is TextToSpeech.ERROR, so a failed init sets nothing and never starts playback from
        // here.
        if( i != -1 )
        {
            // Language, optionally followed by a country
            String[] split = this.activity.ttsLanguage.split( StringTable.decode( -507350628530981L ) );
            // Two or more parts give a language-and-country Locale and any extra parts are
            // ignored, while one part gives a language-only Locale.
            Locale locale = split.length > 1 ? new Locale( split[ 0 ], split[ 1 ] ) : new Locale( split[ 0 ] );
            this.activity.ttsEngine.setLanguage( locale );
            this.activity.ttsParams.put( StringTable.decode( -507359218465573L ), StringTable.decode( -507410758073125L ) );
            PdfReaderActivityOld2 pdfReaderActivityOld2 = this.activity;
            String tag = pdfReaderActivityOld2.tag;
            StringTable.decode( -507436527876901L );
            pdfReaderActivityOld2.runOnUiThread( new Runnable() {
                @Override
                public void run()
                {
                    LegacyTtsInitListener.this.activity.ttsReady = true;
                    LegacyTtsInitListener.this.activity.updateControls();
                    LegacyTtsInitListener.this.activity.startPlayback();
                }
            } );
        }
    }
}
