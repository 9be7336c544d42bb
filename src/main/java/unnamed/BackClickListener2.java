/*
 * Click handler that sends every click to the PdfPlusOutputActivity's onBackPressed, so the view
 * acts like the system back button.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.PdfPlusOutputActivity;

public class BackClickListener2 implements android.view.View.OnClickListener {
    public final PdfPlusOutputActivity activity;

    public BackClickListener2(PdfPlusOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.onBackPressed();
    }
}
