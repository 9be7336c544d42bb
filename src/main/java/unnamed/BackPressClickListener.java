/*
 * Click listener that forwards any view click to the held PdfReaderActivityOld's onBackPressed, so
 * a button acts like the system back key.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.PdfReaderActivityOld;

public class BackPressClickListener implements View.OnClickListener
{

    public final PdfReaderActivityOld activity;

    public BackPressClickListener(PdfReaderActivityOld activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
