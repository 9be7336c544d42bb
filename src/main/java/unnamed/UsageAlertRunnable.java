/*
 * Shows a usage alert on the PDF reader activity with the given message when run. The dialog is
 * not cancelable, so back presses and outside touches do not close it. It is built and shown here,
 * so it must run on the UI thread.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import in.alnovio.eyedpro.PdfReaderOutputActivity;
import in.alnovio.eyedpro.R;

public class UsageAlertRunnable implements Runnable {

    public final PdfReaderOutputActivity activity;
    public final String message;

    public UsageAlertRunnable(PdfReaderOutputActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        new AlertDialog.Builder(activity).setTitle(R.string.pdf_usage_alert).setMessage(message).setPositiveButton(R.string.button_ok, DismissClickListener3.INSTANCE).setCancelable(false).show();

    }
}
