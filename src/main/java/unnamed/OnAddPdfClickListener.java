package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.PdfReaderSelectNewPdfActivity;

/** "Add PDF" of the reader's recent list: opens the PDF select screen. */
public class OnAddPdfClickListener implements View.OnClickListener {
    public final Activity activity;

    public OnAddPdfClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PdfReaderSelectNewPdfActivity.class));
    }
}
