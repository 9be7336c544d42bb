/*
 * Runnable that starts the activity's shared media player, creating it from the raw ul_gaana
 * resource on first use so that later runs reuse the same player.
 */
package unnamed;

import android.media.MediaPlayer;

import in.alnovio.eyedpro.PdfReaderActivityOld2;
import in.alnovio.eyedpro.R;

public class MusicStarter implements Runnable
{
    public final PdfReaderActivityOld2 activity;
    public MusicStarter(PdfReaderActivityOld2 parent)
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        if (activity.mediaPlayer == null)
        {
            activity.mediaPlayer = MediaPlayer.create(activity, R.raw.ul_gaana);
        }
        activity.mediaPlayer.start();
    }
}
